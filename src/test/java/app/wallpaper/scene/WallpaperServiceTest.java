/*
 * Robolectric tests that start SmilesWallpaperService and its engine as the host does, then
 * advance the main looper in 16 ms frames. They check textures, balls, stars, background changes,
 * touches, live settings and scaling on the SpawnScene. Settings go in through AppSettings, either
 * before start or while running, and reflection restores the static defaults after every test.
 */
package app.wallpaper.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.defaults.SettingsDefaults;
import app.loader.SceneCache;
import app.particles.BallParticle;
import app.particles.Particle;
import app.particles.StarParticle;
import app.scene.SpawnScene;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    SmilesWallpaperService service;
    WallpaperService.Engine engine;
    SpawnScene scene;

    /**
     * Creates the service, then takes one engine through create, surface creation and visibility
     * in that order, so the scene exists before any check.
     */
    void start() {
        service = Robolectric.buildService(SmilesWallpaperService.class).create().get();
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The service's host, cast to the SpawnScene the tests inspect.
        scene = (SpawnScene) service.host;
    }

    void frames(int count) {
        // Advances the looper's fake clock by 16 ms per frame, so frames(3) runs whatever falls
        // due within 48 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times, sleeping 20 ms and draining the main looper each time (about 5 s
        // in all), then asserts the condition.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // SettingsDefaults holds the defaults that AppSettings.init registers, and the scene loads the
    // stored values into it: each test starts from the defaults again.
    static final Field[] FIELDS = SettingsDefaults.class.getFields();
    /**
     * Captured once at class load, before any test changes a field.
     */
    static final Object[] DEFAULTS = new Object[FIELDS.length];

    static {
        for (int i = 0; i < FIELDS.length; i++) {
            try {
                DEFAULTS[i] = FIELDS[i].get(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void reset() throws IllegalAccessException {
        AppSettings.appContext = null;
        for (int i = 0; i < FIELDS.length; i++) {
            // Restores every public static field, including ones a test set directly, such as
            // fillingOption.
            FIELDS[i].set(null, DEFAULTS[i]);
        }
    }

    @Test
    public void startLoadsTexturesBuildsTheSceneAndRunsFrames() {
        // Stored before start, so the scene is built with type 3 and 7 balls.
        AppSettings.setInt("particles_main_type", 3, true);
        AppSettings.setInt("particles_main_count", 7, true);
        start();
        for (String region : new String[] {"smile_1", "smile_5", "star", "ball_3"}) {
            assertNotNull(region, SceneCache.getRegion(region));
        }
        assertEquals(96, SceneCache.getRegion("smile_1").width);
        assertSame(scene, AppGlobals.getEngine().r);
        assertEquals(7, scene.particles.size());
        assertNotNull(scene.currentLayer);
        assertNotNull(scene.emitted);

        BallParticle ball = scene.particles.get(0);
        float rotation = ball.sprite.s();
        frames(3);
        // Three frames later the value must differ, showing that frames update the ball.
        assertNotEquals(rotation, ball.sprite.s(), 0.0f);
    }

    @Test
    public void backgroundChangesWhenItsTimeHasComeAndFadesIn() throws InterruptedException {
        // With changing on, the scene starts at index 1.
        AppSettings.setBoolean("background_changing", true, true);
        start();
        assertEquals(1, scene.index);
        e.a.c.e.a_2 first = scene.currentLayer;
        // Moving nextChangeTime into the past makes the next frame switch to index 2.
        scene.nextChangeTime = System.currentTimeMillis() - 1;
        frames(1);
        assertEquals(2, scene.index);
        // Waits in real time, because frames alone only advance the looper clock.
        waitFor(() -> scene.nextLayer != null);
        e.a.c.e.a_2 next = scene.nextLayer;
        assertEquals(0.0f, next.w(), 0.0f);
        frames(1);
        // One frame adds about 0.015, so 80 more frames add about 1.2 in total, enough for the
        // swap: next becomes currentLayer and nextLayer is cleared.
        assertEquals(0.015f, next.w(), 0.001f);
        frames(80);
        assertSame(next, scene.currentLayer);
        assertNull(scene.nextLayer);
        assertFalse(first.n());
    }

    @Test
    public void ballsMoveByTheirDirectionAndAreReplacedWhenTheyLeave() {
        // Direction 0 is the first spinner entry, Left.
        AppSettings.setInt("particles_main_move_direction", 0, true);
        start();
        BallParticle ball = scene.particles.get(0);
        ball.sprite.o(100, 100);
        frames(1);
        assertTrue(ball.sprite.v() < 100);
        assertEquals(100, ball.sprite.E(), 0.0f);

        int count = scene.particles.size();
        // Placed just beyond half its width past the left edge, so the next frame releases it. A
        // replacement keeps the count, and the ball no longer sits in slot 0.
        ball.sprite.o(-ball.sprite.getWidth() / 2 - 1, 100);
        frames(1);
        assertEquals(count, scene.particles.size());
        assertNotEquals(0, scene.particles.indexOf(ball));
    }

    @Test
    public void touchSpawnsStarsAtTheTouchPointUntilReleased() {
        AppSettings.setInt("stars_secondary_move_type", 0, true);
        start();
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        // The expected value flips the touch y against surfaceHeight: 300 from the top becomes
        // surfaceHeight − 300.
        float y = service.surfaceHeight - 300;
        assertTrue(scene.active);
        frames(1);
        // One frame of touching emits exactly one star, at the touch point.
        assertEquals(1, scene.emitted.size());
        StarParticle star = scene.emitted.get(0);
        assertEquals(100, star.sprite.v(), 0.0f);
        assertEquals(y, star.sprite.E(), 0.0f);

        touch(MotionEvent.ACTION_MOVE, 200, 250);
        frames(1);
        // After a move, the second star starts from the new point.
        assertEquals(200, scene.emitted.get(1).sprite.v(), 0.0f);
        touch(MotionEvent.ACTION_UP, 200, 250);
        assertFalse(scene.active);
        // After release no new stars appear, and within 100 frames (1.6 s) every star has been
        // released.
        frames(100);
        assertTrue(scene.emitted.isEmpty());
    }

    @Test
    public void liveSettingsChangeTheRunningScene() {
        start();
        AppSettings.setInt("particles_main_count", 4, true);
        frames(1);
        // A live count change resizes the ball list on the next frame.
        assertEquals(4, scene.particles.size());

        AppSettings.setBoolean("particles_main_enabled", false, true);
        frames(1);
        // Switching balls off drops the list to null rather than emptying it.
        assertNull(scene.particles);

        AppSettings.setInt("particles_main_type", 5, true);
        // Changing the type while balls are off still loads the ball_5 region at once, with no
        // frame in between.
        assertNotNull(SceneCache.getRegion("ball_5"));

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        frames(2);
        AppSettings.setBoolean("stars_secondary_enabled", false, true);
        frames(1);
        // Stars exist after two touching frames, and switching them off leaves emitted null on the
        // next frame.
        assertNull(scene.emitted);

        AppSettings.setBoolean("background_changing", false, true);
        AppSettings.setInt("background_type", 6, true);
        frames(1);
        // With changing off, picking type 6 sets the index directly and stops any fade.
        assertEquals(6, scene.index);
        assertFalse(scene.fading);

        AppSettings.setString("filling_options", "stretch", true);
        // stretch applies to the current layer at once, giving it the oriented width.
        assertEquals(AppSettings.orientedWidth, scene.currentLayer.getWidth(), 0.0f);
    }

    @Test
    public void switchingOffAndOnWhileHiddenKeepsBallsAndStars() {
        start();
        engine.onVisibilityChanged(false); // the settings screen covers the wallpaper
        AppSettings.setBoolean("particles_main_enabled", false, true);
        AppSettings.setBoolean("stars_secondary_enabled", false, true);
        AppSettings.setBoolean("particles_main_enabled", true, true);
        // Off then on before the scene runs again: a clearing that finds starsEnabled true leaves
        // the stars, and the balls survive too.
        AppSettings.setBoolean("stars_secondary_enabled", true, true);
        engine.onVisibilityChanged(true);
        frames(1);
        AppSettings.setInt("particles_main_size", 10, true);
        // The ball list still holds the default count after a further live change.
        assertEquals(SettingsDefaults.particleCount, scene.particles.size());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        frames(1);
        // The surviving star list still works: one touching frame emits one star.
        assertEquals(1, scene.emitted.size());

        // Off, on and off again: the second clearing finds the list already dropped.
        engine.onVisibilityChanged(false);
        AppSettings.setBoolean("stars_secondary_enabled", false, true);
        AppSettings.setBoolean("stars_secondary_enabled", true, true);
        AppSettings.setBoolean("stars_secondary_enabled", false, true);
        engine.onVisibilityChanged(true);
        frames(1);
        // The final state, off, wins, so emitted ends null.
        assertNull(scene.emitted);
    }

    @Test
    public void backgroundIndexWrapsWithinOneToNine() {
        start();
        scene.interval = 1000;
        scene.index = 9;
        scene.nextChangeTime = System.currentTimeMillis() - 100;
        frames(1);
        // At 100 ms late the wrap takes one step, from 9 to 1.
        assertEquals(1, scene.index);

        scene.fading = false;
        scene.index = 8;
        scene.nextChangeTime = System.currentTimeMillis() - 3500;
        frames(1);
        // At 3500 ms late with an interval of 1000, four steps are taken: 8 → 9 → 1 → 2 → 3.
        assertEquals(3, scene.index);
    }

    @Test
    public void cropCoversTheScreenKeepingTheAspectAndStretchFillsIt() {
        start();
        int w = AppSettings.orientedWidth, h = AppSettings.orientedHeight;
        e.a.c.e.a_2 layer = scene.currentLayer;
        SettingsDefaults.fillingOption = "crop";
        scene.width = 1024;
        scene.height = 576;
        scene.applyScale(layer);
        assertEquals(h, layer.getHeight(), 0.01f);
        // Crop with a 1024×576 image: height matches the screen height h, and width follows the
        // aspect, h·1024/576.
        assertEquals(h * 1024f / 576f, layer.getWidth(), 0.01f);

        scene.width = 576;
        scene.height = 1024;
        scene.applyScale(layer);
        // Crop with a 576×1024 image: width is the larger of the screen width and h·576/1024, and
        // height covers at least h.
        assertEquals(Math.max(w, h * 576f / 1024f), layer.getWidth(), 0.01f);
        assertTrue(layer.getHeight() >= h);

        SettingsDefaults.fillingOption = "stretch";
        scene.applyScale(layer);
        // stretch ignores the aspect and fills exactly w × h.
        assertEquals(w, layer.getWidth(), 0.0f);
        assertEquals(h, layer.getHeight(), 0.0f);
    }

    @Test
    public void poolsReuseParticlesOfTheSameTypeOnly() {
        start();
        Particle star = scene.emitterPool.obtain(2, scene);
        scene.emitterPool.recycle(star);
        // A recycled type-2 star is not handed out for type 3, but is returned for type 2.
        assertNotSame(star, scene.emitterPool.obtain(3, scene));
        assertSame(star, scene.emitterPool.obtain(2, scene));
    }

    @Test
    public void ballsAreReleasedOnlyOutsideTheMargin() {
        start();
        BallParticle ball = scene.particles.get(0);
        float r = ball.sprite.getWidth() / 2;
        // One unit inside the margin of half the width past the right edge, the ball keeps slot 0;
        // one unit beyond it, the ball leaves.
        ball.sprite.o(AppSettings.orientedWidth + r - 1, 100);
        ball.x(0);
        assertEquals(0, scene.particles.indexOf(ball));
        ball.sprite.o(AppSettings.orientedWidth + r + 1, 100);
        ball.x(0);
        assertNotEquals(0, scene.particles.indexOf(ball));
    }

    @Test
    public void starsAreReleasedWhenFadedOrBelowTheScreen() {
        start();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        frames(2);
        touch(MotionEvent.ACTION_UP, 100, 100);
        StarParticle faded = scene.emitted.get(0), fallen = scene.emitted.get(1);
        // Two touching frames give two stars. One is set to 0.06 and the other is moved below the
        // screen with no vertical speed; each must leave emitted once updated.
        faded.sprite.e(0.06f);
        faded.x(0);
        assertFalse(scene.emitted.contains(faded));
        fallen.sprite.o(100, -50);
        fallen.velocityY = 0;
        fallen.x(0);
        assertFalse(scene.emitted.contains(fallen));
    }
}

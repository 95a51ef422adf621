package app.wallpaper.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.loader.SceneCache;
import app.scene.SpawnScene;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    SmilesWallpaperService service;
    WallpaperService.Engine engine;

    SpawnScene start() {
        service = Robolectric.buildService(SmilesWallpaperService.class).create().get();
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return (SpawnScene) service.host;
    }

    void frames(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startBuildsTheSceneAndRunsFrames() {
        SpawnScene scene = start();
        assertNotNull(SceneCache.getScene("smile_1"));
        assertNotNull(SceneCache.getScene("star"));
        assertEquals(AppGlobals.getComponent().r, scene);
        frames(1000);
        System.out.println("balls " + scene.particles.size() + " index " + scene.index);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        frames(200);
        System.out.println("stars " + scene.emitted.size() + " at " + scene.emitted.get(0).sprite.v() + "," + scene.emitted.get(0).sprite.E());
    }
}

/*
 * Builds the three entry points in turn and drives each only through Android lifecycle calls,
 * printing one summary line per screen. The launcher is polled until both the cross-promotion view
 * and the consent form are up. The settings screen is read through AppSettings keys and its
 * widgets. The wallpaper engine is taken through create, surface creation and visibility, then
 * idled and touched. Screens are rendered by save, which lays a view out at the window's width and
 * its full content height; native graphics mode makes those bitmaps hold real pixels.
 */
package com.quadalor.smiles_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.core.AppSettings;
import app.scene.SpawnScene;
import app.settings.ParticlesSecondarySettingsActivity;
import app.wallpaper.scene.SmilesWallpaperService;
import server.StubServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: runs the app in its host, Robolectric, as Android starts it (launcher,
 * settings screen, wallpaper service) with the stub servers up, prints what each shows and saves
 * a PNG of each screen under target/. Not part of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started here because this class has no @Before method, and the launch fetches from this
        // server.
        StubServer.start();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ad = main.findViewById(R.id.anmigAdView);
        // At most 250 rounds of 20 ms, about 5 s, idling the main looper each round. The loop ends
        // early once the ad view is visible and a dialog exists; running out of rounds does not
        // fail by itself.
        for (int i = 0; i < 250 && (ad.getVisibility() != View.VISIBLE || ShadowAlertDialog.getLatestAlertDialog() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Needs the form to exist by now; the printout also reads its first two options.
        ListView form = ShadowAlertDialog.getLatestAlertDialog().getListView();
        System.out.println("Launcher: set wallpaper button; privacy button " + shown(main.privacyButton)
                + "; cross-promotion ad " + shown(ad) + "; consent form with " + form.getCount() + " options: "
                + form.getAdapter().getItem(0) + ", " + form.getAdapter().getItem(1));
        // The decor view covers the activity's window only; the consent form lives in its own
        // dialog window and is not in this PNG.
        save(main, main.getWindow().getDecorView(), "target/launcher.png");

        ParticlesSecondarySettingsActivity settings =
                Robolectric.buildActivity(ParticlesSecondarySettingsActivity.class).setup().get();
        // Mixes stored values read through AppSettings by key with the current state of the
        // screen's spinner and seek bars.
        System.out.println("Settings: orientation " + AppSettings.getString("orientation_options")
                + ", filling " + AppSettings.getString("filling_options")
                + ", background " + AppSettings.getInt("background_type") + " changing " + AppSettings.getBoolean("background_changing")
                + " every " + AppSettings.getInt("show_time") + " s; particles type " + AppSettings.getInt("particles_main_type")
                + ", direction " + settings.moveDirectionSpinner.getSelectedItem() + ", count " + settings.countBar.getProgress()
                + "%, size " + settings.sizeBar.getProgress() + "%, speed " + settings.speedBar.getProgress()
                + "%; stars move type " + AppSettings.getInt("stars_secondary_move_type") + ", count " + settings.secondaryCountBar.getProgress()
                + "%, fading " + settings.secondaryFadingBar.getProgress() + "%");
        // radioTablet only serves to reach the root. The content frame's first child is the scroll
        // container, and that container's first child is the scrolled layout. That layout is saved
        // so the whole page is drawn, not just the visible part.
        View scrolled = ((ViewGroup) settings.findViewById(R.id.radioTablet).getRootView().findViewById(android.R.id.content)).getChildAt(0);
        save(settings, ((ViewGroup) scrolled).getChildAt(0), "target/settings.png");

        // create() runs onCreate; the engine is then driven by hand in the order Android uses.
        SmilesWallpaperService service = Robolectric.buildService(SmilesWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        SpawnScene scene = (SpawnScene) service.host;
        // idleFor advances the looper clock by 2 s so the scene's timed callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The y value is printed as surfaceHeight - 200; with an 800 px surface the touch is
        // reported at (150, 600). The last star is read by index, so at least one must have been
        // emitted or get throws.
        System.out.println("Wallpaper: background " + scene.index + ", " + scene.particles.size() + " balls, "
                + scene.emitted.size() + " stars; touch at (150, " + (service.surfaceHeight - 200) + ") in scene coordinates, newest star at ("
                + scene.emitted.get(scene.emitted.size() - 1).sprite.v() + ", " + scene.emitted.get(scene.emitted.size() - 1).sprite.E()
                + "); the stand-in engine draws nothing, so the wallpaper has no PNG");
    }

    static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /**
     * Measures at exactly the decor view's width and with unbounded height, so the view reports
     * its full content height. Taking the max with its current height keeps the image from being
     * shorter than the laid-out view. For example, content measuring 2400 px in an 1800 px window
     * gives a 2400 px tall image.
     */
    static void save(Activity activity, View view, String path) throws Exception {
        int width = activity.getWindow().getDecorView().getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(view.getMeasuredHeight(), view.getHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ARGB_8888 bitmaps start transparent, so areas the view leaves unpainted come out white
        // rather than clear.
        bitmap.eraseColor(0xFFFFFFFF);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 is ignored; target/ must already exist or
            // FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path + " (" + width + "x" + height + ")");
    }
}

/*
 * Builds the wallpaper scene from a new SpawnScene, publishes itself in AppGlobals once created,
 * and turns touches into the scene's active flag and origin.
 */
package app.wallpaper.scene;

import android.view.MotionEvent;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.scene.SpawnScene;

/**
 * The wallpaper service that the manifest names: the wallpaper scene over a SpawnScene, whose
 * stars follow the touches.
 */
public class SmilesWallpaperService extends WallpaperScene {
    public SmilesWallpaperService() {
        super(new SpawnScene());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.wallpaperService = this;
        AppGlobals.initialized = true;
        AppSettings.updateScreenMetrics(this, true);
    }

    @Override
    public void onSceneTouch(int action, float x, float y) {
        SpawnScene scene = (SpawnScene) host;
        // Any other action, such as ACTION_UP or ACTION_CANCEL, clears active; origin keeps the
        // last point because it is written only while active.
        scene.active = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (scene.active) {
            scene.origin.x = x;
            scene.origin.y = y;
        }
    }
}

/*
 * Works only through the scene's emitted list and emitterPool, which it shares with the scene. A
 * null list is the marker that both the guard and the scene's tests read as cleared.
 */
package app.live.main.scene;

import app.defaults.SettingsDefaults;
import app.scene.SpawnScene;

public class ClearStarsTask implements Runnable {
    public final SpawnScene scene;

    public ClearStarsTask(SpawnScene scene) {
        this.scene = scene;
    }

    /**
     * Returns every emitted star to its pool, then drops the list, unless stars were enabled again
     * before this ran or an earlier run has dropped it.
     */
    @Override
    public void run() {
        if (SettingsDefaults.starsEnabled || this.scene.emitted == null) {
            return;
        }
        for (int i = 0; i < this.scene.emitted.size(); i++) {
            this.scene.emitterPool.recycle(this.scene.emitted.get(i));
        }
        // Null rather than an empty list, so a second queued run stops at the guard.
        this.scene.emitted = null;
    }
}

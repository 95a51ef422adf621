package app.live.main.scene;

import app.scene.SpawnScene;

public class ClearStarsTask implements Runnable {
    public final SpawnScene scene;

    public ClearStarsTask(SpawnScene scene) {
        this.scene = scene;
    }

    /**
     * Returns every emitted star to its pool, then drops the list.
     */
    @Override
    public void run() {
        for (int i = 0; i < this.scene.emitted.size(); i++) {
            this.scene.emitterPool.recycle(this.scene.emitted.get(i));
        }
        this.scene.emitted = null;
    }
}

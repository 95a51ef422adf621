package app.scene;

import app.defaults.SettingsDefaults;

public class RecycleTask implements Runnable {
    public final ParticleScene scene;

    public RecycleTask(ParticleScene scene) {
        this.scene = scene;
    }

    /**
     * Returns every ball to the pool, then clears the list and the count, unless particles were
     * enabled again before this ran.
     */
    @Override
    public void run() {
        if (!SettingsDefaults.particlesEnabled) {
            ParticleScene.recycleAll(this.scene);
        }
    }
}

package app.scene;

public class CleanupTask implements Runnable {
    public final BackgroundScene scene;

    public CleanupTask(BackgroundScene owner) {
        this.scene = owner;
    }

    /**
     * Tears down the emitter, particle and background layers, then calls init to rebuild them all.
     * Resetting particleCount lets obtain count from zero again. The scene must be a SpawnScene,
     * or the casts throw ClassCastException.
     */
    @Override
    public void run() {
        ((SpawnScene) this.scene).emitterPool.clear();
        ((SpawnScene) this.scene).emitterLayer.C();
        ((SpawnScene) this.scene).emitterLayer.g();
        ((SpawnScene) this.scene).emitterLayer = null;
        ((ParticleScene) ((SpawnScene) this.scene)).particlePool.clear();
        ((ParticleScene) ((SpawnScene) this.scene)).overlay.C();
        ((ParticleScene) ((SpawnScene) this.scene)).overlay.g();
        ((ParticleScene) ((SpawnScene) this.scene)).overlay = null;
        ((ParticleScene) ((SpawnScene) this.scene)).particleCount = 0;
        ((SpawnScene) this.scene).scene.C();
        ((SpawnScene) this.scene).scene.g();
        ((SpawnScene) this.scene).scene = null;
        this.scene.init();
    }
}

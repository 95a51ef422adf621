/*
 * Recycles any existing balls first so particleCount restarts at zero, then refills through
 * fillPool.
 */
package app.scene;

public class RefillTask implements Runnable {
    public final ParticleScene scene;

    public RefillTask(ParticleScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        if (this.scene.particles != null) {
            ParticleScene.recycleAll(this.scene);
        }
        this.scene.fillPool();
    }
}

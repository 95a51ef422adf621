/*
 * Rebuilds a SpawnScene from scratch: it empties both pools, runs C and g on the emitter layer,
 * the overlay and the base scene node, nulls them, zeros particleCount and calls init. The owner
 * must be a SpawnScene or the casts fail.
 */
package app.scene;

public class CleanupTask implements Runnable {
    public final BackgroundScene scene;

    public CleanupTask(BackgroundScene owner) {
        this.scene = owner;
    }

    @Override
    public void run() {
        ((SpawnScene) this.scene).emitterPool.clear();
        ((SpawnScene) this.scene).emitterLayer.C();
        ((SpawnScene) this.scene).emitterLayer.g();
        ((SpawnScene) this.scene).emitterLayer = null;
        ((SpawnScene) this.scene).particlePool.clear();
        ((SpawnScene) this.scene).overlay.C();
        ((SpawnScene) this.scene).overlay.g();
        ((SpawnScene) this.scene).overlay = null;
        ((SpawnScene) this.scene).particleCount = 0;
        this.scene.scene.C();
        this.scene.scene.g();
        this.scene.scene = null;
        this.scene.init();
    }
}

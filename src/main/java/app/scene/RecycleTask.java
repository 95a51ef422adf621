package app.scene;

public class RecycleTask implements Runnable {
    public final ParticleScene scene;

    public RecycleTask(ParticleScene scene) {
        this.scene = scene;
    }

    /**
     * Returns every ball to the pool, then clears the list and the count.
     */
    @Override
    public void run() {
        ParticleScene.recycleAll(this.scene);
    }
}

/*
 * Same steps as checkChange's queued task: release both layers, then reload at index.
 */
package app.scene;

public class SwitchTask implements Runnable {
    public final BackgroundScene scene;

    public SwitchTask(BackgroundScene owner) {
        this.scene = owner;
    }

    @Override
    public void run() {
        BackgroundScene.releaseNext(this.scene);
        this.scene.loadBackground();
    }
}

package app.scene;

import android.opengl.GLES20;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.loader.LoadResult;
import app.loader.SceneLoadTask;

public class LoadBackgroundTask extends SceneLoadTask {
    public final BackgroundScene owner;

    public LoadBackgroundTask(BackgroundScene owner) {
        this.owner = owner;
    }

    /**
     * Runs when the next image has loaded. G starts fading once nextLayer is set. A background
     * change made while it loaded has ended the fade, so the image is unloaded instead.
     */
    @Override
    public void onPostExecute(Object result) {
        LoadResult lr = (LoadResult) result;
        if (!this.owner.fading) {
            lr.texture.k();
            return;
        }
        // Set before the layer is built, since the layer takes its textureRegion.
        this.owner.nextBackground = lr;
        this.owner.nextLayer = new FadeLayer(this, AppSettings.centerX, AppSettings.centerY, this.owner.nextBackground.textureRegion, AppGlobals.getVertexBufferObjectManager());
        this.owner.scene.z(this.owner.nextLayer);
        // Alpha blending
        this.owner.nextLayer.P = GLES20.GL_SRC_ALPHA;
        this.owner.nextLayer.Q = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        this.owner.applyScale(this.owner.nextLayer);
        // Starts at 0 so that G's 0.015-per-frame ramp fades it in.
        this.owner.nextLayer.e(0.0f);
        super.deliverResult(lr);
    }
}

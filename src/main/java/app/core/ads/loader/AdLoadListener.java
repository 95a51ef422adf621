/*
 * Passes AdLoadTask's image and link unchanged to AdViewUpdater.showAd on the main thread.
 */
package app.core.ads.loader;

import android.graphics.Bitmap;

public class AdLoadListener {
    public final AdViewUpdater updater;

    public AdLoadListener(AdViewUpdater updater) {
        this.updater = updater;
    }

    public void onAdLoaded(Bitmap image, String link) {
        updater.showAd(image, link);
    }
}

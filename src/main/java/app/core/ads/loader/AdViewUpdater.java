/*
 * Fills an AnMiGAdView with a loaded ad: puts the image in place, points the install button at the
 * ad link, then shows the view.
 */
package app.core.ads.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.quadalor.utils.ads.anmig_ads.AnMiGAdView;

public class AdViewUpdater {
    public final AnMiGAdView view;
    public final Context context;

    public AdViewUpdater(AnMiGAdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The link opens in a new task, since the view's context may not be an activity.
     */
    public void showAd(Bitmap image, String link) {
        view.adImage.setImageBitmap(image);
        // Each call replaces the click listener, so the button opens the link of the latest ad the
        // lambda captured.
        view.installButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        // Made visible only after the image and the listener are in place.
        view.setVisibility(View.VISIBLE);
    }
}

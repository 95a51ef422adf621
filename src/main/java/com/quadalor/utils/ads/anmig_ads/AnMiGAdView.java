/*
 * Ad view that inflates view_anmig_ad into itself, keeps references to its install button and
 * image, and starts out hidden. Each instance built from layout also starts an AdLoadTask for the
 * app's package name, whose listener wraps an AdViewUpdater bound to this view. Nothing here makes
 * the view visible again.
 */
package com.quadalor.utils.ads.anmig_ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.quadalor.smiles_wallpaper.R;

import app.core.ads.loader.AdLoadListener;
import app.core.ads.loader.AdLoadTask;
import app.core.ads.loader.AdViewUpdater;

public class AnMiGAdView extends LinearLayout {
    public AppCompatButton installButton;
    public AppCompatImageView adImage;

    public AnMiGAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this LinearLayout, which
        // is why findViewById on this works right after.
        inflater.inflate(R.layout.view_anmig_ad, this, true);

        installButton= findViewById(R.id.anmig_ad_btn_install);
        adImage= findViewById(R.id.anmig_ad_image);
        // GONE takes no layout space, so the ad occupies none until its visibility is changed
        // elsewhere.
        setVisibility(View.GONE);

        AdViewUpdater updater = new AdViewUpdater(this,context);
        new AdLoadTask(context.getPackageName(),new AdLoadListener(updater)).execute();
    }
}

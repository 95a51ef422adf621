/*
 * Launcher screen. The privacy and set-wallpaper buttons both go through ConsentManager, and
 * updatePrivacyButton serves as the consent callback, so the button follows the stored flag. The
 * set-wallpaper click hands openWallpaperChooser over as the AdCallback. Back shows a dialog
 * instead of leaving.
 */
package com.quadalor.smiles_wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;
import app.ads.ConsentCallback;
import app.ads.ConsentManager;
import app.ads.PolicyClickListener;
import app.ui.ExitClickListener;
import app.ui.RateClickListener;
import app.wallpaper.scene.SmilesWallpaperService;

public class MainActivity extends AppCompatActivity {
    public View privacyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before updatePrivacyButton runs, because that method, also used as the
        // callback, dereferences the button.
        privacyButton = findViewById(R.id.btnPrivacy);
        privacyButton.setOnClickListener(new PolicyClickListener(this));
        updatePrivacyButton();

        ConsentCallback callback = this::updatePrivacyButton;
        // The start-up check passes no ad callback; only the set-wallpaper click supplies one.
        ConsentManager.getInstance().checkConsent(this, false, false, null, callback);

        AdCallback adCallback = this::openWallpaperChooser;
        findViewById(R.id.btnSetWallpaper).setOnClickListener(
                v -> ConsentManager.getInstance().checkConsent(this, true, false, adCallback, callback));
    }

    /**
     * Shows the privacy button only while show_revoke_button is stored true.
     */
    public void updatePrivacyButton() {
        // A missing key reads as false, so on a first run the button is GONE.
        boolean show = getSharedPreferences("policy_prefferences", MODE_PRIVATE).getBoolean("show_revoke_button", false);
        privacyButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void openWallpaperChooser() {
        // With EXTRA_LIVE_WALLPAPER_COMPONENT, this action opens the system preview for this
        // service rather than the general picker.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, SmilesWallpaperService.class));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back alone never closes the activity; only the
        // dialog's listeners act.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.rate, new RateClickListener(this))
                .setNegativeButton(R.string.exit, new ExitClickListener(this))
                .show();
    }
}

/*
 * Dialog button handler that opens the app_url string resource through AppSettings.openUrl and
 * then cancels the dialog; which is ignored, so any button wired to it behaves the same.
 */
package app.ui;

import android.content.DialogInterface;

import com.quadalor.smiles_wallpaper.MainActivity;
import com.quadalor.smiles_wallpaper.R;

import app.core.AppSettings;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.openUrl(activity, activity.getString(R.string.app_url));
        dialog.cancel();
    }
    
    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

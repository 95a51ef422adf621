/*
 * Dialog button handler that cancels the dialog and then finishes its activity; requireNonNull
 * throws NullPointerException for a null activity before the dialog is touched.
 */
package app.ui;

import android.content.DialogInterface;

import com.quadalor.smiles_wallpaper.MainActivity;

import java.util.Objects;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(activity);
        dialog.cancel();
        activity.finish();
    }
    
    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

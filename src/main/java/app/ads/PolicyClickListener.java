package app.ads;

import android.view.View;

import com.quadalor.smiles_wallpaper.MainActivity;
import com.quadalor.smiles_wallpaper.R;

public final class PolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        ConsentManager consentManager = ConsentManager.getInstance();
        // Every click starts a new fetch task; the shared ConsentManager instance and the activity
        // go to its result listener.
        new PolicyFetchTask(activity.getPackageName(), activity.getString(R.string.policies_index_url),
                new PolicyResultListener(consentManager, activity)).execute();
    }

    public PolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

package app.ads;

import android.content.Context;
import android.view.View;

import com.quadalor.smiles_wallpaper.MainActivity;
import com.quadalor.smiles_wallpaper.R;

public final class PolicyClickListener implements View.OnClickListener {
    public final MainActivity appContext;

    @Override
    public final void onClick(View view) {
        Context context = appContext;
        ConsentManager consentManager = ConsentManager.getInstance();
        // Every click starts a new fetch task; the shared ConsentManager instance and this context
        // go to its result listener.
        new PolicyFetchTask(context.getPackageName(), context.getString(R.string.policies_index_url),
                new PolicyResultListener(consentManager, context)).execute(new Void[0]);
    }

    public PolicyClickListener(MainActivity appContext) {
        this.appContext = appContext;
    }
}

/*
 * InitListener whose callback a(status) sets the manager's initState to 2 and then loads an
 * interstitial, using the context and both flags captured at construction.
 */
package app.ads;

import android.content.Context;

import d.d.b.a.a.InitListener;
import d.d.b.a.a.InitStatus;

public class SdkInitCallback implements InitListener {
    public final InterstitialManager manager;
    public final Context context;
    public final boolean nonPersonalized;
    public final boolean purchased;

    public SdkInitCallback(InterstitialManager manager, Context context, boolean nonPersonalized, boolean purchased) {
        this.manager = manager;
        this.context = context;
        this.nonPersonalized = nonPersonalized;
        this.purchased = purchased;
    }

    @Override
    public void a(InitStatus status) {
        // Set before loadInterstitial, so initState is already 2 when loading starts.
        manager.initState = 2;
        manager.loadInterstitial(context, nonPersonalized, purchased);
    }
}

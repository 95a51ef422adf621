package app.ads;

import android.content.Context;

import d.d.b.a.a.InitListener;
import d.d.b.a.a.InitStatus;

public class SdkInitCallback implements InitListener {
    public final InterstitialManager manager;
    public final Context context;
    public final boolean personalized;
    public final boolean purchased;

    public SdkInitCallback(InterstitialManager manager, Context context, boolean personalized, boolean purchased) {
        this.manager = manager;
        this.context = context;
        this.personalized = personalized;
        this.purchased = purchased;
    }

    @Override
    public void a(InitStatus status) {
        manager.initState = 2;
        manager.loadInterstitial(context, personalized, purchased);
    }
}

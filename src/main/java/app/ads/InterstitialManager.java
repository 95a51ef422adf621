/*
 * Manages one interstitial ad. initialize starts SDK setup on its first call and, once initState
 * is 2, loads an ad when none is ready. loadInterstitial builds the request and a listener that
 * reloads after each close, and showInterstitial shows a ready ad or reports it finished at once.
 * initState, requestCount, adFailedToLoad and the stored nonPersonalized and purchased values are
 * shared by these calls and the ad listener, so reloads reuse earlier settings.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.quadalor.smiles_wallpaper.R;
import com.google.ads.mediation.admob.AdMobAdapter;

import d.d.b.a.e.a.gk2;
import d.d.b.a.e.a.ik;
import d.d.b.a.e.a.k0;
import d.d.b.a.e.a.ra;
import d.d.b.a.e.a.um2;
import d.d.b.a.e.a.wm2;
import d.d.b.a.e.a.xm2;
import d.d.b.a.e.a.ya;
import d.d.b.a.e.a.zm2;

public class InterstitialManager {
    /**
     * Starts at 0 and becomes 1 on the first initialize. Only 0 and 2 are handled, so calls made
     * while it is 1 only record purchased.
     */
    public int initState;
    public boolean nonPersonalized;
    /**
     * The purchased value from the latest initialize call; reloads read it.
     */
    public boolean lastRequestFlag;
    public AdCallback adListener;
    public boolean adFailedToLoad;
    public d.d.b.a.a.l interstitialAd;
    /**
     * Set to 1 by initialize and after each close, and raised by showInterstitial, which shows an
     * ad only when the new value exceeds 1. On a fresh manager it goes from 0 to 1 and nothing
     * shows; after initialize it goes from 1 to 2 and a ready ad is shown.
     */
    public int requestCount;

    public InterstitialManager() {
        initState = 0;
        nonPersonalized = true;
        adFailedToLoad = false;
    }

    public void initialize(Context context, boolean nonPersonalized, boolean purchased) {
        lastRequestFlag = purchased;
        switch (initState) {
            case 0:
                initState = 1;

                SdkInitCallback listener = new SdkInitCallback(this, context, nonPersonalized, purchased);

                // Mobile Ads SDK initialization
                um2 settingManager = um2.e();
                // Inside the lock, the listener is queued when d_4 is already set, called at once
                // when e is set, or else queued after d_4 is set. Only that last branch runs the
                // setup steps, including the null-context check.
                synchronized (settingManager.b) {
                    if (settingManager.d_4) {
                        settingManager.a.add(listener);
                    } else if (settingManager.e) {
                        listener.a(settingManager.a());
                    } else {
                        settingManager.d_4 = true;
                        settingManager.a.add(listener);
                        if (context == null) {
                            throw new IllegalArgumentException("Context cannot be null.");
                        }
                        try {
                            if (ra.b == null) {
                                ra.b = new ra();
                            }
                            ra.b.a(context, null);
                            settingManager.d(context);
                            settingManager.c.D0(settingManager.new a_2(null));
                            settingManager.c.I4(new ya());
                            settingManager.c.A0();
                            settingManager.c.s6(null, new d.d.b.a.c.b_2<>(new xm2(settingManager, context)));
                            k0.a(context);
                            if (!gk2.j.f.a(k0.R2) && !settingManager.b().endsWith("0")) {
                                d.d.b.a.a.w.a_2.u2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                settingManager.h = new zm2(settingManager);
                                ik.b.post(new wm2(settingManager, listener));
                            }
                        } catch (RemoteException e) {
                            d.d.b.a.a.w.a_2.i2("MobileAdsSettingManager initialization failed", e);
                        }
                    }
                }

                // Also reached after a RemoteException, which is logged and not rethrown.
                requestCount = 1;
                break;
            case 2:
                // Loads only when no ad object exists or its a() check is false, so repeated calls
                // keep an ad already in place.
                if ((interstitialAd == null) || !interstitialAd.a()) {
                    loadInterstitial(context, nonPersonalized, purchased);
                }

                break;
        }
    }

    /**
     * Replaces interstitialAd on every call and stores nonPersonalized, which later failure
     * reloads reuse.
     */
    public final void loadInterstitial(Context context, boolean nonPersonalized, boolean purchased) {
        this.nonPersonalized = nonPersonalized;
        d.d.b.a.a.e_2 request;
        // Only the nonPersonalized request carries the npa extra and the setting that depends on
        // purchased; otherwise purchased has no effect.
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            d.d.b.a.a.e_2.a_2 builder = new d.d.b.a.a.e_2.a_2();
            builder.a(AdMobAdapter.class, extras);
            if (purchased) {
                builder.a.k = 1;
            }

            request = new d.d.b.a.a.e_2(builder);
        } else {
            d.d.b.a.a.e_2.a_2 builder = new d.d.b.a.a.e_2.a_2();
            request = new d.d.b.a.a.e_2(builder);
        }

        interstitialAd = new d.d.b.a.a.l(context);
        interstitialAd.d(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.b(request);
        interstitialAd.c(new d.d.b.a.a.c_2() {
            @Override
            public void y() {
                adFailedToLoad = false;
            }

            @Override
            public void s(d.d.b.a.a.m errorCode) {
                adFailedToLoad = true;
            }

            // Resets requestCount so the next showInterstitial can show the new ad, reloads with
            // the latest purchased value, then notifies the listener that showInterstitial saved.
            @Override
            public void m() {
                requestCount = 1;
                loadInterstitial(context, nonPersonalized, lastRequestFlag);
                if (adListener != null) {
                    adListener.onAdFinished();
                }
            }
        });
    }

    public void showInterstitial(Context context, AdCallback listener) {
        requestCount++;
        // After a failed load this call reloads and tells the listener the ad finished unshown.
        if (adFailedToLoad) {
            adFailedToLoad = false;
            loadInterstitial(context, nonPersonalized, lastRequestFlag);
            if (listener != null) {
                listener.onAdFinished();
            }
        } else {
            // Saved so the close handler can notify it later; the failure branch above does not
            // save it.
            adListener = listener;

            // Whenever nothing is shown, the listener is told at once, so the caller never waits
            // on an ad that was not shown.
            if (requestCount > 1) {
                if ((interstitialAd != null) && interstitialAd.a()) {
                    interstitialAd.f();
                } else if (listener != null) {
                    listener.onAdFinished();
                }
            } else if (listener != null) {
                listener.onAdFinished();
            }
        }
    }
}

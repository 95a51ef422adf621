/*
 * Decides on each call whether to show an interstitial, start fetching consent info, or show a
 * consent form, and keeps one shared InterstitialManager set up to match. checkConsent either
 * initializes ads directly or, until an info update has succeeded, starts a PolicyFetchTask handed
 * a ConsentInitListener. requestConsentInfo's listener sets updateComplete and consentPending,
 * then either initializes ads or opens showConsentForm. The form reads its settings from the
 * policy_prefferences store that saveSettings writes, and falls back to buildDefaultSettings.
 * Every adManager.initialize call here comes right after a write of the revoke-button flag in that
 * same store.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quadalor.smiles_wallpaper.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * Shared through getInstance. consentPending becomes true only when an info update reports status
 * UNKNOWN. It is cleared when an update finishes, fails, or a form closes.
 */
public class ConsentManager {
    /**
     * Set lazily by getInstance; it is public, so code elsewhere can also replace it.
     */
    public static ConsentManager instance;
    /**
     * Copied from checkConsent's personalized argument and read only within that same call.
     */
    public boolean requiresConsent;
    /**
     * The latest form built by showConsentForm; the form listener's c() reads this field, so it
     * always refers to the form built last.
     */
    public ConsentForm form;
    public InterstitialManager adManager = new InterstitialManager();
    /**
     * Replaced on each checkConsent call and may be null; only the form listener's close handling
     * calls it.
     */
    public ConsentCallback callback;

    public boolean consentPending = false;
    /**
     * True after a successful info update and false after a failed one; while it is false,
     * checkConsent starts a new policy fetch instead of showing an ad or a form.
     */
    public boolean updateComplete = false;

    /**
     * With personalized true, ads are initialized with nonPersonalized and purchased both true and
     * the revoke button is hidden, without touching consent state. Otherwise an earlier successful
     * update decides: a pending form is reopened and showAd is ignored, or else the ad is shown.
     * Before any successful update, only a fetch starts, and this call shows no ad.
     */
    public void checkConsent(Context context, boolean showAd, boolean personalized, AdCallback listener, ConsentCallback callback) {
        requiresConsent = personalized;
        this.callback = callback;

        if (requiresConsent) {
            saveRevokeButtonState(context, false);
            adManager.initialize(context, true, true);
            if (showAd) {
                adManager.showInterstitial(context, listener);
            }
        } else {
            if (updateComplete) {
                if (consentPending) {
                    showConsentForm(context);
                } else if (showAd) adManager.showInterstitial(context, listener);
            } else {
                new PolicyFetchTask(context.getPackageName(), context.getString(R.string.policies_index_url),
                        new ConsentInitListener(this, context)).execute();
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }

        return instance;
    }

    /**
     * Used when no policy_url has been saved: the policy URL and publisher ids come from
     * resources, with BOTH_ADS and useGoogleConsent true.
     */
    public final ConsentSettings buildDefaultSettings(Context context) {
        ConsentSettings settings = new ConsentSettings();

        settings.policyUrl = context.getString(R.string.policy_url);
        settings.useGoogleConsent = true;
        settings.consentOptions = ConsentOptions.BOTH_ADS;
        settings.publisherIds = context.getResources().getStringArray(R.array.publisher_ids);

        return settings;
    }

    /**
     * Changes no flags itself; the update result arrives later through consentListener, which sets
     * updateComplete and consentPending.
     */
    public final void requestConsentInfo(Context context, ConsentSettings settings) {
        ConsentInformation consentInformation = ConsentInformation.d(context);
        String[] publisherIds = settings.publisherIds;
        ConsentInfoUpdateListener consentListener = new ConsentInfoUpdateListener() {
            @Override
            public void a(String s) {
                // Failure path: clearing updateComplete makes the next checkConsent fetch again.
                updateComplete = false;
                consentPending = false;
            }

            @Override
            public void b(ConsentStatus status) {
                updateComplete = true;
                consentPending = false;

                // When this chained check is false, the status is ignored: no form is shown, the
                // revoke button is hidden, and ads start with nonPersonalized false.
                if (!ConsentInformation.d(context).g().g()) {
                    saveRevokeButtonState(context, false);
                    adManager.initialize(context, false, false);
                    return;
                }

                switch (status) {
                    case UNKNOWN:
                        // Ads stay uninitialized until the form's listener reports
                        // NON_PERSONALIZED or PERSONALIZED.
                        consentPending = true;
                        showConsentForm(context);
                        break;
                    case NON_PERSONALIZED:
                        saveRevokeButtonState(context, true);
                        adManager.initialize(context, true, false);
                        break;
                    case PERSONALIZED:
                        saveRevokeButtonState(context, true);
                        adManager.initialize(context, false, false);
                        break;
                }
            }
        };

        String message;
        if (consentInformation.f()) {
            message = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.c();
            message = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", message);
        // Arrays.asList throws NullPointerException on a null publisherIds array, so that would
        // fail here before the task starts.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), consentListener).execute();
    }

    /**
     * apply() writes to disk asynchronously, but later reads of these preferences in the same
     * process already see the new value.
     */
    public final void saveRevokeButtonState(Context context, Boolean show) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();

        editor.putBoolean("show_revoke_button", show);
        editor.apply();
    }

    /**
     * consent_options is stored as the upper-cased enum name, or null when unset. Publisher ids
     * are joined with semicolons, so {"a","b"} becomes "a;b", and a null or empty array is stored
     * as the empty string.
     */
    public final void saveSettings(Context context, ConsentSettings settings) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE).edit();

        editor.putString("policy_url", settings.policyUrl);
        editor.putBoolean("use_google_consent", settings.useGoogleConsent);
        editor.putString("consent_options", settings.consentOptions != null ? settings.consentOptions.name().toUpperCase() : null);

        String publisherIds = "";
        if (settings.publisherIds != null && settings.publisherIds.length != 0) {
            StringBuilder builder = new StringBuilder(settings.publisherIds[0]);
            if (settings.publisherIds.length > 1) {
                for (int i = 1; i < settings.publisherIds.length; i++) {
                    builder.append(";");
                    builder.append(settings.publisherIds[i]);
                }
            }

            publisherIds = builder.toString();
        }

        editor.putString("publisher_ids", publisherIds);

        editor.apply();
    }

    /**
     * Stored settings are used only when policy_url was saved; otherwise the defaults are used. A
     * missing consent_options means BOTH_ADS, and missing publisher_ids means the resource array.
     * A stored string splits back on semicolons, so "a;b" gives {"a","b"}.
     */
    public final void showConsentForm(Context context) {
        ConsentSettings settings = new ConsentSettings();
        SharedPreferences prefs = context.getSharedPreferences("policy_prefferences", Context.MODE_PRIVATE);

        String policyUrl = prefs.getString("policy_url", null);
        if (policyUrl == null) {
            settings = null;
        } else {
            settings.policyUrl = policyUrl;
            settings.useGoogleConsent = prefs.getBoolean("use_google_consent", true);
            String consentOptionsName = prefs.getString("consent_options", null);
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            settings.consentOptions = consentOptionsName == null ? ConsentOptions.BOTH_ADS :
                    ConsentOptions.valueOf(consentOptionsName.toUpperCase());

            String publisherIds = prefs.getString("publisher_ids", null);
            if (publisherIds == null) {
                settings.publisherIds = context.getResources().getStringArray(R.array.publisher_ids);
            } else {
                settings.publisherIds = publisherIds.split(";");
            }
        }

        if (settings == null) settings = buildDefaultSettings(context);

        URL url = null;
        try {
            // An unparsable policy URL prints the trace and returns with no form, leaving
            // consentPending, form and callback untouched.
            url = new URL(settings.policyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        ConsentForm.Builder formBuilder = new ConsentForm.Builder(context, url);
        ConsentFormListener formListener = new ConsentFormListener() {
            @Override
            public void a(ConsentStatus status, Boolean userPrefersAdFree) {
                // Any closing status clears the pending flag, so after a successful update the
                // next checkConsent shows an ad rather than the form again.
                consentPending = false;

                // UNKNOWN leaves ads uninitialized, but the closed callback still fires.
                switch (status) {
                    case NON_PERSONALIZED:
                        saveRevokeButtonState(context, true);
                        adManager.initialize(context, true, false);
                        break;
                    case PERSONALIZED:
                        saveRevokeButtonState(context, true);
                        adManager.initialize(context, false, false);
                        break;
                }

                if (callback != null) callback.onConsentFormClosed();
            }

            @Override
            public void b(String s) {

            }

            @Override
            public void c() {
                try {
                    // Exceptions from the form are printed and dropped, so this handler never
                    // throws.
                    form.h();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void d() {

            }
        };

        // consentOptions cannot be null here, because both the stored path and the defaults fall
        // back to BOTH_ADS, so the switch below is safe from a null.
        formBuilder.h(formListener);
        // Form options are chosen by the ConsentOptions value
        switch (settings.consentOptions) {
            case PERSONALIZED_ADS:
                formBuilder.j();
                break;
            case NON_PERSONALIZED_ADS:
                formBuilder.i();
                break;
            case BOTH_ADS:
                formBuilder.j();
                formBuilder.i();
                break;
            case PERSONALIZED_ADS_AD_FREE:
                formBuilder.j();
                formBuilder.g();
                break;
            case NON_PERSONALIZED_ADS_AD_FREE:
                formBuilder.i();
                formBuilder.g();
                break;
            case BOTH_ADS_AD_FREE:
                formBuilder.j();
                formBuilder.i();
                formBuilder.g();
                break;
        }

        // Assigned before g() runs, so the listener's c() works on this form.
        form = new ConsentForm(formBuilder, null);
        form.g();
    }
}

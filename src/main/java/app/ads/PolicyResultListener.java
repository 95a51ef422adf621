/*
 * Unlike ConsentInitListener, it reaches showConsentForm even when the fetch yields null, and
 * saves only non-null settings beforehand.
 */
package app.ads;

import android.content.Context;

/**
 * Result of a privacy-button fetch: a found entry is stored, then the form shows with the stored
 * or default settings.
 */
public class PolicyResultListener implements PolicyFetchTask.Listener {
    public final ConsentManager consentManager;
    public final Context context;

    public PolicyResultListener(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public void onPolicyResult(ConsentSettings settings) {
        if (settings != null) {
            consentManager.saveSettings(context, settings);
        }
        // Runs after the save, so a freshly fetched entry is already stored when the form opens.
        consentManager.showConsentForm(context);
    }
}

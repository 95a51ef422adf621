/*
 * Runs on the main thread once the first PolicyFetchTask finishes, saving the fetched settings
 * before requesting consent info with the same object.
 */
package app.ads;

import android.content.Context;

/**
 * Result of the first policy fetch: a found entry is stored and consent info is requested with
 * it; null does nothing.
 */
public class ConsentInitListener implements PolicyFetchTask.Listener {
    public final ConsentManager consentManager;
    public final Context context;

    public ConsentInitListener(ConsentManager consentManager, Context context) {
        this.consentManager = consentManager;
        this.context = context;
    }

    @Override
    public void onPolicyResult(ConsentSettings settings) {
        if (settings != null) {
            // Saving first means anything reading the stored settings during the request sees this
            // entry.
            consentManager.saveSettings(context, settings);
            consentManager.requestConsentInfo(context, settings);
        }
    }
}

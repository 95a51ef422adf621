/*
 * MainActivity passes updatePrivacyButton as this callback to ConsentManager.checkConsent.
 */
package app.ads;

public interface ConsentCallback {
    void onConsentFormClosed();
}

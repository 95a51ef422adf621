/*
 * A plain holder that PolicyFetchTask fills field by field from one index entry.
 */
package app.ads;

public class ConsentSettings {
    public String policyUrl;
    public boolean useGoogleConsent;
    public ConsentOptions consentOptions;
    public String[] publisherIds;
}

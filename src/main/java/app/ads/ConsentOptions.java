/*
 * Constant names must match the consent_options strings that PolicyFetchTask turns into values
 * with valueOf.
 */
package app.ads;

/**
 * The options a consent form offers.
 */
public enum ConsentOptions {
    PERSONALIZED_ADS,
    NON_PERSONALIZED_ADS,
    BOTH_ADS,
    PERSONALIZED_ADS_AD_FREE,
    NON_PERSONALIZED_ADS_AD_FREE,
    BOTH_ADS_AD_FREE
}

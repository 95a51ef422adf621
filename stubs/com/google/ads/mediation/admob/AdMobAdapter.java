// Stand-in for the mobile ads SDK's AdMob mediation adapter, named as the key of network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

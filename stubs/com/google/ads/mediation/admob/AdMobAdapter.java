// Stand-in for Google Mobile Ads SDK's AdMobAdapter (not served by any registry): only its class
// is used, as the key of AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}

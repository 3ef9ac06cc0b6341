// Stand-in for Google Mobile Ads SDK's AdLoadCallback (not served by any registry): the base of the
// interstitial, rewarded and app open load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}

// Stand-in for Google Mobile Ads SDK's RewardItem (not served by any registry): the app only
// receives it; no member is called.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}

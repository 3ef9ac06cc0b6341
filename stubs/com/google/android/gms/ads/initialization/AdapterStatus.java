// Stand-in for Google Mobile Ads SDK's AdapterStatus (not served by any registry); the stand-in
// reports no adapters, so none exists.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}

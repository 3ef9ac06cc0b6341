// Stand-in for Google Mobile Ads SDK's InitializationStatus (not served by any registry).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}

// Stand-in for Google Mobile Ads SDK's MobileAds (not served by any registry): initialization
// reports, later, on the main looper, that no adapter is present.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
            () -> listener.onInitializationComplete(Collections::emptyMap));
    }
}

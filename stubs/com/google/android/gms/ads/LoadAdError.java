// Stand-in for Google Mobile Ads SDK's LoadAdError (not served by any registry). The stand-in
// loaders only ever report no-fill: code 3, "No fill.".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in helper, not SDK API: the error every stand-in load answers with. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}

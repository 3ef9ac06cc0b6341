// Stand-in for Google Mobile Ads SDK's AdRequest (not served by any registry): a request carries
// nothing, since every load answers no-fill.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    AdRequest() {}

    public static class Builder {
        public Builder() {}

        /** The extras (e.g. AdMobAdapter's "collapsible") are accepted and dropped. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

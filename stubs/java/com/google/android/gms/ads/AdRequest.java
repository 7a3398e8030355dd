// Stand-in for Google Mobile Ads' AdRequest (not served here): carries nothing, no ad is fetched.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final class Builder {
        /**
         * Drops the extras, which the library's builder keeps.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

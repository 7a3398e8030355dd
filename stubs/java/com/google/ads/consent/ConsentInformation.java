// Stand-in for the ads consent library's ConsentInformation (not served here): no consent form
// was ever answered, so the status stays UNKNOWN.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    /**
     * Context ignored, though the library reads saved consent.
     */
    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}

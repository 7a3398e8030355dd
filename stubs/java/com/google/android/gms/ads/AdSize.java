// Stand-in for Google Mobile Ads' AdSize (not served here): an anchored banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed 50 dp; the library computes height adaptively.
        return new AdSize(width, 50);
    }
}

// Stand-in for Google Mobile Ads' MobileAds: starting the SDK. The stand-in SDK has no adapters or
// settings to load, so starting it finds nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

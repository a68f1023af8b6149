// Stand-in for Google Mobile Ads' LoadAdError: what a load callback gets when no ad is served.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}

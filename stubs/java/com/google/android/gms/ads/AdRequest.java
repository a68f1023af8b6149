// Stand-in for Google Mobile Ads' AdRequest: a request the stand-in SDK answers with no fill.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

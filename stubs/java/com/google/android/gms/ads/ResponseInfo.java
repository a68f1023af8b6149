// Stand-in for Google Mobile Ads' ResponseInfo: describes a served ad; the stand-in SDK serves none,
// so it never makes one.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}

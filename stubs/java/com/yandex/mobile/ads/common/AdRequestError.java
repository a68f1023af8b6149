// Stand-in for Yandex Mobile Ads' AdRequestError: why a load failed.
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    /** The code a load reports when no ad is served. */
    public static final int CODE_NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}

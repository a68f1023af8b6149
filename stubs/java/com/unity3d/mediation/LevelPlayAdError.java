// Stand-in for LevelPlay's LevelPlayAdError: why an ad failed to load or show.
package com.unity3d.mediation;

public final class LevelPlayAdError {
    /** The code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 509;

    private final int errorCode;

    public LevelPlayAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

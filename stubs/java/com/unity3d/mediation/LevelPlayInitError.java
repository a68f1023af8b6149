// Stand-in for LevelPlay's LevelPlayInitError: why the mediation SDK failed to start.
package com.unity3d.mediation;

public final class LevelPlayInitError {
    private final int errorCode;

    public LevelPlayInitError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

// Stand-in for LevelPlay's LevelPlayAdInfo: which network served an ad.
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
    private final String adNetwork;

    public LevelPlayAdInfo(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}

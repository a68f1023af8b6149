/*
 * Lists the two load kinds and exposes them as an entries object that is built once from values().
 */
package com.unity3d.ads.core.data.model;

import unnamed.jc1;
import unnamed.tx;

public enum LoadAdType {
    FULLSCREEN,
    REWARDED_OFFERS;

    private static final tx entries = jc1.j(values());

    public static tx getEntries() {
        return entries;
    }
}

/*
 * Tests whether a named class can be loaded through CapabilitiesChecker's class loader without
 * initializing it; any Throwable gives false.
 */
package com.unity3d.ads.core.domain.capability;

public final class CapabilitiesCheckerKt {
    public static final boolean isClassResolvable(String str) {
        str.getClass();
        try {
            Class.forName(str, false, CapabilitiesChecker.class.getClassLoader());
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}

// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (the
// availability check RootActivity makes before it offers the search map). Only the members the
// app calls.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    /** The Play services version the app asks for; any installed version meets it here. */
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 0;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * 0 (SUCCESS) when the Play services package is installed on the device, at the version asked
     * for or later; 1 (SERVICE_MISSING) when it is not installed; 2 (SERVICE_VERSION_UPDATE_REQUIRED)
     * when it is older.
     */
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        try {
            // Only the installed version is checked; Play services also reports a disabled package
            // (SERVICE_DISABLED, 3) or an invalid one (SERVICE_INVALID, 9).
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.getLongVersionCode() >= minApkVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

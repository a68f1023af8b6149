/*
 * Reports WorkManager-related capabilities. Two come from the isClassPresent function, which tests
 * for the WorkManager class and the WorkDatabase_Impl class. The third comes from the
 * PackageManager and shows whether this package registers the androidx startup
 * InitializationProvider. invoke runs the three checks in that order and adds one capability for
 * each check that passes, so the result holds zero to three entries.
 */
package com.unity3d.ads.core.domain.capability;

import android.content.ComponentName;
import android.content.Context;

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android;

import java.util.List;

import unnamed.e71;
import unnamed.ir;
import unnamed.sk0;
import unnamed.x50;
import unnamed.yx4;

public final class WorkManagerCapabilitiesChecker implements CapabilitiesChecker {
    private static final int NO_MATCH_FLAGS = 0;
    public static final String STARTUP_PROVIDER_CLASS = "androidx.startup.InitializationProvider";
    public static final String WORK_DATABASE_IMPL = "androidx.work.impl.WorkDatabase_Impl";
    public static final String WORK_MANAGER = "androidx.work.WorkManager";
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final x50 isClassPresent;

    public static final class Companion {
        public Companion(ir marker) {
            this();
        }

        private Companion() {
        }
    }

    public WorkManagerCapabilitiesChecker(Context context, x50 function1) {
        context.getClass();
        function1.getClass();
        this.context = context;
        this.isClassPresent = function1;
    }

    private final boolean isStartupProviderRegistered() {
        Object obj;
        try {
            // getProviderInfo throws when no provider with this component name is registered for
            // the package. Any throw is caught and stored as an e71, which the instanceof test
            // below treats as not registered.
            obj = this.context.getPackageManager().getProviderInfo(new ComponentName(this.context.getPackageName(), STARTUP_PROVIDER_CLASS), 0);
        } catch (Throwable th) {
            obj = new e71(th);
        }
        // Any non-e71 result, including the returned provider info, counts as registered.
        return !(obj instanceof e71);
    }

    @Override
    public List<Android.Capability> invoke() {
        sk0 capabilities = yx4.h();
        if (((Boolean) this.isClassPresent.invoke(WORK_MANAGER)).booleanValue()) {
            capabilities.add(Android.Capability.CAPABILITY_WORK_MANAGER);
        }
        if (((Boolean) this.isClassPresent.invoke(WORK_DATABASE_IMPL)).booleanValue()) {
            capabilities.add(Android.Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL);
        }
        if (isStartupProviderRegistered()) {
            capabilities.add(Android.Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER);
        }
        return yx4.b(capabilities);
    }

    public WorkManagerCapabilitiesChecker(Context context, x50 function1, int i, ir marker) {
        // Bit 2 of i picks the function. i = 2 uses WorkManagerCapabilitiesChecker$1.INSTANCE,
        // while i = 0 keeps function1; context is always passed through.
        this(context, (i & 2) != 0 ? WorkManagerCapabilitiesChecker$1.INSTANCE : function1);
    }
}

/*
 * Reports which optional libraries are on the classpath by testing a fixed list of class names,
 * each paired with a capability value. PROBES is built once in the static initializer. invoke
 * keeps the pairs whose class name the isClassPresent function accepts and maps them to their
 * capabilities, in PROBES order. The no-argument constructor uses
 * ClassPresenceCapabilitiesChecker$1, which loads the class by name; any other String-to-Boolean
 * function may be passed in instead.
 */
package com.unity3d.ads.core.domain.capability;

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.ir;
import unnamed.oj;
import unnamed.pj;
import unnamed.px0;
import unnamed.x50;

public final class ClassPresenceCapabilitiesChecker implements CapabilitiesChecker {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances. Each entry holds a capability in field c and the fully qualified
     * class name to probe in field d.
     */
    private static final List<px0> PROBES;
    private final x50 isClassPresent;

    public static final class Companion {
        public Companion(ir marker) {
            this();
        }

        private Companion() {
        }

        public final List<px0> getPROBES() {
            return ClassPresenceCapabilitiesChecker.PROBES;
        }
    }

    static {
        // The order of these ten pairs sets the order of the capabilities that invoke returns.
        Android.Capability capability = Android.Capability.CAPABILITY_CRONET;
        px0 matchPair = new px0(capability, "org.chromium.net.CronetEngine");
        Android.Capability capability2 = Android.Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER;
        px0 matchPair2 = new px0(capability2, "org.chromium.net.impl.JavaCronetProvider");
        Android.Capability capability3 = Android.Capability.CAPABILITY_OKHTTP3;
        px0 matchPair3 = new px0(capability3, "okhttp3.OkHttpClient");
        Android.Capability capability4 = Android.Capability.CAPABILITY_PLAY_SERVICES_BASE;
        px0 matchPair4 = new px0(capability4, "com.google.android.gms.common.GoogleApiAvailability");
        Android.Capability capability5 = Android.Capability.CAPABILITY_OMID;
        px0 matchPair5 = new px0(capability5, "com.iab.omid.library.unity3d.Omid");
        Android.Capability capability6 = Android.Capability.CAPABILITY_INSTALL_REFERRER;
        px0 matchPair6 = new px0(capability6, "com.android.installreferrer.api.InstallReferrerClient");
        Android.Capability capability7 = Android.Capability.CAPABILITY_APP_SET_ID;
        px0 matchPair7 = new px0(capability7, "com.google.android.gms.appset.AppSet");
        Android.Capability capability8 = Android.Capability.CAPABILITY_FIREBASE_INSTALLATIONS;
        px0 matchPair8 = new px0(capability8, "com.google.firebase.installations.FirebaseInstallations");
        Android.Capability capability9 = Android.Capability.CAPABILITY_BILLING_CLIENT;
        px0 matchPair9 = new px0(capability9, "com.android.billingclient.api.BillingClient");
        Android.Capability capability10 = Android.Capability.CAPABILITY_AD_QUALITY;
        PROBES = oj.I(new px0[]{matchPair, matchPair2, matchPair3, matchPair4, matchPair5, matchPair6, matchPair7, matchPair8, matchPair9, new px0(capability10, "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality")});
    }

    public ClassPresenceCapabilitiesChecker(x50 function1, int i, ir marker) {
        // Bit 1 of i picks the function. For example, i = 1 ignores function1 and uses
        // ClassPresenceCapabilitiesChecker$1.INSTANCE, while i = 0 keeps function1.
        this((i & 1) != 0 ? ClassPresenceCapabilitiesChecker$1.INSTANCE : function1);
    }

    @Override
    public List<Android.Capability> invoke() {
        Iterable iterable = PROBES;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            // The second field of each probe is read as the class name string passed to the
            // presence test.
            String str = (String) ((px0) obj).d;
            // The function must return a Boolean; the cast and the unboxing fail if it returns
            // anything else.
            if (((Boolean) this.isClassPresent.invoke((String) str)).booleanValue()) {
                arrayList.add(obj);
            }
        }
        // The second pass keeps only each surviving probe's capability. If all ten classes are
        // missing, an empty list is returned.
        ArrayList arrayList2 = new ArrayList(pj.O(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add((Android.Capability) ((px0) it.next()).c);
        }
        return arrayList2;
    }

    public ClassPresenceCapabilitiesChecker(x50 function1) {
        // Throws NullPointerException for a null function, so isClassPresent is never null once
        // built.
        function1.getClass();
        this.isClassPresent = function1;
    }

    public ClassPresenceCapabilitiesChecker() {
        // Passes i = 1 with a null function, so the bitmask constructor replaces the null with the
        // default before the null check at 364.
        this(null, 1, null);
    }
}

/*
 * Gathers Android quick capabilities by running every supplied checker and merging their results
 * into one Android protobuf message. The message is held by capabilitiesDelegate, which is built
 * from an IndexedLambda over this instance; invoke and getCapabilities return the delegate's
 * value. buildAndroidCapabilities does the work: it wraps a fresh builder in the protobuf DSL and
 * collects each checker's list into one ArrayList. It then passes that list through the nj helpers
 * before adding it to the capabilities field and building.
 */
package com.unity3d.ads.core.domain.capability;

import com.google.protobuf.kotlin.DslList;

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android;
import gatewayprotocol.v1.QuickCapabilitiesKt;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndexedLambda;
import unnamed.li0;
import unnamed.nj;
import unnamed.pi1;
import unnamed.tj;

public final class AndroidGatherQuickCapabilities implements GatherQuickCapabilities {
    private final li0 capabilitiesDelegate;
    private final List<CapabilitiesChecker> checkers;

    public AndroidGatherQuickCapabilities(List<? extends CapabilitiesChecker> list) {
        list.getClass();
        this.checkers = (List<CapabilitiesChecker>) list;
        this.capabilitiesDelegate = new pi1(new IndexedLambda(this, (byte) 6));
    }

    public static final Android buildAndroidCapabilities(AndroidGatherQuickCapabilities androidGatherQuickCapabilities) {
        QuickCapabilitiesKt quickCapabilitiesKt = QuickCapabilitiesKt.INSTANCE;
        QuickCapabilitiesKt.AndroidKt.Dsl.Companion companion = QuickCapabilitiesKt.AndroidKt.Dsl.Companion;
        Android.Builder builder = Android.newBuilder();
        builder.getClass();
        QuickCapabilitiesKt.AndroidKt.Dsl dsl = companion._create(builder);
        DslList capabilitiesList = dsl.getCapabilities();
        // Checkers run in list order. An empty checker list gives an empty list, and the built
        // message then has no capabilities.
        Iterable<CapabilitiesChecker> iterable = androidGatherQuickCapabilities.checkers;
        ArrayList arrayList = new ArrayList();
        for (CapabilitiesChecker capabilitiesChecker : iterable) {
            tj.S((Iterable) capabilitiesChecker.invoke(), arrayList);
        }
        dsl.addAllCapabilities(capabilitiesList, (Iterable) nj.t0(nj.x0(arrayList)));
        return dsl._build();
    }

    private final Android getCapabilities() {
        return (Android) this.capabilitiesDelegate.getValue();
    }

    @Override
    public Android invoke() {
        return getCapabilities();
    }
}

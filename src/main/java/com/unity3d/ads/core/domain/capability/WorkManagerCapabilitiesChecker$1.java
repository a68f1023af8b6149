/*
 * Singleton function object used as WorkManagerCapabilitiesChecker's default presence test. It
 * forwards a string to isClassResolvable and boxes the answer; its untyped invoke casts the
 * argument to String first.
 */
package com.unity3d.ads.core.domain.capability;

import unnamed.x50;
import unnamed.x60;

final class WorkManagerCapabilitiesChecker$1 extends x60 implements x50 {
    public static final WorkManagerCapabilitiesChecker$1 INSTANCE = new WorkManagerCapabilitiesChecker$1();

    public WorkManagerCapabilitiesChecker$1() {
        super(1, CapabilitiesCheckerKt.class, "isClassResolvable", "isClassResolvable(Ljava/lang/String;)Z", 1);
    }

    public final Boolean invoke(String str) {
        str.getClass();
        return Boolean.valueOf(CapabilitiesCheckerKt.isClassResolvable(str));
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((String) obj);
    }
}

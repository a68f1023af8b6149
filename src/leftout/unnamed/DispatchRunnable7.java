// Members moved unchanged from src/main/java/unnamed/DispatchRunnable7.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.unity3d.mediation.LevelPlayInitError;

import io.appmetrica.analytics.impl.Z9;

/**
 * Forwards the int value to a target chosen by kind. Kind 3 calls static Z9.a with the target,
 * kind 4 calls a on a yads.as4, and every other kind calls a on a yads.mn.
 */
final class DispatchRunnable7 implements Runnable {
    // cases moved from run()'s switch (kind); no code constructs kinds 3, 4 or any other kind
    // that reaches default (RadarMapController builds kind 0, AdManager kind 1)
    @Override
    public final void run() {
        byte kind = this.kind;
        int value = this.value;
        Object target = this.target;

        // The target cast must match the kind, or run throws ClassCastException.
        switch(kind) {
            case 3: {
                Z9 instance = (Z9)target;
                Z9.a(instance, value);
                break;
            }
            case 4: {
                ((yads.as4)target).a(value);
                break;
            }
            default: {
                ((yads.mn)target).a(value);
            }
        }
    }
}

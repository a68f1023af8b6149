/*
 * Receives telephony display-info updates, treats the NR NSA, NR NSA mmWave and NR advanced
 * override types as 5G, and passes 10 for those or 5 for any other type to the NetworkTypeListener
 * given at construction.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class TelephonyDisplayInfoListener
        extends TelephonyCallback
        implements TelephonyCallback.DisplayInfoListener {

    public final NetworkTypeListener listener;

    public TelephonyDisplayInfoListener(NetworkTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int overrideType = info.getOverrideNetworkType();
        boolean is5GNetworkType =
                overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                        || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                        || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        // Same truth value as is5GNetworkType; it only turns the check into a boolean compared
        // through an int.
        boolean is5G = 1 == (is5GNetworkType ? 1 : 0);
        // 5G override types report 10, everything else 5
        int networkType = is5G
                ? 10
                : 5;
        listener.notifyNetworkType(networkType);
    }
}

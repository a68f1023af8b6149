/*
 * Bridges app-event callbacks from the ads client interface to an AppEventListener, passing both
 * strings through unchanged and in the same order.
 */
package unnamed;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zzck;

public final class AppEventForwarder extends zzck {
    public final AppEventListener listener;

    public AppEventForwarder(final AppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zza(final String s, final String s2) {
        this.listener.onAppEvent(s, s2);
    }
}

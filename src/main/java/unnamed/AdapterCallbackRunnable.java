/*
 * Packages an adapter, a placement string and an events list so that one of two static calls on
 * class c can run later as a Runnable. Mode 0 selects c.e, any other mode selects c.d, and both
 * receive the three stored values unchanged.
 */
package unnamed;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;

import java.util.List;

public final class AdapterCallbackRunnable implements Runnable {
    public final byte mode;
    public final AdapterBaseInterface adapter;
    public final String placement;
    public final List events;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                com.ironsource.mediationsdk.c.e(this.adapter, this.placement, this.events);
                return;
            }
            // Every nonzero mode lands here, not just 1.
            default: {
                com.ironsource.mediationsdk.c.d(this.adapter, this.placement, this.events);
                return;
            }
        }
    }

    public AdapterCallbackRunnable(final AdapterBaseInterface adapter, final String placement, final List events,
                                   final byte mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.placement = placement;
        this.events = events;
    }
}

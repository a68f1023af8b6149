package unnamed;

import ada.Addons.MyBillingManager;

/**
 * Ends a purchase-status refresh that got no answer in time: the waiting callers get "not
 * purchased" for that refresh.
 */
public final class TimeoutRunnable implements Runnable {

    private final long version;

    public TimeoutRunnable(long version) {
        this.version = version;
    }

    @Override
    public final void run() {
        MyBillingManager.callback.deliverResult(version, false, false);
    }
}

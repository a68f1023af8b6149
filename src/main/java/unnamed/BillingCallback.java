/*
 * Guards one status refresh with the object's monitor. onResult only forwards to deliverResult,
 * which tests version and state in one locked step. Whichever of the store answer and the timeout
 * comes first resets state to 1, and the other then finds state not 2 and returns early.
 */
package unnamed;

/**
 * The state of a purchase status refresh (MyBillingManager.refreshStatus). state is 1 while idle
 * and 2 while a refresh runs; version names the refresh, so a late answer to an older one is
 * dropped. Both fields are used only while holding this object's monitor.
 */
public final class BillingCallback {
    public int state;
    public long version;

    /**
     * The refresh named by version ends: the first answer for the current refresh, whether it came
     * from the store or from the 20 s timeout, sets the state back to idle.
     */
    public void deliverResult(long version, boolean signaturesValid, boolean purchased) {
        synchronized (this) {
            // Example: with version 7 current and state 2, a late answer for 6 returns here and
            // leaves the refresh running.
            if (version != this.version || state != 2) {
                return;
            }
            state = 1;
        }
    }

    /**
     * The store's answer to the purchases query made for the refresh with this version.
     */
    public void onResult(long version, boolean signaturesValid, boolean purchased) {
        deliverResult(version, signaturesValid, purchased);
    }
}

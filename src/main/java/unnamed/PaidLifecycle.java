/*
 * Single shared lifecycle built on BaseLifecycle with fixed preference keys "paidv2_id" and
 * "paidv2_creation_time". Each method here locks PaidLifecycle.class, the same lock getInstance
 * uses, so creating the instance, starting a session and clearing the id never overlap.
 * createSession starts a real session only when MapDispatcher.isEnabled(), and otherwise returns
 * an empty TileRequest.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PaidLifecycle extends BaseLifecycle {

    public static PaidLifecycle instance;

    public static final PaidLifecycle getInstance(Context context) {
        synchronized (PaidLifecycle.class) {
            if (instance == null) {
                String key = "paidv2_id";
                String key2 = "paidv2_creation_time";
                String tag = "PaidV2LifecycleImpl";
                // Only the context from the first call is kept; later calls ignore theirs.
                instance = new PaidLifecycle(context, key, key2, tag);
            }
            PaidLifecycle instance = PaidLifecycle.instance;
            return instance;
        }
    }

    public PaidLifecycle(Context context, String key, String key2, String tag) {
        super(context, key, key2, tag);
    }

    public final TileRequest createSession(long timestamp, boolean flag) {
        synchronized (PaidLifecycle.class) {
            if (MapDispatcher.isEnabled()) {
                return startSession(null, null, timestamp, flag);
            }
            return new TileRequest();
        }
    }

    public final void clearStoredId() {
        synchronized (PaidLifecycle.class) {
            ContextHolder holder = this.holder;
            String key = this.key;
            SharedPreferences prefs = (SharedPreferences) holder.preferences;
            // removeStoredId(false) runs only when the preferences already hold the key.
            if (prefs.contains(key)) {
                removeStoredId(false);
                return;
            }
        }
    }
}

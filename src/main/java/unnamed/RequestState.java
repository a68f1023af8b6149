/*
 * Plain fields with no locking of their own; callers hold the loader's lock around track and
 * register. Each waiter records the generation it was made in, so raising generation makes every
 * older waiter stop counting at once.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Bookkeeping of one TileLoader's tile requests, guarded by its own lock. requests maps a tile key
 * to the waiters for it; retrying and completed hold keys that failed and that loaded.
 */
public final class RequestState {
    public boolean cancelled;
    public boolean active;
    public long generation;
    public final HashMap<String, RequestEntry> requests = new HashMap<>();
    public final HashSet<String> retrying = new HashSet<>();
    public final HashSet<String> completed = new HashSet<>();
    public boolean anySucceeded;
    public boolean anyAbandoned;
    public long lastActivityMillis;
    public long lastChangeMillis;
    /**
     * The backoff starts at one second.
     */
    public long backoffMillis = 1000L;
    public long nextRetryMillis;

    /**
     * True while the waiter still counts: the loader is active and not cancelled, the waiter was
     * registered in the current generation and its entry still holds it. Call under the lock.
     */
    public final boolean track(TileWaiter waiter) {
        // Cancellation, inactivity or an older generation each fail at once. Example: a waiter
        // from generation 2 returns false after generation becomes 3.
        if (cancelled || !active || waiter.generation != generation) {
            return false;
        }
        RequestEntry entry = requests.get(waiter.key);
        // An entry that was removed, or a waiter taken out of its set, also ends tracking.
        return entry != null && entry.waiters.contains(waiter);
    }

    /** Registers a waiter for the tile key in the current generation, or returns null while inactive. */
    public final TileWaiter register(String key, long now) {
        if (cancelled || !active) {
            return null;
        }
        RequestEntry entry = requests.get(key);
        // The first waiter for a key creates its entry; later waiters join the same set.
        if (entry == null) {
            entry = new RequestEntry();
            requests.put(key, entry);
        }
        // Each call makes a new waiter stamped with the current generation.
        TileWaiter waiter = new TileWaiter(key, generation);
        entry.waiters.add(waiter);
        // Only a successful registration updates lastActivityMillis; the null return leaves every
        // field untouched.
        lastActivityMillis = now;
        return waiter;
    }
}

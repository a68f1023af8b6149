/*
 * Mutable record for one tile. waiters is a set, so adding the same waiter twice keeps one copy.
 */
package unnamed;

import java.util.HashSet;

/** The waiters for one tile of a TileLoader and whether the tile loaded or was given up. */
public final class RequestEntry {
    public final HashSet<TileWaiter> waiters = new HashSet<>();
    public boolean loaded;
    public boolean abandoned;
}

/*
 * Plain mutable holder with no logic; whoever runs the check reads and writes its fields directly.
 */
package unnamed;

import android.net.Network;

/**
 * The ad country check (AdManager.countryState). allowed is meaningful only while allowedKnown is
 * set; the result holds for the network it was made on until validUntil (elapsed realtime).
 * generation names the current check, so answers to older ones are dropped.
 */
public final class NetworkState {
    public boolean allowed;
    public boolean allowedKnown;
    public boolean refreshing;
    public int generation;
    public Network network;
    public long validUntil;
}

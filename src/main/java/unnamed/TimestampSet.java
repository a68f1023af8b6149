/*
 * Holds seven public long fields and has no methods.
 */
package unnamed;

public final class TimestampSet {
    public long hitCount;
    public long missCount;
    public long bytesUsed;
    public long bytesLimit;
    public long firstSeenAt;
    public long lastSeenAt;
    public long tierMask;
}

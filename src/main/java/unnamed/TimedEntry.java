/*
 * Pairs an EntryPayload with start and end times in milliseconds, set once by the constructor as
 * public final fields.
 */
package unnamed;

public final class TimedEntry {
    public final EntryPayload payload;
    public final long startMillis;
    public final long endMillis;

    public TimedEntry(EntryPayload payload, long startMillis, long endMillis) {
        this.payload = payload;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}

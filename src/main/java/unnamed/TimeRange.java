/*
 * Holds an end value and a duration as two mutable longs.
 */
package unnamed;

public final class TimeRange {
    public long endMs;

    public TimeRange() {
        // Both are set to Long.MIN_VALUE + 1, which differs from the zeros left by the int
        // constructor.
        this.endMs = -9223372036854775807L;
        this.durationMs = -9223372036854775807L;
    }

    public TimeRange(long endMs, long durationMs) {
        super();
        this.endMs = endMs;
        this.durationMs = durationMs;
    }

    // Leaves both values at zero.
    public TimeRange(int ignored) {}

    public long durationMs;
}

/*
 * A LongRange built from a start and end that also serves as TimeBounds, answering with fixed
 * values whatever the range: min time -1, max time -2147483647, and 0 from every clamp.
 */
package unnamed;

public final class LongRangeImpl extends LongRange implements TimeBounds {

    public LongRangeImpl(long start, long end) {
        super(start, end);
    }

    @Override
    public final long getMinTime() {
        return -1;
    }

    @Override
    public final int getMaxTime() {
        return -2147483648 + 1;
    }

    @Override
    public final long clampTime(long time) {
        return 0;
    }
}

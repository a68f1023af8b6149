/*
 * Gives each element its FrameData time as a long, so frame lists can be ordered by time.
 */
package unnamed;

import java.util.function.ToLongFunction;

/** Sort key of the wind frames: their time. */
public final class FieldExtractor implements ToLongFunction {
    public final byte kind;

    public FieldExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object value) {
        // Any element that is not a FrameData throws ClassCastException.
        return ((FrameData) value).time;
    }
}

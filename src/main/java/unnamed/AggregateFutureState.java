/*
 * Chooses, once at class load, which state helper the shared static helper field holds: a
 * SafeStateHelper if its constructor succeeds, otherwise a FallbackStateHelper, with the failure
 * logged at SEVERE.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public abstract class AggregateFutureState extends BaseFuture {
    public static final LazyLogger log = new LazyLogger(AggregateFutureState.class, (byte) 1);
    public static final SampleSizeCalculator helper;
    public volatile Set seenExceptions;
    public volatile int remaining;

    static {
        Throwable thrown;
        SampleSizeCalculator atomicHelper;
        // falls back to the second helper when the first one cannot be created
        try {
            atomicHelper = new SafeStateHelper();
            thrown = null;
        } catch (Throwable t) {
            thrown = t;
            atomicHelper = new FallbackStateHelper();
        }
        helper = atomicHelper;
        if (thrown != null) {
            log.get().logp(Level.SEVERE, "com.google.common.util.concurrent.AggregateFutureState",
                    "<clinit>", "SafeAtomicHelper is broken!", thrown);
        }
    }
}

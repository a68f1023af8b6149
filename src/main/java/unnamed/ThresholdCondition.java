/*
 * Reports whether a piece of background work is still current by comparing a token captured at
 * creation with the owner's live counter. Kinds 0, 1 and 3 compare against loadGeneration and kind
 * 2 against tileRequestId, and these four also fail once the current thread is interrupted. Kind 4
 * compares against frameRequestId with no interrupt test. Any other kind defers to
 * WindLoader.isCurrent.
 */
package unnamed;

import java.util.function.BooleanSupplier;

public final class ThresholdCondition implements BooleanSupplier {
    public final byte kind;
    public final Object owner;
    /**
     * The counter value taken when the work started; once the owner moves its counter on, the
     * condition turns false.
     */
    public final long expectedToken;

    public ThresholdCondition(Object owner, long expectedToken, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.expectedToken = expectedToken;
    }

    @Override
    public final boolean getAsBoolean() {
        switch(this.kind) {
            case 0: {
                return ((RadarMapController)this.owner).loadGeneration == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 1: {
                return ((RadarMapController)this.owner).loadGeneration == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 2: {
                return ((RadarMapController)this.owner).tileRequestId == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 3: {
                return ((RadarMapController)this.owner).loadGeneration == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 4: {
                return ((RadarMapController)this.owner).frameRequestId == this.expectedToken;
            }
            default: {
                return ((WindLoader)this.owner).isCurrent(this.expectedToken);
            }
        }
    }
}

package unnamed;

import java.util.function.BooleanSupplier;

public final class ThresholdCondition implements BooleanSupplier {
    public final byte kind;
    public final Object owner;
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
                return ((RadarLayer)this.owner).loadToken == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 1: {
                return ((RadarLayer)this.owner).loadToken == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 2: {
                return ((RadarLayer)this.owner).overlayToken == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 3: {
                return ((RadarLayer)this.owner).loadToken == this.expectedToken && !Thread.currentThread().isInterrupted();
            }
            case 4: {
                return ((RadarLayer)this.owner).frameToken == this.expectedToken;
            }
            default: {
                return ((GenerationTracker)this.owner).isCurrent(this.expectedToken);
            }
        }
    }
}

/*
 * Abstract base whose only constructor passes null and 0 to its parent.
 */
package unnamed;

public abstract class AbstractLiteMessage extends mb2 implements k85 {
    public static final int NO_FLAGS = 0;

    protected AbstractLiteMessage() {
        super(null, 0);
    }
}

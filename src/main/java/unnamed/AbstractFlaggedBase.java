/*
 * Abstract remote-service base that passes null to its superclass and defines a zero flags
 * constant.
 */
package unnamed;

public abstract class AbstractFlaggedBase extends DescriptorStub implements RemoteService {
    public static final int NO_FLAGS = 0;

    protected AbstractFlaggedBase() {
        super(null);
    }
}

/*
 * Initializable component whose canInitialize always returns false; it passes the runtime and 0 to
 * its base.
 */
package unnamed;

public final class ConstantFalseProvider extends InitializableComponent {

    public ConstantFalseProvider(MeasurementRuntime runtime) {
        super(runtime, 0);
    }

    @Override
    public final boolean canInitialize() {
        return false;
    }
}

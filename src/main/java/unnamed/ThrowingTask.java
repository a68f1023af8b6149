/*
 * Callback, built with false passed to its base, whose handle runs the delegate's onHandle and
 * then throws a NullPointerException.
 */
package unnamed;

public final class ThrowingTask extends ToggleableCallback {
    public final CallbackTarget delegate;

    public ThrowingTask(CallbackTarget delegate) {
        super(false);
        this.delegate = delegate;
    }

    @Override
    public final void handle() {
        delegate.onHandle();
        // Never completes normally.
        throw null;
    }
}

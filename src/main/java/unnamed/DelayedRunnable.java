package unnamed;

/**
 * A step posted to the main looper, selected by kind.
 */
public final class DelayedRunnable implements Runnable {
    public final int value;
    public final byte kind;

    public DelayedRunnable(int value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The first-run page is closed and the screen value chose is shown.
                WidgetHelper3.delayedHide(value);
                return;
            default:
        }
    }
}

package unnamed;

/**
 * Listener that ignores what it is told, chosen by kind. Kind 6 is the radar map screen's listener
 * (MapConfig.listener); the radar notifies it of nothing.
 */
public class NoOpListener {
    public final byte kind;

    public NoOpListener(byte kind) {
        this.kind = kind;
    }
}

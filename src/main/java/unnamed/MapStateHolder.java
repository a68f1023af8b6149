/*
 * Plain mutable fields; the panel code changes mode and pendingClose as it moves between the
 * numbered states.
 */
package unnamed;

/**
 * State of the radar screen's layer panel: mode 1 closed, 2 opening, 3 open, 4 closing, 5 torn
 * down; pendingClose keeps a close asked for while opening. active is cleared on teardown.
 */
public final class MapStateHolder {
    public int mode;
    public boolean pendingClose;
    public boolean active;
}

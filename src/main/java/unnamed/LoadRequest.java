/*
 * A one-shot holder for a readiness action: take hands the action out at most once, and after
 * close every take returns null. Both methods are synchronized, so each sees the other's changes.
 */
package unnamed;

/**
 * One wait for the map SDK to be prepared (see MapSdkLoader). onReady runs once the SDK is ready,
 * unless the request was closed before, which happens when a newer request replaces it or the
 * map controller is restarted.
 */
public final class LoadRequest {
    public Runnable onReady;
    public boolean closed;

    public final synchronized void close() {
        closed = true;
        onReady = null;
    }

    /** Takes the action to run, or null when the request was closed. */
    public final synchronized Runnable take() {
        Runnable action = closed ? null : onReady;
        // The action is cleared on every take, so a second take returns null even when the request
        // was never closed.
        onReady = null;
        return action;
    }
}

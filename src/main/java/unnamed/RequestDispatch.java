/*
 * Runnable that gets the action from take() and runs it only when that returns non-null.
 */
package unnamed;

/** Runs a map SDK request's action on the main thread, unless the request was closed meanwhile. */
public final class RequestDispatch implements Runnable {
    public final LoadRequest request;
    public final byte kind;

    public RequestDispatch(LoadRequest request, byte kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Runnable action = request.take();
        if (action != null) {
            action.run();
        }
    }
}

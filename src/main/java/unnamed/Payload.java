/*
 * Mutable retry state for acknowledging one purchase token: the token is fixed, while the counter,
 * the flag and the two scheduled tasks change as tries are made.
 */
package unnamed;

/**
 * A purchase token waiting for its acknowledgement. attempt counts the tries made so far, and
 * pending is true while the reply to the current try is awaited.
 */
public final class Payload {
    public final String token;
    public int attempt;
    public boolean pending;
    public SurfaceDestroyedTask retryTask;
    public DeferredTask timeoutTask;

    public Payload(String token) {
        this.token = token;
    }
}

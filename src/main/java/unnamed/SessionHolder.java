/*
 * Holds a session's id, config and callback, plus two listener adapters built on this holder with
 * bytes 0 and 1. listener is mutable and starts null.
 */
package unnamed;

public final class SessionHolder {
    public final String sessionId;
    public final SessionConfig config;
    public final SessionCallback callback;
    /**
     * Field initializers run before the constructor body, so both adapters receive this before
     * sessionId, config and callback are assigned.
     */
    public final SessionListenerAdapter firstListener = new SessionListenerAdapter(this, (byte) 0);
    public final SessionListenerAdapter secondListener = new SessionListenerAdapter(this, (byte) 1);
    public SessionListener listener;

    public SessionHolder(String sessionId, SessionConfig config, SessionCallback callback) {
        this.sessionId = sessionId;
        this.config = config;
        this.callback = callback;
    }
}

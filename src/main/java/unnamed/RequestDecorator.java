/*
 * Holds a string and appends it to any User-Agent already set on a connection.
 */
package unnamed;

import java.net.HttpURLConnection;

/** Adds the app version (value) to a map download's User-Agent. */
public final class RequestDecorator {
    public final String value;
    public final byte kind;

    public RequestDecorator(String value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    public final void apply(HttpURLConnection connection) {
        String agent = connection.getRequestProperty("User-Agent");
        // With no existing agent, the header becomes just value; agent "A" with value "2" gives
        // "A/2". This must run before the connection is opened, since request properties cannot
        // change after connecting.
        connection.setRequestProperty("User-Agent", agent == null ? value : agent + "/" + value);
    }
}

/*
 * Two-method listener told when a connection is established or lost.
 */
package unnamed;

public interface ConnectionCallbacks {
    void onDisconnected();

    void onConnected();
}

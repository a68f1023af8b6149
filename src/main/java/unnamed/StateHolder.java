/*
 * Holds one StateStore, created with the holder and kept for its lifetime.
 */
package unnamed;

public final class StateHolder {
    public final StateStore state = new StateStore();
}

/*
 * Single-method callback that receives an EventPayload and returns nothing.
 */
package unnamed;

public interface Listener {
    void accept(EventPayload arg0);
}

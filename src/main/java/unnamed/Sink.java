/*
 * A single-method callback that takes any object through accept2.
 */
package unnamed;

public interface Sink {
    void accept2(Object obj);
}

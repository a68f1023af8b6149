/*
 * Supplies one value on demand through getValue, returned as a plain Object.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
}

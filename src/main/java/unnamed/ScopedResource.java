/*
 * Subtype of AutoCloseable that declares no methods of its own.
 */
package unnamed;

public interface ScopedResource extends AutoCloseable {
}

/*
 * Single-method function interface that maps one Object to another.
 */
package unnamed;

public interface Transformer2 {
    Object apply(Object arg0);
}

/*
 * Single-method predicate over an int, where true means the value is accepted.
 */
package unnamed;

public interface IntFilter
{
    boolean accepts(int p0);
}

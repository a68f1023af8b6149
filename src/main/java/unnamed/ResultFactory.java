/*
 * Creates an AdInteractor from an int and a String.
 */
package unnamed;

public interface ResultFactory
{
    AdInteractor create(final int p0, final String p1);
}

/*
 * ValueAdapter whose subclasses must supply getResult, which returns another ValueAdapter.
 */
package unnamed;

public abstract class ResultBase extends ValueAdapter {
    public abstract ValueAdapter getResult();
}

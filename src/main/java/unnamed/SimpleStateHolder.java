/*
 * StateHolder built either from a given ViewState or through the parent's no-argument constructor.
 */
package unnamed;

public final class SimpleStateHolder extends StateHolder
{
    public SimpleStateHolder(final ViewState viewState) {
        super(viewState);
    }
    
    public SimpleStateHolder() {
    }
}

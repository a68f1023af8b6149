/*
 * Abstract base for handlers that give a default ViewState and attach or detach a DataSource; the
 * no-argument constructor passes along a new ViewState.
 */
package unnamed;

public abstract class AbstractSessionHandler {
    public AbstractSessionHandler() {
        this(new ViewState());
    }

    public final void reset() {

    }

    public AbstractSessionHandler(ViewState viewState) {
    }

    public abstract ViewState getDefaultConfig();

    public abstract void bindSource(DataSource dataSource);

    public abstract void unbindSource(DataSource dataSource);
}

/*
 * Immutable holder grouping a service's config, state and snapshot, which the constructor takes in
 * that order.
 */
package unnamed;

public final class ServiceBundle {
    public final ServiceSnapshot snapshot;
    public final ServiceConfig config;
    public final ServiceState state;

    public ServiceBundle(ServiceConfig config, ServiceState state, ServiceSnapshot snapshot) {
        this.config = config;
        this.state = state;
        this.snapshot = snapshot;
    }
}

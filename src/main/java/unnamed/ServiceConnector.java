/*
 * Adds no behavior and forwards the context and handler to ConnectorBase.
 */
package unnamed;

public final class ServiceConnector extends ConnectorBase {
    public ServiceConnector(ConnectorContext context, MultiRoleHandler multiRoleHandler) {
        super(context, multiRoleHandler);
    }
}

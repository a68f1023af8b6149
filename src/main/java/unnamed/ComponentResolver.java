/*
 * Looks up an AdInteractor for a type string, trying a direct map first and then a route chosen by
 * namespace. Namespace 4 checks a factory map and then an alias map. Namespace 1 asks a lazily
 * supplied fallback resolver, but only when the config has a remote source. Other namespaces yield
 * null, and anything found off the direct map is wrapped in a MappedInteractor.
 */
package unnamed;

import java.util.Map;

public final class ComponentResolver implements ResultFactory {
    public final Map directory;
    public final Map aliases;
    public final Map factories;
    public final DeferredSupplier fallbackSupplier;
    public final ResolverConfig config;

    public ComponentResolver(Map directory, Map aliases, Map factories, DeferredSupplier fallbackSupplier, ResolverConfig config) {
        this.directory = directory;
        this.aliases = aliases;
        this.factories = factories;
        this.fallbackSupplier = fallbackSupplier;
        this.config = config;
    }

    @Override
    public final AdInteractor create(int namespace, String type) {
        // A direct hit wins for any namespace, including unsupported ones, and is returned
        // unwrapped.
        AdInteractor direct = (AdInteractor) directory.get(type);
        if (direct != null) {
            return direct;
        }
        AdInteractor resolved;
        if (namespace != 1) {
            if (namespace != 4) {
                return null;
            }
            InteractorFactory factory = (InteractorFactory) factories.get(type);
            if (factory != null) {
                // A factory takes precedence over an alias and is wrapped with the FACTORY mapper.
                return new MappedInteractor(factory, ResultMapper.FACTORY);
            }
            resolved = (AdInteractor) aliases.get(type);
            if (resolved == null) {
                return null;
            }
        } else {
            if (config.remoteSource == null) {
                return null;
            }
            ResultFactory fallbackFactory = (ResultFactory) fallbackSupplier.get();
            // The fallback is asked with the same namespace and type.
            resolved = fallbackFactory.create(namespace, type);
            if (resolved == null) {
                return null;
            }
        }
        return new MappedInteractor(resolved, ResultMapper.DIRECT);
    }
}

/*
 * Bundles a primary source, a listener and the shared default config source. The static
 * pendingKeys set and lock belong to the class, so every instance shares them.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class InstanceRegistry {
    public static final LinkedHashSet pendingKeys = new LinkedHashSet();
    public static final Object lock = new Object();
    public final PrimarySource primary;
    public final ConfigSource defaultConfig;
    public final Supplier2 listener;

    public InstanceRegistry(PrimarySource primary, Supplier2 listener) {
        // The default config is not a parameter; every instance gets DefaultConfigSource.INSTANCE.
        DefaultConfigSource defaultConfigSource = DefaultConfigSource.INSTANCE;
        this.primary = primary;
        this.defaultConfig = defaultConfigSource;
        this.listener = listener;
    }
}

/*
 * Produces a value on each get call, with the mode byte choosing the recipe. Mode 0 builds a new
 * Store from a File, a Config and StoreSettings taken from the three suppliers. Any other mode
 * wraps the first two suppliers as providers; when the third supplier's Flags report enabled, it
 * takes the backend from the second provider, otherwise from the first, and checks it with
 * requireProvided before returning it.
 */
package unnamed;

import java.io.File;

public final class SupplierFactory implements ValueSource {
    public final byte mode;
    public final DeferredSupplier fileSupplier;
    public final DeferredSupplier configSupplier;
    public final ValueSupplier flagSupplier;

    /**
     * flagSupplier arrives as an Object and is cast here, so a value that is not a ValueSupplier
     * fails at construction with ClassCastException.
     */
    public SupplierFactory(DeferredSupplier fileSupplier, DeferredSupplier configSupplier, Object flagSupplier, byte mode) {
        this.mode = mode;
        this.fileSupplier = fileSupplier;
        this.configSupplier = configSupplier;
        this.flagSupplier = (ValueSupplier) flagSupplier;
    }

    @Override
    public final Object get() {
        Object result;

        switch (this.mode) {
            case 0: {
                File file = (File) this.fileSupplier.get();
                Config config = (Config) this.configSupplier.get();
                StoreSettings settings = (StoreSettings) this.flagSupplier.get();

                result = new Store(file, config, settings);
                break;
            }
            default: {
                ProviderWrapper defaultProvider = DeferredSupplier.toProvider(this.fileSupplier);
                ProviderWrapper alternateProvider = DeferredSupplier.toProvider(this.configSupplier);
                boolean enabled = ((Flags) this.flagSupplier.get()).isEnabled();
                ProviderWrapper chosen = enabled ? alternateProvider : defaultProvider;

                TaskBackend backend = (TaskBackend) chosen.get();
                SettingsStore.requireProvided(backend);
                result = backend;
            }
        }

        return result;
    }
}

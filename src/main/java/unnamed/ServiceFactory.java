/*
 * Supplies a new service object on each get(), built from four providers: an argument, a lookup, a
 * context-slot value and settings. variant 0 builds a ContextBoundService with mode 0, variant 1
 * builds a NetworkMetricsInvoker, and any other variant builds a ContextBoundService with mode 1.
 * The lookup, context-slot and settings providers are queried on every call, while the argument is
 * read directly from the constant supplier's value.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements Supplier {
    public final byte variant;
    public final ConstantSupplier argumentProvider;
    public final ValueSupplier lookupProvider;
    public final ValueSupplier contextProvider;
    public final ValueSupplier settingsProvider;

    /**
     * The parameter order differs from the field order: lookup and settings come second and third
     * as deferred suppliers, and the context provider comes last.
     */
    public ServiceFactory(byte variant, DeferredSupplier lookupProvider, DeferredSupplier settingsProvider, ConstantSupplier argumentProvider, ConstantSupplier contextProvider) {
        this.variant = variant;
        this.argumentProvider = argumentProvider;
        this.lookupProvider = lookupProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        byte variant = this.variant;
        ValueSupplier settingsProvider = this.settingsProvider;
        ValueSupplier contextProvider = this.contextProvider;
        ValueSupplier lookupProvider = this.lookupProvider;
        ConstantSupplier argumentProvider = this.argumentProvider;
        switch (variant) {
            case 0:
                Argument argument = (Argument) argumentProvider.value;
                ClassLookup lookup = (ClassLookup) lookupProvider.get();
                Context context = (Context) contextProvider.get();
                Settings2 settings = (Settings2) settingsProvider.get();
                return new ContextBoundService(argument, lookup, context, settings, (byte) 0);
            case 1:
                Argument argument2 = (Argument) argumentProvider.value;
                ClassLookup lookup2 = (ClassLookup) lookupProvider.get();
                // In variant 1 the context slot must supply a Flags object instead of a Context;
                // otherwise the cast throws ClassCastException.
                Flags flags = (Flags) contextProvider.get();
                Settings2 settings2 = (Settings2) settingsProvider.get();
                return new NetworkMetricsInvoker(argument2, lookup2, flags, settings2);
            default:
                Argument argument3 = (Argument) argumentProvider.value;
                ClassLookup lookup3 = (ClassLookup) lookupProvider.get();
                Context context2 = (Context) contextProvider.get();
                Settings2 settings3 = (Settings2) settingsProvider.get();
                return new ContextBoundService(argument3, lookup3, context2, settings3, (byte) 1);
        }
    }
}

/*
 * A TaskChain step that ignores its input and starts a new load, fetching the loader from the
 * FeatureModule's provider on every call. Kind 1 loads through ConfigLoader; kind 0 and every
 * other kind load through FlagLoader.
 */
package unnamed;

public final class ValueProvider2 implements TaskChain {
    public final byte kind;
    public final FeatureModule module;

    public ValueProvider2(FeatureModule module, byte kind) {
        super();
        this.kind = kind;
        this.module = module;
    }

    @Override  // unnamed.TaskChain
    public final ListenableFuture apply(Object input) {
        switch(this.kind) {
            case 0: {
                // The cast still throws ClassCastException if the input is not a Boolean or null,
                // although the value is never read.
                Boolean flag = (Boolean)input;
                return ((FlagLoader)this.module.flagLoaderProvider.get()).load();
            }
            case 1: {
                LoadedConfig config = (LoadedConfig)input;
                return ((ConfigLoader)this.module.configLoaderProvider.get()).load();
            }
            default: {
                Boolean flag = (Boolean)input;
                return ((FlagLoader)this.module.flagLoaderProvider.get()).load();
            }
        }
    }
}

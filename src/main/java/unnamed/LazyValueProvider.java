/*
 * Supplies the consent state held in the load parameters; getConsentState and getValue both pass
 * it through requireProvided on every call and return the same object.
 */
package unnamed;

public final class LazyValueProvider implements Supplier {
    public final LoadParams config;

    public LazyValueProvider(LoadParams loadParams) {
        this.config = loadParams;
    }

    public final ConsentState getConsentState() {
        ConsentState consentState = config.config;
        SettingsStore.requireProvided(consentState);
        return consentState;
    }

    @Override
    public final Object getValue() {
        LoadParams params = this.config;
        ConsentState consentState = params.config;
        SettingsStore.requireProvided(consentState);
        return consentState;
    }
}

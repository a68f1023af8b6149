/*
 * Supplier that calls provider.obtain() again on each get and wraps the result. Kind 0 wraps it in
 * a PrimaryFactory and any other kind in a SecondaryFactory. Nothing is kept between calls.
 */
package unnamed;

public final class ProviderFactory implements
        ValueSupplier {

    public final byte kind;
    public final ProviderSource provider;

    public ProviderFactory(ProviderSource provider, byte kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Delegate delegate = this.provider.obtain();
                return new PrimaryFactory(delegate);
            }

            default: {
                Delegate delegate = this.provider.obtain();
                return new SecondaryFactory(delegate);
            }
        }
    }
}

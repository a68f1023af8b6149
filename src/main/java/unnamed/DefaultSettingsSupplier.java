/*
 * Holds a DefaultSettings wrapped in a vh1 built by the constructor, and get() casts the wrapper's
 * c field back to DefaultSettings.
 */
package unnamed;

public final class DefaultSettingsSupplier implements sh1 {
    public static final DefaultSettingsSupplier INSTANCE = new DefaultSettingsSupplier();
    public final vh1 supplier;

    public DefaultSettingsSupplier() {
        DefaultSettings settings = new DefaultSettings();
        this.supplier = new vh1(settings);
    }

    @Override
    public final Object get() {
        return (DefaultSettings) this.supplier.c;
    }
}

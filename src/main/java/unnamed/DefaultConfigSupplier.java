/*
 * Holds a DefaultConfig wrapped in a vh1 built by the constructor, and get() casts the wrapper's c
 * field back to DefaultConfig.
 */
package unnamed;

public final class DefaultConfigSupplier implements sh1 {
    public static final DefaultConfigSupplier INSTANCE = new DefaultConfigSupplier();
    public final vh1 supplier;

    public DefaultConfigSupplier() {
        DefaultConfig config = new DefaultConfig();
        this.supplier = new vh1(config);
    }

    @Override
    public final DefaultConfig get() {
        return (DefaultConfig) this.supplier.c;
    }
}

/*
 * Zero-argument function that calls one of two static methods on its source: discriminator 0
 * selects the first, and any other value selects the second.
 */
package unnamed;

public final class ProviderSwitch implements NoArgFunction {
    public final byte discriminator;
    public final yads.hx2 source;

    public ProviderSwitch(final yads.hx2 source, byte discriminator) {
        this.discriminator = discriminator;
        this.source = source;
    }

    @Override public final Object invoke() {
        yads.hx2 r = source;
        switch (discriminator) {
            case 0:
                return yads.hx2.a(r);
            default:
                return yads.hx2.b(r);
        }
    }
}

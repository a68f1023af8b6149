/*
 * Zero-argument function that calls one of six static methods on its source object, chosen by the
 * discriminator byte fixed at construction.
 */
package unnamed;

public final class MultiValueSupplier implements NoArgFunction {
    public final byte discriminator;
    public final yads.kf1 source;

    public MultiValueSupplier(final yads.kf1 source, byte discriminator) {
        this.discriminator = discriminator;
        this.source = source;
    }

    @Override public final Object invoke() {
        switch (discriminator) {
            case 0: { yads.kf1 r = source; return yads.kf1.d(r); }
            case 1: { yads.kf1 r = source; return yads.kf1.e(r); }
            case 2: { yads.kf1 r = source; return yads.kf1.b(r); }
            case 3: { yads.kf1 r = source; return yads.kf1.f(r); }
            case 4: { yads.kf1 r = source; return yads.kf1.c(r); }
            // Any byte outside 0 to 4 takes this default branch, so 5 and out-of-range values
            // behave alike.
            default: { yads.kf1 r = source; return yads.kf1.a(r); }
        }
    }
}

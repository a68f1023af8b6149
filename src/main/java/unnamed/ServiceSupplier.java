/*
 * Maps a byte code, fixed at construction, to one zero-argument factory call and returns that
 * call's result each time invoke runs, so one class can stand in for many suppliers. The code is
 * switched on afresh on every call, and nothing is cached between calls.
 */
package unnamed;

/**
 * {@link Supplier} implementation that delegates to one of several factory methods,
 * chosen by a type code.
 */

public final class ServiceSupplier implements Supplier {
    public final byte type;

    public ServiceSupplier(byte byteData) {
        this.type = byteData;
    }

    @Override
    public Object invoke() {
        // Codes 0 to 28 each select one call: three go to yads.cd1, three to yads.dk0, sixteen to
        // yads.ej0 and two to yads.ev0.
        return switch (this.type) {
            case 0 -> yads.c84.a();
            case 1 -> yads.cd1.a();
            case 2 -> yads.cd1.b();
            case 3 -> yads.cd1.c();
            case 4 -> yads.cg.a();
            case 5 -> yads.cs3.a();
            case 6 -> yads.d15.a();
            case 7 -> yads.dk0.a();
            case 8 -> yads.dk0.b();
            case 9 -> yads.dk0.c();
            case 10 -> yads.ej0.o();
            case 11 -> yads.ej0.g();
            case 12 -> yads.ej0.m();
            case 13 -> yads.ej0.f();
            case 14 -> yads.ej0.p();
            case 15 -> yads.ej0.d();
            case 16 -> yads.ej0.h();
            case 17 -> yads.ej0.c();
            case 18 -> yads.ej0.b();
            case 19 -> yads.ej0.j();
            case 20 -> yads.ej0.i();
            case 21 -> yads.ej0.k();
            case 22 -> yads.ej0.e();
            case 23 -> yads.ej0.l();
            case 24 -> yads.ej0.a();
            case 25 -> yads.ej0.n();
            case 26 -> yads.ep3.c();
            case 27 -> yads.ev0.b();
            case 28 -> yads.ev0.a();
            // Any other code, including negative ones since byte is signed, falls through to
            // yads.fd.a(), so an unknown code does not throw here.
            default -> yads.fd.a();
        };
    }
}

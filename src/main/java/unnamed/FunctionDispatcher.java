/*
 * Producer that stores four yads collaborators and a kind byte. On each invoke it passes all four,
 * plus the input, to one of six static yads.no1 functions chosen by kind, and returns that
 * function's result unchanged.
 */
package unnamed;

public final class FunctionDispatcher implements
        Producer {
    public final byte kind;
    public final yads.no1 owner;
    public final yads.to1 context;
    public final yads.w52 listener;
    public final yads.e81 sink;

    public FunctionDispatcher(final yads.no1 owner, final yads.to1 context, final yads.w52 listener, final yads.e81 sink, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.listener = listener;
        this.sink = sink;
    }

    @Override
    public final Object invoke(final Object input) {
        // The mapping is not alphabetical: 0→a, 1→c, 2→e, 3→d, 4→b. Every other kind, including
        // negative ones, goes to f.
        switch (this.kind) {
            case 0:
                return yads.no1.a(this.owner, this.context, this.listener, this.sink, input);
            case 1:
                return yads.no1.c(this.owner, this.context, this.listener, this.sink, input);
            case 2:
                return yads.no1.e(this.owner, this.context, this.listener, this.sink, input);
            case 3:
                return yads.no1.d(this.owner, this.context, this.listener, this.sink, input);
            case 4:
                return yads.no1.b(this.owner, this.context, this.listener, this.sink, input);
            default:
                return yads.no1.f(this.owner, this.context, this.listener, this.sink, input);
        }
    }
}

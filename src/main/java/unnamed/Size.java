package unnamed;

public final class Size extends bi2 {
    private static final Size DEFAULT_INSTANCE;
    /**
     * Created at most once on first use, then shared by every caller of opcode 7.
     */
    private static volatile zj2 parser;
    /**
     * Raw stored numbers; the getters pass width_ and height_ through
     * SampleSizeCalculator.fromNumber instead of returning them directly.
     */
    private int bits_;
    private int width_;
    private int height_;

    static {
        Size defaultInstance = new Size();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the shared default instance with the base class when the class loads, before
        // any opcode lookups can return it.
        bi2.m(Size.class, defaultInstance);
    }

    // Protobuf-lite runtime hook: returns the object requested by the opcode.
    @Override
    public final Object q(int opcode) {
        // The opcode is shifted down by one, so opcode 1 reaches case 0 and opcode 7 reaches case
        // 6.
        switch (opcode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new fk2(Size.DEFAULT_INSTANCE, "", new Object[]{"", "", SampleSizeVerifier.INSTANCE, "", SampleSizeVerifier.INSTANCE});
            case 3:
                return new Size();
            case 4:
                return new SizeBuilder(Size.DEFAULT_INSTANCE);
            case 5:
                return Size.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock keeps two threads from
                // both creating a parser.
                zj2 cached = Size.parser;
                if (cached == null) {
                    Class<Size> cls = Size.class;
                    synchronized (cls) {
                        cached = Size.parser;
                        if (cached == null) {
                            cached = new yh2(Size.DEFAULT_INSTANCE);
                            Size.parser = cached;
                        }
                    }
                }
                return cached;
            default:
                throw null;
        }
    }

    public final int getWidth() {
        int width = SampleSizeCalculator.fromNumber(this.width_);
        // A 0 from fromNumber is reported as 1, so a zero mapping yields width 1.
        if (width == 0) {
            return 1;
        }
        return width;
    }

    public final int getHeight() {
        int size = SampleSizeCalculator.fromNumber(this.height_);
        // Same rule as getWidth: a mapped 0 becomes 1.
        if (size == 0) {
            return 1;
        }
        return size;
    }
}

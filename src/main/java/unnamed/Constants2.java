package unnamed;

public abstract class Constants2 {
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field forces RuntimeFlags to initialize first
        int i = RuntimeFlags.VALUE;
    }
}

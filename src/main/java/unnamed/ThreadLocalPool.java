package unnamed;

public abstract class ThreadLocalPool {
    public static final int MAX_LOCAL_SLOTS;

    static {
        MAX_LOCAL_SLOTS = 0;

        // The slots are created here but not kept.
        ThreadLocal<Object>[] _localSlots = (ThreadLocal<Object>[]) new ThreadLocal[4];
        for(int i = 0; i < 4; i++) {
            _localSlots[i] = new ThreadLocal<Object>();
        }

    }
}

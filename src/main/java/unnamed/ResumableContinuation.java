/*
 * Continuation whose resume races with a decision held in an int field that is read and swapped
 * atomically through Unsafe. A state of 0 is swapped to 2, recording that the result arrived
 * first. A state of 1 sends the wrapped result to the intercepted delegate, and any other state
 * fails as already resumed.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumableContinuation extends CoroutineScopeBase {
    public static final long stateOffset;
    private volatile int _decision$volatile;

    static {
        try {
            Class<ResumableContinuation> cls = ResumableContinuation.class;
            // The field offset is looked up reflectively once. Any failure is rethrown unchecked,
            // which aborts class initialization.
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(cls.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    @Override
    public final void tryResume(Object obj) {
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long offset = stateOffset;
            int intVolatile = unsafe.getIntVolatile(this, offset);
            if (intVolatile != 0) {
                if (intVolatile != 1) {
                    DebugLog.fail("Already resumed");
                    return;
                }
                WeatherContract.resumeCancellable(MiscUtils.intercepted(this.delegate), WeatherRenderer.wrapResult(obj));
                return;
            } else if (unsafe.compareAndSwapInt(this, offset, 0, 2)) {
                return;
            }
        }
    }

    public ResumableContinuation(ContextHolder context, ResumeHandle handle) {
        super(context, handle);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Wraps a handler reference as a cancellable completion that calls the handler with the given
 * throwable at most once. The static block looks up the offset of the invoked field once, so
 * complete can switch it from 0 to 1 with a compare-and-swap through UnsafeAccess.
 */
package unnamed;

public final class CancelOnceHandler extends AbstractFuture {

   public static final long INVOKED_OFFSET;

    private volatile int _invoked$volatile;

   public final FunctionReference handler;

   static {
      try {
         INVOKED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(CancelOnceHandler.class.getDeclaredField("_invoked$volatile"));
      } catch (Throwable th) {
         throw sneakyThrow(th);
      }
   }

    public CancelOnceHandler(FunctionReference functionReference) {
        this.handler = functionReference;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    // Runs the handler at most once, whichever thread gets here first.
    @Override
    public final void complete(Throwable th) {
        if (UnsafeAccess.unsafe.compareAndSwapInt(this, INVOKED_OFFSET, 0, 1)) {
            this.handler.invoke(th);
        }
    }

    /**
     * Rethrows any throwable without declaring it, so the static initializer can pass a checked
     * reflection exception through; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

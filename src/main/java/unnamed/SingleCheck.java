/*
 * Lazily memoizes a provider's value. The first get calls the delegate under the object's lock,
 * stores the result and drops the delegate. Later calls return the stored value from the volatile
 * field without locking. of returns an existing SingleCheck unchanged rather than wrapping it
 * twice.
 */
package unnamed;

public final class SingleCheck implements Provider2
{
    /**
     * A private sentinel that no provider can return, so results that are null are cached as well.
     */
    public static final Object UNINITIALIZED;
    public volatile Provider2 delegate;
    public volatile Object instance;
    
    static {
        UNINITIALIZED = new Object();
    }
    
    public static SingleCheck of(final Provider2 provider2) {
        if (provider2 instanceof SingleCheck) {
            return (SingleCheck)provider2;
        }
        final SingleCheck instance = new SingleCheck();
        instance.instance = SingleCheck.UNINITIALIZED;
        instance.delegate = provider2;
        return instance;
    }
    
    @Override
    public final Object get() {
        final Object instance = this.instance;
        Object instance2 = instance;
        // Lock-free fast path: once a value is stored, the synchronized block is skipped.
        if (instance == SingleCheck.UNINITIALIZED) {
            synchronized (this) {
                final Object instance3 = this.instance;
                // Checked again under the lock, because another thread may have stored the value
                // between the first read and acquiring the lock.
                if (instance3 == SingleCheck.UNINITIALIZED) {
                    instance2 = this.delegate.get();
                    // The delegate can call back into get on the same thread, since the lock is
                    // reentrant, and store a value first. Both results must then be the same
                    // object, or an exception is thrown.
                    final Object instance4 = this.instance;
                    if (instance4 != SingleCheck.UNINITIALIZED) {
                        if (instance4 != instance2) {
                            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + instance4 + " & " + instance2 + ". This is likely due to a circular dependency.");
                        }
                    }
                    this.instance = instance2;
                    // The delegate is released for garbage collection; it is never called again,
                    // because instance no longer holds the sentinel.
                    this.delegate = null;
                }
                else {
                    instance2 = instance3;
                }
            }
        }
        return instance2;
    }
}

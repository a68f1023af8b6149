/*
 * Several three-argument callbacks share one class: kind selects what target is cast to and what
 * invoke does with the arguments.
 */
package unnamed;

public final class DispatchLambda implements TriFunction
{
    public final byte kind;
    public final Object target;

    /**
     * This constructor always builds kind 1, the lock-release callback, and stores only the lock.
     */
    public DispatchLambda(LockImpl lock, LockWaiter waiter)
    {
        this.kind = 1;
        this.target = lock;
    }

    public DispatchLambda(Object target, byte kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third)
    {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object value = this.target;
        // Kinds 0 to 2 use at most the first argument and return the shared unit value. Other
        // kinds pass all three arguments to the target.
        switch (b)
        {
            case 0:
                ((ErrorCallback) value).invoke((Throwable) first);
                return unit;
            case 1:
                LockImpl lock = (LockImpl) value;
                // Drop the owner before releasing the lock
                LockImpl.OWNER.set(lock, null);
                lock.release(null);
                return unit;
            case 2:
                ((CleanupHandle) value).dispose();
                return unit;
            default:
                return yads.nw2.a((yads.nw2) value, (yads.pp) first, (yads.s9) second, (yads.mn3) third);
        }
    }
}

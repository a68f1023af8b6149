/*
 * Object pool that passes a capacity of 16 to its parent. acquire and release both run under one
 * private lock, so no two such calls on the same pool overlap.
 */
package unnamed;

public final class SynchronizedPool extends ObjectPool
{
    public final Object lock;
    
    public SynchronizedPool() {
        super(16);
        this.lock = new Object();
    }
    
    @Override
    public final Object acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }
    
    @Override
    public final boolean release(final Object o) {
        synchronized (this.lock) {
            return super.release(o);
        }
    }
}

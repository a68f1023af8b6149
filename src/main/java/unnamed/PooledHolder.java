/*
 * Reusable holder for a linked chain's head, tail and size, handed out from a shared pool built
 * with 20.
 */
package unnamed;

public final class PooledHolder
{
    public static final ObjectPool POOL;
    public LinkNode head;
    public LinkNode tail;
    public int size;
    
    /**
     * Returns a pooled instance when one is available, otherwise a new one.
     */
    public static PooledHolder obtain()
    {
        PooledHolder obtainable;
        if ((obtainable = (PooledHolder) PooledHolder.POOL.acquire()) == null) {
            obtainable = new PooledHolder();
        }
        return obtainable;
    }
    
    static {
        POOL = new ObjectPool(20);
    }
}

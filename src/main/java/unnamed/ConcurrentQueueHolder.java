/*
 * Holds one shared, unbounded, lock-free queue that is created once at class initialization.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ConcurrentQueueHolder
{
    public static final ConcurrentLinkedQueue QUEUE;
    
    static {
        QUEUE = new ConcurrentLinkedQueue();
    }
}

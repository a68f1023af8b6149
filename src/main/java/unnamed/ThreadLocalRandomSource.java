/*
 * Random source that delegates each call to the current thread's ThreadLocalRandom, so threads
 * share no generator state.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;

public abstract class ThreadLocalRandomSource extends RandomBase
{
    public Random random() {
        return ThreadLocalRandom.current();
    }
    
    @Override
    public final int nextBits(final int n) {
        // Keeps the top n bits of a random int; for n = 0 the mask -n >> 31 is 0, and for n from 1
        // to 32 it is all ones.
        return this.random().nextInt() >>> 32 - n & -n >> 31;
    }
    
    @Override
    public final int nextInt() {
        return this.random().nextInt();
    }
    
    @Override
    public final long nextLong() {
        return this.random().nextLong();
    }

    public ThreadLocalRandomSource() {
        super(0);
    }
}

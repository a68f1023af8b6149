/*
 * Holds a timestamp, a count and three time values, each read or written inside a block on its own
 * lock object. The timestamp accessors and the total and pause getters are also synchronized on
 * the instance, so they take the instance monitor first and the field lock second. The count
 * accessors take only countLock.
 */
package unnamed;

public final class SynchronizedCounters {
    public long lastTimestamp = 0;
    public int count = 0;
    public long startTime = 0;
    public long totalTime = 0;
    public long pauseTime = 0;
    public final Object timestampLock = new Object();
    public final Object countLock = new Object();
    public final Object startLock = new Object();
    public final Object totalLock = new Object();
    public final Object pauseLock = new Object();

    /**
     * Holding timestampLock makes this 64-bit write atomic and visible to getLastTimestamp, which
     * takes the same lock.
     */
    public final synchronized void setLastTimestamp(long timestamp) {
        synchronized (timestampLock) {
            lastTimestamp = timestamp;
        }
    }

    public final synchronized long getLastTimestamp() {
        synchronized (timestampLock) {
            return lastTimestamp;
        }
    }

    /**
     * Not synchronized on the instance, so count access never waits on the timestamp or time
     * accessors.
     */
    public final void setCount(int newCount) {
        synchronized (countLock) {
            count = newCount;
        }
    }

    public final int getCount() {
        synchronized (countLock) {
            return count;
        }
    }

    public final synchronized long getTotalTime() {
        synchronized (totalLock) {
            return totalTime;
        }
    }

    public final synchronized long getPauseTime() {
        synchronized (pauseLock) {
            return pauseTime;
        }
    }
}

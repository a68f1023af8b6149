/*
 * Keeps a four-slot ring of the newest move deltas; add writes at count modulo four and bumps
 * count, velocity averages the filled slots, and reset only rewinds count so stale slots are
 * overwritten before they are read again.
 */
package unnamed;

/**
 * The last moves of a drag, for the speed at which it was let go: add takes each move's delta,
 * velocity gives their mean over the last few moves.
 */
public final class DeltaTracker {
    private final float[] deltas = new float[4];
    private int count;

    public void add(float delta) {
        deltas[count % deltas.length] = delta;
        count++;
    }

    public void reset() {
        count = 0;
    }

    /** The mean delta of the last moves (up to four), 0 without any. */
    public float velocity() {
        int n = Math.min(count, deltas.length);
        if (n == 0) {
            return 0.0f;
        }
        float sum = 0.0f;
        // Summing slots 0 to n-1 gives exactly the newest deltas: before the ring wraps they are
        // the first n, and after it all four slots hold the last four moves.
        for (int i = 0; i < n; i++) {
            sum += deltas[i];
        }
        return sum / n;
    }
}

/*
 * Per-frame state of one turning axis. applyDelta runs during the drag, fling on release, and
 * advance once per frame. A drag stops any running fling and records its moves. fling turns the
 * tracker's speed into velocity, and advance cuts that velocity by 5% a frame until it falls below
 * 0.01.
 */
package unnamed;

/**
 * One axis of the globe's turn (latitude or longitude, in degrees): a drag adds its moves
 * (applyDelta), letting go keeps it turning at the drag's last speed, slowing each frame (fling,
 * advance). With autoRotate the axis also turns slowly on its own.
 */
public final class InertiaAxis {
    /** Degrees a self-turning axis moves per frame. */
    public static final float AUTO_STEP = 0.1f;

    /** The moves of the drag in progress. */
    public final DeltaTracker tracker = new DeltaTracker();
    public float value;
    public float velocity;
    public boolean autoRotate;

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void applyDelta(float delta) {
        velocity = 0.0f;
        value += delta;
        tracker.add(delta);
    }

    public void fling() {
        velocity = tracker.velocity();
        tracker.reset();
    }

    /** Moves the axis on by one frame and gives its value. */
    public float advance() {
        if (velocity != 0.0f) {
            value += velocity;
            // Example: a fling at 2 degrees per frame moves 2, then 1.9, then 1.805, and stops
            // after about 104 frames, once the speed falls under 0.01.
            velocity *= 0.95f;
            if (Math.abs(velocity) < 0.01f) {
                velocity = 0.0f;
            }
        } else if (autoRotate) {
            value += AUTO_STEP;
        }
        return value;
    }
}

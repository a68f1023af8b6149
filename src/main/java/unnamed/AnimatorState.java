/*
 * Static state of the city wheel drag, shared by the touch handler and the per-frame animator.
 * stop freezes the wheel where it stands. release hands the finger's speed to a fling or settles
 * the wheel. reset halts all motion once the wheel rests on a city.
 */
package unnamed;

/**
 * The drag of the city wheel (TouchHandler 2): active while a finger turns it, lastX the finger's
 * last x in dp, firstMove until the first move past the touch jitter. state is the wheel's
 * position, which DisplayAnimator.update moves each frame while enabled.
 */
public final class AnimatorState {
    public static volatile boolean enabled = true;
    public static volatile boolean active;
    public static boolean firstMove;
    public static float lastX;
    public static final SpringState state = new SpringState();

    /**
     * Stops the drag and any fling where the wheel stands, before the wheel is turned to a city
     * by animation (MiscUtils.animateToIndex).
     */
    public static void stop() {
        active = false;
        state.flinging = false;
        state.force.halt();
        // The target is set to origin plus displacement, so the wheel has nothing to move toward
        // after the halt.
        state.target = state.origin + state.displacement;
    }

    /**
     * The finger let go: the wheel flings on at the speed of the last moves and comes to rest on a
     * city.
     */
    public static void release() {
        active = false;
        float velocity = state.tracker.velocity();
        // The velocity is read before the reset, so the next drag starts with an empty tracker.
        state.tracker.reset();
        // A speed below 0.06 in either direction does not fling; endFling settles the wheel right
        // away instead.
        if (Math.abs(velocity) >= 0.06f) {
            state.force.velocity = velocity;
            state.flinging = true;
        } else {
            state.endFling();
        }
        AppFlags.setActive(true);
    }

    /**
     * The wheel has come to rest on another city than the active one, which now becomes active.
     */
    public static void reset() {
        active = false;
        state.flinging = false;
        state.force.halt();
    }
}

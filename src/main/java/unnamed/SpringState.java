/*
 * Mutable wheel state with one method, which ends a fling by snapping target to a whole city step
 * and clamping it between DisplayAnimator.offset and 0.
 */
package unnamed;

/**
 * The city wheel's position in degrees (0 shows the first city, each next city stepAngle lower):
 * origin + displacement is where it stands, target where it eases to, by easing of the distance
 * each frame (DisplayAnimator.update). A drag moves target; a fling moves it by force.velocity.
 */
public final class SpringState {
    public final SpringForce force = new SpringForce();
    /** The moves of the drag in progress (TouchHandler 2), for the fling speed. */
    public final DeltaTracker tracker = new DeltaTracker();
    public double origin;
    public double displacement;
    public double target;
    public double easing = 0.15;
    public boolean flinging;

    /**
     * The wheel comes to rest on the city nearest to its target, within the wheel's ends.
     */
    public void endFling() {
        force.halt();
        double step = MiscUtils.stepAngle;
        // Example: with a step of 30 and a target of -44, -44 / 30 rounds to -1, so the wheel
        // rests at -30.
        double snapped = Math.round(target / step) * step;
        if (snapped > 0.0) {
            snapped = 0.0;
        }
        // The lower clamp runs last, so it wins if the bounds overlap.
        if (snapped < DisplayAnimator.offset) {
            snapped = DisplayAnimator.offset;
        }
        target = snapped;
    }
}

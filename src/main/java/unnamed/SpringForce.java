/*
 * Holds the fling velocity; halt() zeroes it and leaves decay as it is.
 */
package unnamed;

/**
 * The fling of the city wheel: velocity in degrees per frame, shrinking by decay each frame
 * (DisplayAnimator.update).
 */
public final class SpringForce {
    public float velocity;
    public float decay = 0.9f;

    public void halt() {
        velocity = 0.0f;
    }
}

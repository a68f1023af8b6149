/*
 * Advances a one-dimensional spring-and-fling animation by one frame and reacts once it settles.
 * update moves the shared SpringState toward its target with decaying fling velocity and eased
 * steps. It clamps the position to the range from offset up to 0. When motion stops on a new
 * index, it resets the animator and hands work to the UI thread. The last position is published in
 * the volatile currentPosition.
 */
package unnamed;

import app.WeatherApp;

public abstract class DisplayAnimator {
    public static final ReentrantLockHolder lock = new ReentrantLockHolder(0);
    public static final ScrollTracker cooldown = new ScrollTracker();
    public static volatile double currentPosition = 0;
    public static double offset;
    public static boolean isDragging = false;

    public static void update() {

        if (AnimatorState.enabled) {
            SpringState state = AnimatorState.state;

            final SpringForce springComponent = state.force;
            final double position = state.origin + state.displacement;
            final double ratio1 = state.easing;

            // During a fling the velocity is multiplied by decay each frame and zeroed once its
            // magnitude drops below 0.06; zero velocity ends the fling, and any remaining velocity
            // moves the target.
            if (state.flinging) {
                final float smoothing = springComponent.velocity;
                final float deltaSample;

                if (smoothing == 0) {
                    deltaSample = 0.0f;
                } else {
                    if (Math.abs(springComponent.velocity *= springComponent.decay) < 0.06f) {
                        springComponent.velocity = 0.0f;
                    }

                    deltaSample = springComponent.velocity;
                }

                if (deltaSample == 0) {
                    state.endFling();
                    state.flinging = false;
                }

                state.target += deltaSample;
            }

            final double abs = Math.abs(state.target - position);

            // A fling also ends once the target is within 5 units of the current position.
            if (state.flinging && abs < 5) {
                state.endFling();
                state.flinging = false;
            }

            // The step is easing times the distance, capped at the distance, so it never
            // overshoots; e.g. easing 0.2 and distance 50 give a step of 10.
            double ratio2 = Math.min(ratio1 * abs, abs);

            // Steps under 0.06 snap the position exactly onto the target and halt the spring, so
            // the exact-equality check further down can succeed.
            if (ratio2 < 0.06f) {
                state.displacement = state.target - state.origin;
                springComponent.halt();
                ratio2 = 0;
            }

            if (state.target > position) {
                state.displacement += ratio2;
            } else {
                state.displacement -= ratio2;
            }

            final double offsetCandidate = state.displacement + state.origin;
            // Clamping uses the position from before the clamp: above 0 it pins to 0, below offset
            // it pins to offset, stopping the spring and fling either way.
            if (offsetCandidate > 0) {
                state.displacement = 0 - state.origin;
                state.target = 0;
                springComponent.halt();
                state.flinging = false;
            }

            final double offset1 = offset;
            if (offsetCandidate < offset1) {
                state.displacement = offset1 - state.origin;
                state.target = offset1;
                springComponent.halt();
                state.flinging = false;
            }
        }

        if (AnimatorState.enabled) {
            SpringState state = AnimatorState.state;
            if (state.target == state.origin + state.displacement) {
                SpringForce spring = state.force;
                if (spring.velocity == 0.0f) {
                    // currentPosition still holds the value from the previous call here, since it
                    // is updated only at the end; a position of -2 steps gives an index of 3.
                    int idx = -((int) Math.round(currentPosition / MiscUtils.stepAngle)) + 1;
                    int lastActiveCity = SettingsStore.getActiveCity(WeatherApp.activity());

                    // Only a settled position on a different index than the stored active city,
                    // while not blocked and not dragging, resets and triggers the UI task.
                    if (!ConnectivityUtils.isBlocked() && idx != lastActiveCity && !isDragging) {
                        AnimatorState.reset();
                        AppFlags.setActive(false);
                        WeatherApp.activity().runOnUiThread(new UiTaskRunner((byte) 9));
                    }
                }
            }
        }

        SpringState state = AnimatorState.state;

        currentPosition = state.origin + state.displacement;
    }

}

/*
 * When run, casts its one stored target to the class that kind expects and does that branch's
 * work. The branches refresh a timeline's markers each minute, reset map flags and both globe drag
 * axes, start an animator, match the cities screen's update spinner to ScreenHome.isUpdatingText,
 * request a map asynchronously, or advance and redraw the snowfall particles in fixed steps. The
 * minute branch reposts this same instance, so one object drives that loop. Any throwable,
 * including a ClassCastException from a target of the wrong class, leaves run() through
 * sneakyThrow unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;

import app.Screens.ScreenCities;
import app.Screens.ScreenHome;
import app.WeatherApp;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Cases 0 to 28 are handled; any other value reaches default.
     */
    public final byte kind;
    /**
     * Never replaced after construction, so every repost of this instance acts on the same object.
     */
    public final Object target;

    @Override
    public final void run() {
        // The try spans the whole switch, so a failure in any branch, a bad cast included, ends
        // run() through the catch below.
        try {
            switch (kind) {
                case 1: {
                    TimelineControl timeline = (TimelineControl) this.target;
                    // Re-arms itself every 60 000 ms (one minute) while the view is attached. Once
                    // the view is detached or null, the loop ends.
                    if (timeline.container != null && timeline.container.isAttachedToWindow()) {
                        // Markers update before the repost, so each pass refreshes now and the
                        // next pass follows a minute later.
                        timeline.updateMarkers();
                        // Reposting this same instance keeps kind and target, so the loop
                        // allocates no new task.
                        timeline.container.postDelayed(this, 60000);
                        return;
                    }
                    return;
                }
                case 14: {
                    SplashAnimationListener listener2 = (SplashAnimationListener) this.target;
                    // Resets the shared map and point state only when the controller belongs to
                    // the same activity as this listener.
                    if (MapController.instance != null && MapController.instance.activity == listener2.activity) {
                        // Both static flags are reset together, so code reading them afterwards
                        // sees the map as neither animating nor ready.
                        MapController.animating = false;
                        MapController.mapReady = false;
                        // The globe's turn starts again from rest: no drag, no inertia.
                        PointChecker.dragging = false;
                        InertiaAxis h1 = PointChecker.latitudeAxis;
                        // The recorded moves are cleared along with the velocity, so a later fling
                        // speed is not computed from moves made before this reset.
                        h1.tracker.reset();
                        h1.velocity = 0.0F;
                        InertiaAxis h2 = PointChecker.longitudeAxis;
                        h2.tracker.reset();
                        h2.velocity = 0.0F;
                    }
                    return;
                }
                case 15: {
                    ResultCallbackTask callback = (ResultCallbackTask) this.target;
                    ((ValueAnimator) callback.payload).start();
                    System.currentTimeMillis();
                    return;
                }
                case 16: {
                    ScreenCities screen = (ScreenCities) this.target;
                    Context context = WeatherApp.activity();
                    // Both branches check the current animation, so repeated posts never restart a
                    // running rotation or clear one twice. A null context still starts the
                    // rotation but leaves the texts unchanged.
                    if (ScreenHome.isUpdatingText && screen.progressImage.getAnimation() == null) {
                        screen.progressImage.startAnimation(screen.rotateAnimation);
                        if (context != null) {
                            // The message is looked up by resource name each time the rotation
                            // starts.
                            screen.updateText1.setText(context.getResources().getString(ResourceIds.getStringId("key_update_active")) + "");
                            // The second line is emptied, so only the active-update message
                            // remains.
                            screen.updateText2.setText("");
                        }
                    } else if (!ScreenHome.isUpdatingText && screen.progressImage.getAnimation() != null) {
                        screen.progressImage.clearAnimation();
                        // Stopping goes through ScreenCities.setInfo(false) instead of the direct
                        // text writes used when starting.
                        ScreenCities.setInfo(false);
                    }
                    return;
                }
                case 17: {
                    WeatherListener listener3 = (WeatherListener) this.target;
                    // The listener is passed as its own callback, so it gets the map through
                    // onMapReady once the map is ready.
                    listener3.mapFragment.getMapAsync(listener3);
                    return;
                }
                case 24: {
                    // Advances the particles in fixed 1/60 s steps, at most three steps per frame.
                    SnowfallView snowfall = (SnowfallView) this.target;
                    snowfall.scheduled = false;
                    // When the view can't animate, no time is added and no particle moves; the
                    // pass only calls updateAnimationState and posts nothing.
                    if (!snowfall.canAnimate()) {
                        snowfall.updateAnimationState();
                    } else {
                        long timeNow = System.nanoTime();
                        long lastTime = snowfall.startTime;
                        if (lastTime != 0L) {
                            // Clamps the frame gap to [0, 0.05] s so a long pause or a clock step
                            // backwards can't fast-forward or rewind the particles. startTime 0
                            // marks the first frame, which adds no time.
                            double delta = Math.min(0.05, Math.max(0.0, (timeNow - lastTime) * 1e-09));
                            // Example: a 200 ms gap adds only 0.05 s, three steps' worth. A 10 ms
                            // gap adds 0.01 s, less than one step, so that frame moves nothing and
                            // the time carries over to the next.
                            snowfall.elapsed += delta;
                        }
                        // Stored even on the first frame, so the next pass measures its gap from
                        // this one.
                        snowfall.startTime = timeNow;
                        int processed;
                        // Fixed 1/60 s steps; the 0.05 s cap on delta above equals three steps, so
                        // the three-step limit here drains a capped delta in one frame. The 1e-12
                        // margin keeps rounding from leaving a nearly full step unprocessed.
                        for (processed = 0; snowfall.elapsed + 1e-12 >= 0.016666666666666666 && processed < 3; processed++) {
                            // These locals alias the view's arrays, so writes through them change
                            // the particles directly. tmpDoubles, tmpPointA and tmpPointB are
                            // scratch buffers that every particle uses in turn.
                            int[] particleAge = snowfall.particleAge;
                            double[] mappedPoint = snowfall.tmpDoubles;
                            float[] particleX = snowfall.particleX;
                            double[] particleLife = snowfall.particleSpeed;
                            float density = snowfall.density;
                            float[] screenVelocity = snowfall.tmpPointB;
                            float[] particleY = snowfall.particleY;
                            float[] fieldVelocity = snowfall.tmpPointA;
                            // With 280 particles of 61 slots each, particleX and particleY need at
                            // least 280 * 61 = 17080 floats; the last slot written is 279 * 61 +
                            // 60 = 17079.
                            for (int index = 0; index < 280; index++) {
                                // Life counts down by 1/60 s per step; a particle at or below 0
                                // respawns before it moves in the same step.
                                if (particleLife[index] <= 0.0) {
                                    snowfall.respawn(index);
                                }
                                particleLife[index] -= 0.016666666666666666;
                                // Each particle owns 61 slots in particleX/particleY: slot 0 is
                                // the head and slots 1..60 hold the trail. Particle 3 uses slots
                                // 183..243.
                                int trailStart = index * 61;
                                float startX = particleX[trailStart];
                                float startY = particleY[trailStart];
                                double currentY = startY;
                                double currentX = startX;
                                // mappedPoint is the tmpDoubles array passed here, so the two
                                // values read below are those this call leaves. When it returns
                                // false, the particle drops to the respawn at the bottom of the
                                // loop.
                                if (FrameData.mapPoint(snowfall.viewport, currentX, currentY, snowfall.tmpDoubles)) {
                                    FrameSnapshot snapshot = snowfall.currentFrame;
                                    double mappedX = mappedPoint[0];
                                    double mappedY = mappedPoint[1];
                                    double blend = snapshot.blend;
                                    FrameData firstFrame = snapshot.first;
                                    // fieldVelocity must hold two components. A shorter buffer
                                    // falls to the failure below and ends this pass.
                                    if (fieldVelocity != null && fieldVelocity.length >= 2) {
                                        // With no first frame the field velocity is zero, so the
                                        // head stays where it is this step while the particle
                                        // still ages and its trail shifts.
                                        if (firstFrame == null) {
                                            fieldVelocity[1] = 0.0f;
                                            fieldVelocity[0] = 0.0f;
                                        } else {
                                            firstFrame.sample(mappedX, mappedY, fieldVelocity);
                                            FrameData secondFrame = snapshot.second;
                                            // Linear blend between the two frames: blend 0 gives
                                            // the first frame's velocity, blend 1 gives the
                                            // second. Sampling is skipped when both frames are the
                                            // same object.
                                            if (firstFrame != secondFrame && blend != 0.0) {
                                                float firstSpeedX = fieldVelocity[0];
                                                float firstSpeedY = fieldVelocity[1];
                                                secondFrame.sample(mappedX, mappedY, fieldVelocity);
                                                // Example: first-frame 2, second-frame 4 and blend
                                                // 0.25 give (4 - 2) * 0.25 + 2 = 2.5.
                                                fieldVelocity[0] = (float) ((fieldVelocity[0] - firstSpeedX) * blend + firstSpeedX);
                                                fieldVelocity[1] = (float) ((fieldVelocity[1] - firstSpeedY) * blend + firstSpeedY);
                                            }
                                        }
                                        Viewport viewportMatrix = snowfall.viewport;
                                        double pixelX = mappedPoint[0];
                                        double pixelY = mappedPoint[1];
                                        float worldVX = fieldVelocity[0];
                                        float worldVY = fieldVelocity[1];
                                        float[] mat = viewportMatrix.values;
                                        float m2 = mat[2];
                                        // The w of (currentX, currentY, 1) under the 3x3 matrix,
                                        // with mat[2], mat[5] and mat[8] as its w terms.
                                        double wNorm = mat[5] * currentY + m2 * currentX + mat[8];
                                        // A projective w that is non-finite or at most 1e-6 gives
                                        // no usable mapping here, so the particle respawns instead
                                        // of dividing by a near-zero value.
                                        if (!Double.isInfinite(wNorm) && !Double.isNaN(wNorm) && !(wNorm <= 1.0e-6)) {
                                            // Each term has the form (a - p * c) / w, the
                                            // derivative of a projected coordinate p = u / w. The
                                            // mapped point from mapPoint serves as p, and mat[2]
                                            // and mat[5] are the w coefficients.
                                            double j00 = (mat[0] - pixelX * mat[2]) / wNorm;
                                            double j01 = (mat[3] - pixelX * mat[5]) / wNorm;
                                            double j10 = (mat[1] - mat[2] * pixelY) / wNorm;
                                            double j11 = (mat[4] - pixelY * mat[5]) / wNorm;
                                            // The 2x2 Jacobian is divided by its largest absolute
                                            // entry so the determinant test below works on a
                                            // scale-free matrix. A zero or non-finite scale
                                            // respawns the particle.
                                            double scale = Math.max(Math.max(Math.abs(j00), Math.abs(j01)), Math.max(Math.abs(j10), Math.abs(j11)));
                                            if (scale > 0.0 && !Double.isInfinite(scale) && !Double.isNaN(scale)) {
                                                // Example: entries 4, -2, 1 and 0 give scale 4 and
                                                // normalised entries 1, -0.5, 0.25 and 0.
                                                double n00 = j00 / scale;
                                                double n01 = j01 / scale;
                                                double n10 = j10 / scale;
                                                double n11 = j11 / scale;
                                                // Example: rows (1, 0) and (0, 0.5) give det 0.5 and
                                                // pass, while rows (1, 1) and (1, 1) give det 0 and
                                                // respawn.
                                                double det = n00 * n11 - n01 * n10;
                                                // A determinant under 1e-8 means the local mapping
                                                // can't be inverted reliably, so the particle
                                                // respawns.
                                                if (!Double.isInfinite(det) && !Double.isNaN(det) && !(Math.abs(det) < 1.0e-8)) {
                                                    double velocityX = worldVX;
                                                    double velocityY = worldVY;
                                                    // Dividing every entry by scale multiplies localX
                                                    // and localY by one positive factor. Their
                                                    // direction, the only part kept below, therefore
                                                    // doesn't depend on the normalisation.
                                                    double localX = (n01 * velocityY + n11 * velocityX) / det;
                                                    double localY = (-n10 * velocityX - n00 * velocityY) / det;
                                                    double normalizedLength = Math.hypot(localX, localY);
                                                    double fieldLength = Math.hypot(velocityX, velocityY);
                                                    // A non-finite length from either vector sends the
                                                    // particle to the respawn below.
                                                    if (!Double.isInfinite(normalizedLength) && !Double.isNaN(normalizedLength)
                                                            && !Double.isInfinite(fieldLength) && !Double.isNaN(fieldLength)) {
                                                        float finalVelX;
                                                        if (normalizedLength == 0.0) {
                                                            finalVelX = 0.0f;
                                                        } else {
                                                            // The result keeps the direction of the
                                                            // inverse-mapped velocity but the length of the
                                                            // sampled field velocity. A zero-length result gives
                                                            // zero velocity instead of dividing by zero.
                                                            finalVelX = (float) (localX / normalizedLength * fieldLength);
                                                        }
                                                        screenVelocity[0] = finalVelX;
                                                        screenVelocity[1] = normalizedLength == 0.0 ? 0.0f : (float) (localY / normalizedLength * fieldLength);
                                                        // Head positions lie in the unit square, so the
                                                        // view's width and height turn the step into pixels
                                                        // here and, further down, back into unit-square
                                                        // units.
                                                        double pixelsPerStepX = finalVelX * snowfall.getWidth();
                                                        double pixelsPerStepY = screenVelocity[1] * snowfall.getHeight();
                                                        double displacementPixels = Math.hypot(pixelsPerStepX, pixelsPerStepY);
                                                        float sampleX = fieldVelocity[0];
                                                        float sampleY = fieldVelocity[1];
                                                        double worldWidthNorm = snowfall.getWidth() / density;
                                                        double worldHeightNorm = snowfall.getHeight() / density;
                                                        double displacementNormalized;
                                                        // A non-finite or non-positive size in density units
                                                        // gives a step length of 0.
                                                        if (!Double.isInfinite(worldWidthNorm) && !Double.isNaN(worldWidthNorm)
                                                                && !Double.isInfinite(worldHeightNorm) && !Double.isNaN(worldHeightNorm)
                                                                && !(worldWidthNorm <= 0.0) && !(worldHeightNorm <= 0.0)) {
                                                            double speed = SnowfallView.stepDistance(sampleX, sampleY);
                                                            // The step grows with the square root of the view
                                                            // area after width and height are divided by
                                                            // density: an area of 230400 uses stepDistance as
                                                            // is, and four times that area doubles it.
                                                            displacementNormalized = Math.sqrt(worldHeightNorm * worldWidthNorm / 230400.0) * speed;
                                                        } else {
                                                            displacementNormalized = 0.0;
                                                        }
                                                        // Multiplying by density gives pixels again, the
                                                        // unit of displacementPixels, so their ratio below
                                                        // sets the pixel step to this length.
                                                        double displacementScaled = displacementNormalized * density;
                                                        // Dividing by the 1/60 s step multiplies the field's
                                                        // stepDistance by 60.
                                                        float angle = (float) (SnowfallView.stepDistance(fieldVelocity[0], fieldVelocity[1])
                                                                / 0.016666666666666666);
                                                        float[] particleRadius = snowfall.particleSideBias;
                                                        float previousAngle = particleRadius[index];
                                                        if (previousAngle != 0.0f) {
                                                            // Exponential smoothing of the per-particle value:
                                                            // 15% new, 85% previous. A stored 0 is taken as "no
                                                            // history", so the first value is used as is.
                                                            angle = angle * 0.15f + previousAngle * 0.85f;
                                                        }
                                                        // Example: a stored 2.0 and a new 4.0 store 4.0 *
                                                        // 0.15 + 2.0 * 0.85 = 2.3.
                                                        particleRadius[index] = angle;
                                                        double displacementRatio;
                                                        if (displacementPixels == 0.0) {
                                                            displacementRatio = 0.0;
                                                        } else {
                                                            // The ratio rescales the pixel step to length
                                                            // displacementScaled while keeping its direction; a
                                                            // zero-length step leaves the head in place.
                                                            displacementRatio = displacementScaled / displacementPixels;
                                                        }
                                                        // Example: width 1000, a 10-pixel step and ratio 0.5
                                                        // move the head 5 pixels, 0.005 of the width.
                                                        float newX = (float) (pixelsPerStepX * displacementRatio / snowfall.getWidth() + currentX);
                                                        float newY = (float) (pixelsPerStepY * displacementRatio / snowfall.getHeight() + currentY);
                                                        // A head that leaves the unit square or no longer
                                                        // maps through the viewport respawns the particle.
                                                        // The trail is not extended.
                                                        if (!(newX < 0.0f) && !(newX > 1.0f) && !(newY < 0.0f) && !(newY > 1.0f)
                                                                && FrameData.mapPoint(snowfall.viewport, newX, newY, snowfall.tmpDoubles)) {
                                                            int shift;
                                                            // The age is capped at 60, so the shift never writes
                                                            // past the particle's last trail slot. Each step
                                                            // moves the trail one slot toward the tail before
                                                            // the new head goes in slot 0.
                                                            int newAge = shift = Math.min(60, particleAge[index] + 1);
                                                            // Example: age 2 becomes 3, so slots 2, 1 and 0 copy
                                                            // into 3, 2 and 1; at age 60, the value in slot 60
                                                            // is dropped.
                                                            for (; shift > 0; shift--) {
                                                                int dst = trailStart + shift;
                                                                int src = dst - 1;
                                                                particleX[dst] = particleX[src];
                                                                particleY[dst] = particleY[src];
                                                            }
                                                            particleX[trailStart] = newX;
                                                            particleY[trailStart] = newY;
                                                            particleAge[index] = newAge;
                                                            // Skips the respawn below, so the moved particle
                                                            // keeps its trail.
                                                            continue;
                                                        }
                                                        snowfall.respawn(index);
                                                        continue;
                                                    }
                                                }
                                            }
                                        }
                                        // Every failed check on the mapping, scale, determinant or
                                        // lengths ends here, so a particle without a usable screen
                                        // velocity is respawned rather than left frozen.
                                        snowfall.respawn(index);
                                        continue;
                                    }
                                    TypeCheckAdapter.failIllegalArgumentWithMessage("Two output components required");
                                    return;
                                }
                                // Reached only when the head itself no longer maps through the
                                // viewport.
                                snowfall.respawn(index);
                            }
                            // One step consumed. The max keeps elapsed from going negative after
                            // the epsilon-admitted step.
                            snowfall.elapsed = Math.max(0.0, snowfall.elapsed - 0.016666666666666666);
                        }
                        int frames = snowfall.activeCount + processed;
                        snowfall.activeCount = frames;
                        // Redraws once every two processed steps and carries the odd step over.
                        // Example: activeCount 1 plus 3 steps gives 4, so the view invalidates and
                        // keeps 0.
                        if (frames >= 2) {
                            snowfall.activeCount = frames % 2;
                            snowfall.invalidate();
                        }
                        // scheduled was cleared at the start of this pass, so this posts at most
                        // one frame callback, and only while running.
                        if (!snowfall.scheduled && snowfall.canAnimate()) {
                            snowfall.scheduled = true;
                            snowfall.postOnAnimation(snowfall.frameCallback);
                        }
                    }
                    return;
                }
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * kind must match the class of target expected by the branch it selects, or the cast in run()
     * throws ClassCastException.
     */
    public TaskDispatcher(Object object, byte n) {
        kind = n;
        target = object;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); nothing is
        // ever returned.
        throw (T) thrown;
    }
}

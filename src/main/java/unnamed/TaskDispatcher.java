package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.CoroutineWorker;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.Screens.ScreenCities;
import app.Screens.ScreenHome;
import app.WeatherApp;

import com.woxthebox.draglistview.DragItemRecyclerView;

import java.util.Objects;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Cases 0 to 28 are handled; any other value reaches default.
     */
    public final byte kind;
    public final Object target;

    public TaskDispatcher(TaskOwner owner, PendingTask task) {
        this.kind = 29;
        Objects.requireNonNull(owner);
        this.target = task;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    final InvalidationHolder holder = (InvalidationHolder) target;
                    // The close lock is held for the whole read so the database can't close
                    // mid-query. Every early return below still unlocks in the finally.
                    final Lock closeLock = holder.database.getCloseLock();
                    Set<Integer> invalidatedTables = null;
                    try {
                        closeLock.lock();
                        if (!holder.ensureInitialized()) {
                            return;
                        }
                        // Only a caller that flips pendingRefresh from true to false runs the
                        // refresh, so repeated posts collapse into one.
                        if (!holder.pendingRefresh.compareAndSet(true, false)) {
                            return;
                        }
                        // Skipped while a transaction is open. pendingRefresh is already cleared
                        // at this point.
                        if (holder.database.inTransaction()) {
                            return;
                        }
                        // With write-ahead logging, the read and the cleanup statement run in one
                        // transaction so they see and reset the same rows.
                        if (holder.database.mWriteAheadLoggingEnabled) {
                            SupportDatabaseHandle db = (SupportDatabaseHandle) holder.database.getOpenHelper().getWritableDatabase();
                            db.beginTransaction();
                            try {
                                invalidatedTables = collectInvalidatedIds();
                                db.markSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        } else {
                            invalidatedTables = collectInvalidatedIds();
                        }
                    } catch (IllegalStateException | SQLiteException exception) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
                    } finally {
                        closeLock.unlock();
                    }
                    if (invalidatedTables != null && !invalidatedTables.isEmpty()) {
                        synchronized (holder.observerMap) {
                            ObserverIterator iterator = (ObserverIterator) holder.observerMap.iterator();
                            if (iterator.hasNext()) {
                                ((InvalidationObserver) (((Map.Entry) iterator.next()).getValue())).getClass();
                                throw null;
                            }
                            return;
                        }
                    }
                    return;
                }
                case 1: {
                    TimelineControl timeline = (TimelineControl) this.target;
                    // Re-arms itself every 60 000 ms (one minute) while the view is attached. Once
                    // the view is detached or null, the loop ends.
                    if (timeline.view != null && timeline.view.isAttachedToWindow()) {
                        timeline.refresh();
                        timeline.view.postDelayed(this, 60000);
                        return;
                    }
                    return;
                }
                case 2: {
                    ScrollAnimation animator = (ScrollAnimation) this.target;
                    TouchView touchView = animator.targetView;
                    ScrollState scrollState = animator.scroller;
                    if (animator.animating) {
                        if (animator.needsReset) {
                            animator.needsReset = false;
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            scrollState.startTime = currentTime;
                            scrollState.stopTime = -1L;
                            scrollState.lastTime = currentTime;
                            scrollState.stopValue = 0.5f;
                        }
                        // Stops once the ramp-down after stopTime has fully elapsed, or when
                        // shouldAnimate refuses. A stopTime of -1 means no stop has been requested
                        // yet.
                        if ((scrollState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.rampDownDuration) || !animator.shouldAnimate()) {
                            animator.animating = false;
                            return;
                        }
                        // Sends one ACTION_CANCEL (action 3) so the view drops any touch gesture
                        // in progress before the list scrolls under it.
                        if (animator.needsCancel) {
                            animator.needsCancel = false;
                            long now = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                            touchView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // lastTime is 0 only if the start state was never set, so no delta can be
                        // computed.
                        if (scrollState.lastTime != 0L) {
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            float easingMultiplier = scrollState.computeValue(time);
                            long elapsed = time - scrollState.lastTime;
                            scrollState.lastTime = time;
                            // 4m - 4m^2 is 0 at m = 0 and m = 1 and peaks at 1 when m = 0.5.
                            // Example: 16 ms elapsed with m = 0.5 and velocity 2 scrolls by 32 px.
                            int delta = (int) (elapsed * (easingMultiplier * 4.0f + -4.0f * easingMultiplier * easingMultiplier) * scrollState.velocity);
                            animator.listView.scrollListBy(delta);
                            Field field = FieldHolder.reflectedField;
                            // Reposts itself every animation frame until one of the stop
                            // conditions clears animating.
                            touchView.postOnAnimation(this);
                        } else ContextChecker.fail("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    return;
                }
                case 3: {
                    ComponentActivity activity = (ComponentActivity) this.target;
                    try {
                        // Only two exceptions are swallowed, each matched by its exact message:
                        // the state-saved one and the missing fragment host handler. Any other
                        // exception, or the same type with a different message, is rethrown.
                        ComponentActivity.access$001(activity);
                    } catch (IllegalStateException e) {
                        String msg = e.getMessage();
                        String exp = "Can not perform this action after onSaveInstanceState";
                        if (TextUtils.equals(msg, exp)) return;
                        throw e;
                    } catch (NullPointerException e) {
                        String msg = e.getMessage();
                        String exp = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference";
                        if (TextUtils.equals(msg, exp)) return;
                        throw e;
                    }
                    return;
                }
                case 4: {
                    final ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                    String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    // A null or empty delegate class name fails the work at once. So does a
                    // factory that returns no worker, or a missing work spec.
                    if (TextUtils.isEmpty(className)) {
                        WorkLogger.get().error(ConstraintTrackingWorker.h, "No worker to delegate to.");
                        worker.f.set(new FailureResult());
                        return;
                    }
                    worker.g = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.c);

                    if (worker.g == null) {
                        WorkLogger.get().debug(ConstraintTrackingWorker.h, "No worker to delegate to.");
                        worker.f.set(new FailureResult());
                        return;
                    } else {
                        WorkSpecDaoImpl workSpecDao = (WorkSpecDaoImpl) WorkDatabaseHolder.getInstance(worker.getApplicationContext()).workDatabase.workSpecDao();
                        String workId = worker.getId().toString();
                        BaseProperty workSpec = workSpecDao.getWorkSpec(workId);

                        if (workSpec == null) {
                            worker.f.set(new FailureResult());
                            return;
                        } else {
                            WorkConstraintsTracker tracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                            tracker.replace((Collection) Collections.singletonList(workSpec));

                            // The delegate starts only if the constraints for this work id hold
                            // now. Otherwise a retry is requested and the delegate is never
                            // started.
                            if (tracker.areAllConstraintsMet(worker.getId().toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.h, MessageFormatter.concat("Constraints met for delegate ", className));

                                try {
                                    ListenableFuture future = worker.g.startWork();
                                    // The result is forwarded from a listener on the background
                                    // executor, not from this thread.
                                    future.addListener(new ResultCallbackTask(worker, future, false, (byte) 2), worker.getBackgroundExecutor());
                                } catch (Throwable error) {
                                    WorkLogger.get().debug(ConstraintTrackingWorker.h, MessageFormatter.concat("Delegated worker ", className, " threw exception in startWork."), error);
                                    // The decision is made under lock d. If flag e is set the work
                                    // is retried, otherwise it fails.
                                    synchronized (worker.d) {
                                        if (worker.e) {
                                            WorkLogger.get().debug(ConstraintTrackingWorker.h, "Constraints were unmet, Retrying.");
                                            worker.f.set(new RetryResult());
                                        } else {
                                            worker.f.set(new FailureResult());
                                        }
                                    }
                                }
                                return;
                            } else {
                                WorkLogger.get().debug(ConstraintTrackingWorker.h, MessageFormatter.concat("Constraints not met for delegate ", className, ". Requesting retry."));
                                worker.f.set(new RetryResult());
                                return;
                            }
                        }
                    }
                }
                case 5:
                    // The coroutine job is cancelled only if the worker's future ended up
                    // cancelled.
                    if (((CoroutineWorker) this.target).getFuture$work_runtime_ktx_release().value instanceof CancelledFuture) {
                        ((AsyncCoordinator) ((CoroutineWorker) this.target).getJob$work_runtime_ktx_release()).cancel(null);
                    }
                    return;
                case 6:
                    ((FragmentPage) this.target).dismissListener.onDismiss(null);
                    return;
                case 7: {
                    final DragItemRecyclerView recyclerView = (DragItemRecyclerView) this.target;
                    final androidx.recyclerview.widget.q holder2 = recyclerView.findViewHolderForAdapterPosition(recyclerView.r);
                    if (holder2 != null) {
                        recyclerView.getItemAnimator().d(holder2);
                        final DragHelper dragItem = recyclerView.p;
                        final View view = holder2.itemView;
                        final AnimatorListener listener = new AnimatorListener(this, holder2, (byte) 1);
                        // Centres the drag view on the target item. The integer halves mostly
                        // cancel: item x 100, item width 200, drag width 240 gives 100 - 20 + 120
                        // = 200, the item's centre.
                        float x = view.getX() - (dragItem.dragView.getMeasuredWidth() - view.getMeasuredWidth()) / 2 + dragItem.dragView.getMeasuredWidth() / 2;
                        float y = view.getY() - (dragItem.dragView.getMeasuredHeight() - view.getMeasuredHeight()) / 2 + dragItem.dragView.getMeasuredHeight() / 2;
                        final ObjectAnimator yAnim = ObjectAnimator.ofPropertyValuesHolder(dragItem, PropertyValuesHolder.ofFloat("X", dragItem.currentX, x), PropertyValuesHolder.ofFloat("Y", dragItem.currentY, y));
                        yAnim.setInterpolator(new DecelerateInterpolator());
                        yAnim.setDuration(250L);
                        yAnim.addListener(listener);
                        yAnim.start();
                    } else {
                        recyclerView.v();
                    }
                    return;
                }
                case 8: {
                    ProgressDrawable drawable = (ProgressDrawable) this.target;
                    drawable.update(true);
                    drawable.invalidateSelf();
                    return;
                }
                case 9: {
                    TouchView view2 = (TouchView) this.target;
                    // pendingState is cleared before the refresh so drawableStateChanged doesn't
                    // see it.
                    view2.pendingState = null;
                    view2.drawableStateChanged();
                    return;
                }
                case 10: {
                    AnimationHolder animation = (AnimationHolder) this.target;
                    ValueAnimator animator2 = animation.animator;
                    switch (animation.state) {
                        // State 1 cancels the running animator and then falls through to state 2.
                        // Both end in state 3, animating from the current value back to 0 over 500
                        // ms. Any other state does nothing.
                        case 1:
                            animator2.cancel();
                        case 2:
                            animation.state = 3;
                            float animatedValue = (Float) animator2.getAnimatedValue();
                            animator2.setFloatValues(animatedValue, 0.0f);
                            animator2.setDuration(500L);
                            animator2.start();
                        default:
                            return;
                    }
                }
                case 11:
                    ((TrackSelectorResult) this.target).process();
                    throw null;
                case 12: {
                    AnchoredPopup popup = (AnchoredPopup) this.target;
                    View view3 = popup.getAnchorView();
                    // The popup is shown only if its anchor is still attached to a window.
                    // Otherwise this post is dropped without retrying.
                    if (view3 != null && view3.getWindowToken() != null) {
                        popup.show();
                    }
                    return;
                }
                case 13:
                    drainPending();
                    return;
                case 14: {
                    SplashAnimationListener listener2 = (SplashAnimationListener) this.target;
                    // Resets the shared map and point state only when the controller belongs to
                    // the same activity as this listener.
                    if (MapController.instance != null && MapController.instance.activity == listener2.activity) {
                        MapController.animating = false;
                        MapController.mapReady = false;
                        PointChecker.registry.entries.clear();
                        PointChecker.active = false;
                        SmoothValue h1 = PointChecker.primary;
                        h1.source.reset();
                        float base1 = h1.base;
                        h1.value = base1 + (h1.offset = h1.offset + base1 - base1);
                        SmoothValue h2 = PointChecker.secondary;
                        h2.source.reset();
                        float base2 = h2.base;
                        h2.value = base2 + (h2.offset = h2.offset + base2 - base2);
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
                            screen.updateStatusText.setText(context.getResources().getString(ResourceIds.getStringId("key_update_active")) + "");
                            screen.updateInfoText.setText("");
                        }
                    } else if (!ScreenHome.isUpdatingText && screen.progressImage.getAnimation() != null) {
                        screen.progressImage.clearAnimation();
                        ScreenCities.setInfo(false);
                    }
                    return;
                }
                case 17: {
                    WeatherListener listener3 = (WeatherListener) this.target;
                    listener3.callback.onEvent(listener3);
                    return;
                }
                case 18: {
                    SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                    // The keyboard is requested only while h is set. Clearing h afterwards makes
                    // each request fire once.
                    if (searchAutoComplete.h) {
                        ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                        searchAutoComplete.h = false;
                    }
                    return;
                }
                case 19:
                    ((StaggeredGridLayoutManager) this.target).checkForGaps();
                    return;
                case 20:
                    drainQueue();
                    return;
                case 21: {
                    Toolbar toolbar = (Toolbar) this.target;
                    ActionMenuView view4 = toolbar.c;
                    // The overflow menu opens only if both the menu view and its presenter exist.
                    // Otherwise nothing happens.
                    if (view4 != null) {
                        MenuPresenter presenter2 = view4.u;
                        if (presenter2 != null) {
                            presenter2.showOverflowMenu();
                        }
                    }
                    return;
                }
                case 22:
                    ((ListScroller) this.target).notifyState(0);
                    return;
                case 23: {
                    ViewPager viewPager = (ViewPager) this.target;
                    // Sets the scroll state to idle before populate, so the page layout happens in
                    // the idle state.
                    viewPager.setScrollState(0);
                    viewPager.populate();
                    return;
                }
                case 24: {
                    // Advances the particles in fixed 1/60 s steps, at most three steps per frame.
                    SnowfallView snowfall = (SnowfallView) this.target;
                    snowfall.scheduled = false;
                    if (!snowfall.isRunning()) {
                        snowfall.stop();
                    } else {
                        long timeNow = System.nanoTime();
                        long lastTime = snowfall.startTime;
                        if (lastTime != 0L) {
                            // Clamps the frame gap to [0, 0.05] s so a long pause or a clock step
                            // backwards can't fast-forward or rewind the particles. startTime 0
                            // marks the first frame, which adds no time.
                            double delta = Math.min(0.05, Math.max(0.0, (timeNow - lastTime) * 1e-09));
                            snowfall.elapsed += delta;
                        }
                        snowfall.startTime = timeNow;
                        int processed;
                        // Fixed 1/60 s steps; the 0.05 s cap on delta above equals three steps, so
                        // the three-step limit here drains a capped delta in one frame. The 1e-12
                        // margin keeps rounding from leaving a nearly full step unprocessed.
                        for (processed = 0; snowfall.elapsed + 1e-12 >= 0.016666666666666666 && processed < 3; processed++) {
                            int[] particleAge = snowfall.particleAge;
                            double[] mappedPoint = snowfall.tmpDoubles;
                            float[] particleX = snowfall.particleX;
                            double[] particleLife = snowfall.particleLife;
                            float density = snowfall.density;
                            float[] screenVelocity = snowfall.tmpPointB;
                            float[] particleY = snowfall.particleY;
                            float[] fieldVelocity = snowfall.tmpPointA;
                            for (int index = 0; index < 280; index++) {
                                if (particleLife[index] <= 0.0) {
                                    snowfall.initParticle(index);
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
                                if (FrameData.mapPoint(snowfall.viewport, currentX, currentY, snowfall.tmpDoubles)) {
                                    FrameSnapshot snapshot = snowfall.currentFrame;
                                    double mappedX = mappedPoint[0];
                                    double mappedY = mappedPoint[1];
                                    double blend = snapshot.blend;
                                    FrameData firstFrame = snapshot.first;
                                    // fieldVelocity must hold two components. A shorter buffer
                                    // falls to the failure below and ends this pass.
                                    if (fieldVelocity != null && fieldVelocity.length >= 2) {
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
                                                fieldVelocity[0] = (float) ((fieldVelocity[0] - firstSpeedX) * blend + firstSpeedX);
                                                fieldVelocity[1] = (float) ((fieldVelocity[1] - firstSpeedY) * blend + firstSpeedY);
                                            }
                                        }
                                        Matrix3 viewportMatrix = snowfall.viewport;
                                        double pixelX = mappedPoint[0];
                                        double pixelY = mappedPoint[1];
                                        float worldVX = fieldVelocity[0];
                                        float worldVY = fieldVelocity[1];
                                        float[] mat = viewportMatrix.values;
                                        float m2 = mat[2];
                                        double wNorm = mat[5] * currentY + m2 * currentX + mat[8];
                                        // A projective w that is non-finite or at most 1e-6 gives
                                        // no usable mapping here, so the particle respawns instead
                                        // of dividing by a near-zero value.
                                        if (!Double.isInfinite(wNorm) && !Double.isNaN(wNorm) && !(wNorm <= 1.0e-6)) {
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
                                                double n00 = j00 / scale;
                                                double n01 = j01 / scale;
                                                double n10 = j10 / scale;
                                                double n11 = j11 / scale;
                                                double det = n00 * n11 - n01 * n10;
                                                // A determinant under 1e-8 means the local mapping
                                                // can't be inverted reliably, so the particle
                                                // respawns.
                                                if (!Double.isInfinite(det) && !Double.isNaN(det) && !(Math.abs(det) < 1.0e-8)) {
                                                    double velocityX = worldVX;
                                                    double velocityY = worldVY;
                                                    double localX = (n01 * velocityY + n11 * velocityX) / det;
                                                    double localY = (-n10 * velocityX - n00 * velocityY) / det;
                                                    double normalizedLength = Math.hypot(localX, localY);
                                                    double fieldLength = Math.hypot(velocityX, velocityY);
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
                                                        double pixelsPerStepX = finalVelX * snowfall.getWidth();
                                                        double pixelsPerStepY = screenVelocity[1] * snowfall.getHeight();
                                                        double displacementPixels = Math.hypot(pixelsPerStepX, pixelsPerStepY);
                                                        float sampleX = fieldVelocity[0];
                                                        float sampleY = fieldVelocity[1];
                                                        double worldWidthNorm = snowfall.getWidth() / density;
                                                        double worldHeightNorm = snowfall.getHeight() / density;
                                                        double displacementNormalized;
                                                        if (!Double.isInfinite(worldWidthNorm) && !Double.isNaN(worldWidthNorm)
                                                                && !Double.isInfinite(worldHeightNorm) && !Double.isNaN(worldHeightNorm)
                                                                && !(worldWidthNorm <= 0.0) && !(worldHeightNorm <= 0.0)) {
                                                            double speed = SnowfallView.computeDrag(sampleX, sampleY);
                                                            displacementNormalized = Math.sqrt(worldHeightNorm * worldWidthNorm / 230400.0) * speed;
                                                        } else {
                                                            displacementNormalized = 0.0;
                                                        }
                                                        double displacementScaled = displacementNormalized * density;
                                                        float angle = (float) (SnowfallView.computeDrag(fieldVelocity[0], fieldVelocity[1])
                                                                / 0.016666666666666666);
                                                        float[] particleRadius = snowfall.particleRadius;
                                                        float previousAngle = particleRadius[index];
                                                        if (previousAngle != 0.0f) {
                                                            // Exponential smoothing of the per-particle value:
                                                            // 15% new, 85% previous. A stored 0 is taken as "no
                                                            // history", so the first value is used as is.
                                                            angle = angle * 0.15f + previousAngle * 0.85f;
                                                        }
                                                        particleRadius[index] = angle;
                                                        double displacementRatio;
                                                        if (displacementPixels == 0.0) {
                                                            displacementRatio = 0.0;
                                                        } else {
                                                            displacementRatio = displacementScaled / displacementPixels;
                                                        }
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
                                                            for (; shift > 0; shift--) {
                                                                int dst = trailStart + shift;
                                                                int src = dst - 1;
                                                                particleX[dst] = particleX[src];
                                                                particleY[dst] = particleY[src];
                                                            }
                                                            particleX[trailStart] = newX;
                                                            particleY[trailStart] = newY;
                                                            particleAge[index] = newAge;
                                                            continue;
                                                        }
                                                        snowfall.initParticle(index);
                                                        continue;
                                                    }
                                                }
                                            }
                                        }
                                        snowfall.initParticle(index);
                                        continue;
                                    }
                                    TypeCheckAdapter.failIllegalArgumentWithMessage("Two output components required");
                                    return;
                                }
                                snowfall.initParticle(index);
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
                        if (!snowfall.scheduled && snowfall.isRunning()) {
                            snowfall.scheduled = true;
                            snowfall.postOnAnimation(snowfall.frameCallback);
                        }
                    }
                    return;
                }
                case 25: {
                    Worker worker = (Worker) this.target;
                    try {
                        // The doWork result, or any throwable it raises, goes into future c.
                        // Nothing escapes this branch.
                        WorkerResult result = worker.doWork();
                        worker.c.set(result);
                    } catch (Throwable error) {
                        worker.c.setException(error);
                    }
                    return;
                }
                case 26:
                    ((ClientContext) this.target).dispatch();
                    return;
                case 27: {
                    ApiClient client = ((ClientContext) ((ClientHolder) this.target).clientContext).client;
                    String clientClassName = client.getClass().getName();
                    ((DisconnectableClient) client).disconnect(clientClassName + " disconnecting because it was signed out.");
                    return;
                }
                case 28: {
                    StatusResult status = new StatusResult(4, null, null);
                    ((ResultDispatcher) this.target).listener.onResult(status);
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

    private final void drainQueue() {
        while (true) {
            final TaskQueue queue = (TaskQueue) this.target;
            QueuedTask task;
            synchronized (queue) {
                // Only the dequeue is done under the queue lock. The task itself runs without it,
                // so tasks can enqueue more work.
                task = queue.nextTask();
            }
            if (task == null) return;

            final TaskMeta meta = task.owner;

            final boolean loggable = TaskQueue.logger.isLoggable(Level.FINE);
            final long start;
            if (loggable) {
                start = System.nanoTime();
                WeatherAppUtils.logPrefixed(task, meta, "starting");
            } else {
                // -1 is only a placeholder. start is read only when loggable is true.
                start = -1L;
            }

            try {
                queue.runTask(task);
            } catch (Throwable t) {
                // Before rethrowing, this runnable is handed back to the executor so the remaining
                // queued tasks keep draining on another run.
                try {
                    ((ThreadPoolExecutor) queue.backend.executor).execute(this);
                    throw t;
                } finally {
                    // Logged in the finally so the failure duration is written even though the
                    // throwable propagates.
                    if (loggable) {
                        WeatherAppUtils.logPrefixed(task, meta, "failed a run in ".concat(WeatherAppUtils.formatDuration(System.nanoTime() - start)));
                    }
                }
            }
            if (loggable) {
                WeatherAppUtils.logPrefixed(task, meta, "finished run in ".concat(WeatherAppUtils.formatDuration(System.nanoTime() - start)));
            }
        }
    }

    private final void drainPending() {
        final Object snapshot;
        // Swaps the pending value out for NOT_SET under the lock and publishes it outside. Several
        // posts before this runs deliver only the latest value.
        synchronized (((StateHolder) target).lock) {
            snapshot = ((StateHolder) target).pendingValue;
            ((StateHolder) target).pendingValue = StateHolder.NOT_SET;
        }

        ((StateHolder) target).setValue(snapshot);
    }

    public HashSet collectInvalidatedIds() {
        HashSet set = new HashSet();

        SessionLock lock = new SessionLock("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null, (byte) 16);

        final InvalidationHolder holder = (InvalidationHolder) target;

        Cursor cursor = holder.database.query(lock);
        try {
            while (cursor.moveToNext()) set.add(cursor.getInt(0));
        } finally {
            cursor.close();
        }
        // Runs the cleanup statement only when rows were found, so an empty result writes nothing.
        if (!set.isEmpty()) holder.cleanupStatement.execute();
        return set;
    }

    /**
     * kind must match the class of target expected by the branch it selects, or the cast in run()
     * throws ClassCastException.
     */
    public TaskDispatcher(Object object, byte n) {
        kind = n;
        target = object;
    }

    public TaskDispatcher(ResultDispatcher dispatcher) {
        this.kind = 28;
        Objects.requireNonNull(dispatcher);
        this.target = dispatcher;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// Members moved unchanged from src/main/java/unnamed/TaskDispatcher.java: unreached library internals (see README)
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
 * One Runnable type for many unrelated jobs. A constructor fixes kind and target, and run switches
 * on kind to pick a branch, which then casts target to the type it expects. A kind with no
 * matching case falls out of the switch and does nothing.
 */
final class TaskDispatcher {
    /**
     * owner is only checked for null and never stored, so a null owner throws here rather than
     * later in run. task becomes the target that run casts.
     */
    public TaskDispatcher(TaskOwner owner, PendingTask task) {
        this.kind = 29;
        Objects.requireNonNull(owner);
        this.target = task;
    }

    /**
     * Any Throwable from a branch, checked or not, leaves through the catch at the end. A target
     * of the wrong type for its kind shows up there as a ClassCastException.
     */
    @Override
    public final void run() {
        try {
            switch (kind) {
                // Kind 0 reads the ids flagged in the modification log while holding the database
                // close lock. Then, outside that lock, it walks the observer map, but only if at
                // least one id came back.
                case 0: {
                    final InvalidationHolder holder = (InvalidationHolder) target;
                    // The close lock is held for the whole read so the database can't close
                    // mid-query. Every early return below still unlocks in the finally.
                    final Lock closeLock = holder.database.getCloseLock();
                    // Stays null when an early return or a caught exception leaves the try, and
                    // then the check after the lock skips the observers.
                    Set<Integer> invalidatedTables = null;
                    try {
                        closeLock.lock();
                        // When initialization reports false, nothing is read and pendingRefresh is
                        // left as it was, because the compareAndSet below is never reached.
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
                            // Both paths call collectInvalidatedIds, which runs the query and,
                            // only when rows were found, also runs the cleanup statement.
                            SupportDatabaseHandle db = (SupportDatabaseHandle) holder.database.getOpenHelper().getWritableDatabase();
                            db.beginTransaction();
                            try {
                                invalidatedTables = collectInvalidatedIds();
                                // If collectInvalidatedIds throws, markSuccessful is skipped and
                                // endTransaction still runs in the finally. The exception then
                                // goes on to the catch below.
                                db.markSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        } else {
                            invalidatedTables = collectInvalidatedIds();
                        }
                    } catch (IllegalStateException | SQLiteException exception) {
                        // Only these two exception types are logged and swallowed here. Any other
                        // one still releases the lock in the finally and then propagates to the
                        // outer catch of run.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
                    } finally {
                        closeLock.unlock();
                    }
                    // Observers are reached only after the close lock has been released, so no
                    // observer work runs while holding it.
                    if (invalidatedTables != null && !invalidatedTables.isEmpty()) {
                        // The map's own monitor guards the iteration against changes made by other
                        // code synchronized on the same map.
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
                // Kind 2 is one frame of an auto-scroll loop. Each run scrolls the list by an
                // eased amount and reposts itself on the view until a stop condition clears
                // animating.
                case 2: {
                    ScrollAnimation animator = (ScrollAnimation) this.target;
                    TouchView touchView = animator.targetView;
                    ScrollState scrollState = animator.scroller;
                    if (animator.animating) {
                        // needsReset restarts the timing from now. Without it, the first frame
                        // after a restart would measure the whole gap since the last run instead
                        // of about zero.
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
                            // computeValue gives the easing input m used in the parabola below. It
                            // is taken at the same time value that the elapsed interval ends on.
                            float easingMultiplier = scrollState.computeValue(time);
                            long elapsed = time - scrollState.lastTime;
                            // Storing the time here makes the next frame's elapsed cover only the
                            // interval since this one, so no time is counted twice.
                            scrollState.lastTime = time;
                            // 4m - 4m^2 is 0 at m = 0 and m = 1 and peaks at 1 when m = 0.5.
                            // Example: 16 ms elapsed with m = 0.5 and velocity 2 scrolls by 32 px.
                            int delta = (int) (elapsed * (easingMultiplier * 4.0f + -4.0f * easingMultiplier * easingMultiplier) * scrollState.velocity);
                            // The int cast truncates toward zero, so a frame whose product is
                            // below 1, for example 8 ms at m = 0.1 with velocity 0.3, scrolls
                            // nothing.
                            animator.listView.scrollListBy(delta);
                            Field field = FieldHolder.reflectedField;
                            // Reposts itself every animation frame until one of the stop
                            // conditions clears animating.
                            touchView.postOnAnimation(this);
                        } else ContextChecker.fail("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    // When animating is false the runnable returns without reposting, which ends
                    // the frame loop.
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
                        // TextUtils.equals treats two nulls as equal, but exp is never null, so an
                        // exception with a null message is always rethrown.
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
                // Kind 4 settles a worker that wraps a delegate. Every path either sets f to a
                // failure or retry result, or starts the delegate and hands its future to a
                // ResultCallbackTask.
                case 4: {
                    final ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                    // The delegate's class name is read from the worker's input data under the key
                    // shown.
                    String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    // A null or empty delegate class name fails the work at once. So does a
                    // factory that returns no worker, or a missing work spec.
                    if (TextUtils.isEmpty(className)) {
                        WorkLogger.get().error(ConstraintTrackingWorker.h, "No worker to delegate to.");
                        worker.f.set(new FailureResult());
                        return;
                    }
                    // The factory builds the delegate from the application context, the class name
                    // and worker.c. The result is kept in g for the null check and the startWork
                    // call below.
                    worker.g = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.c);

                    if (worker.g == null) {
                        WorkLogger.get().debug(ConstraintTrackingWorker.h, "No worker to delegate to.");
                        worker.f.set(new FailureResult());
                        return;
                    } else {
                        // The work spec is looked up by this worker's own id, through the work
                        // spec DAO of the shared database holder.
                        WorkSpecDaoImpl workSpecDao = (WorkSpecDaoImpl) WorkDatabaseHolder.getInstance(worker.getApplicationContext()).workDatabase.workSpecDao();
                        String workId = worker.getId().toString();
                        BaseProperty workSpec = workSpecDao.getWorkSpec(workId);

                        if (workSpec == null) {
                            worker.f.set(new FailureResult());
                            return;
                        } else {
                            // The tracker gets the worker itself as its third argument. replace
                            // then installs a list holding only this one spec, so the check below
                            // concerns just this work id.
                            WorkConstraintsTracker tracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                            tracker.replace((Collection) Collections.singletonList(workSpec));

                            // The delegate starts only if the constraints for this work id hold
                            // now. Otherwise a retry is requested and the delegate is never
                            // started.
                            if (tracker.areAllConstraintsMet(worker.getId().toString())) {
                                WorkLogger.get().debug(ConstraintTrackingWorker.h, MessageFormatter.concat("Constraints met for delegate ", className));

                                try {
                                    // startWork is called only after the constraint check passed.
                                    // Anything it throws synchronously is handled in the catch,
                                    // not through the future.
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
                // Passes null to onDismiss, so the listener receives no argument it can inspect.
                case 6:
                    ((FragmentPage) this.target).dismissListener.onDismiss(null);
                    return;
                // Kind 7 moves the floating drag view onto the slot of the item at position r, or
                // takes the other path when that item has no view holder.
                case 7: {
                    final DragItemRecyclerView recyclerView = (DragItemRecyclerView) this.target;
                    // r is read from the recycler view as the adapter position to look up. A
                    // position with no bound holder gives null.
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
                        // X and Y are animated by one animator, from the drag item's currentX and
                        // currentY to the computed centre, so both axes arrive together.
                        final ObjectAnimator yAnim = ObjectAnimator.ofPropertyValuesHolder(dragItem, PropertyValuesHolder.ofFloat("X", dragItem.currentX, x), PropertyValuesHolder.ofFloat("Y", dragItem.currentY, y));
                        yAnim.setInterpolator(new DecelerateInterpolator());
                        // 250 ms with a decelerate interpolator, so the motion is fastest at the
                        // start and slows into the target.
                        yAnim.setDuration(250L);
                        yAnim.addListener(listener);
                        yAnim.start();
                    } else {
                        // Without a holder there is no view to animate toward, so this call is
                        // made at once instead of at the end of an animation.
                        recyclerView.v();
                    }
                    return;
                }
                case 8: {
                    ProgressDrawable drawable = (ProgressDrawable) this.target;
                    // update(true) runs before invalidateSelf, so the redraw that invalidateSelf
                    // asks for draws the updated state.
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
                            // getAnimatedValue is cast to Float, so the animator must be animating
                            // float values. It is read after any cancel, so the return to 0 starts
                            // from wherever the animation stopped.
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
                    return;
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
                // Kind 25 runs doWork on the thread that runs this runnable. Its outcome, normal
                // or thrown, is visible only through future c.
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
                // Kind 27 disconnects the client held in the holder's client context, naming the
                // client's runtime class in the message.
                case 27: {
                    ApiClient client = ((ClientContext) ((ClientHolder) this.target).clientContext).client;
                    String clientClassName = client.getClass().getName();
                    ((DisconnectableClient) client).disconnect(clientClassName + " disconnecting because it was signed out.");
                    return;
                }
                case 28: {
                    // The status is built with code 4 and null for its other two arguments, then
                    // handed to the dispatcher's listener.
                    StatusResult status = new StatusResult(4, null, null);
                    ((ResultDispatcher) this.target).listener.onResult(status);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 20's body. It pulls and runs tasks one at a time until nextTask returns null, and times
     * each run only when FINE logging is on. target is cast again on every pass and must be a
     * TaskQueue.
     */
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

            // The task's owner is used only to label the log lines.
            final TaskMeta meta = task.owner;

            // The logging level is checked once per task, so a change of level takes effect from
            // the next task.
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
                    // After rescheduling, the same throwable is rethrown unchanged. This ends this
                    // loop, and run's outer catch passes it on.
                    throw t;
                } finally {
                    // Logged in the finally so the failure duration is written even though the
                    // throwable propagates.
                    if (loggable) {
                        WeatherAppUtils.logPrefixed(task, meta, "failed a run in ".concat(WeatherAppUtils.formatDuration(System.nanoTime() - start)));
                    }
                }
            }
            // Reached only when runTask returned normally.
            if (loggable) {
                WeatherAppUtils.logPrefixed(task, meta, "finished run in ".concat(WeatherAppUtils.formatDuration(System.nanoTime() - start)));
            }
        }
    }

    /**
     * Kind 13's body. target must be a StateHolder whose lock guards pendingValue.
     */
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

    /**
     * Returns the first column of each row flagged invalidated = 1, boxed as Integers, so an id
     * found on several rows appears once. Kind 0 calls it with the close lock held and, under
     * write-ahead logging, inside a transaction.
     */
    public HashSet collectInvalidatedIds() {
        HashSet set = new HashSet();

        // The query carries no bind arguments.
        SessionLock lock = new SessionLock("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null, (byte) 16);

        final InvalidationHolder holder = (InvalidationHolder) target;

        Cursor cursor = holder.database.query(lock);
        try {
            while (cursor.moveToNext()) set.add(cursor.getInt(0));
        } finally {
            // The cursor is closed in the finally even when reading a row throws, and always
            // before the cleanup statement runs.
            cursor.close();
        }
        // Runs the cleanup statement only when rows were found, so an empty result writes nothing.
        if (!set.isEmpty()) holder.cleanupStatement.execute();
        return set;
    }

    /**
     * Pairs kind 28 with the dispatcher whose listener case 28 notifies. A null dispatcher throws
     * here, not later in run.
     */
    public TaskDispatcher(ResultDispatcher dispatcher) {
        this.kind = 28;
        Objects.requireNonNull(dispatcher);
        this.target = dispatcher;
    }

}

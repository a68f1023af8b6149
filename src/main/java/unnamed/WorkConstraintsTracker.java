/*
 * Decides whether a piece of work may run by checking seven constraint controllers, all guarded by
 * one lock. replaceWorkSpecs hands every controller a new collection while this tracker is
 * detached as their callback, then reattaches it. canRunWork blocks an id that any controller both
 * tracks and currently finds constrained. reset empties each controller's id set and unregisters
 * it from its tracker, and onConstraintsChanged forwards changes to the optional listener.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker {
    public static final String TAG;
    public final Object lock;
    public final ListCallback listener;
    public final ConstraintController[] constraintControllers;

    static {
        TAG = Logger3.tagWithPrefix("WorkConstraintsTracker");
    }

    public final void replaceWorkSpecs(final Collection collection) {
        synchronized (this.lock) {
            // All callbacks are detached before any collection is replaced, so no controller
            // reports to this tracker against a half-updated set.
            for (final ConstraintController controller : this.constraintControllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (final ConstraintController controller : this.constraintControllers) {
                controller.replace(collection);
            }
            for (final ConstraintController controller : this.constraintControllers) {
                // Each controller is reattached with its currentValue, the same value it was
                // handed on detaching.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final boolean canRunWork(final String s) {
        synchronized (this.lock) {
            final ConstraintController[] constraintControllers = this.constraintControllers;
            for (int length = constraintControllers.length, i = 0; i < length; ++i) {
                final ConstraintController controller = constraintControllers[i];
                final Object value = controller.currentValue;
                // A controller whose currentValue is null never blocks. The first controller that
                // blocks the id returns false without checking the rest.
                if (value != null && controller.isConstrained(value) && controller.matchingWorkSpecIds.contains((Object) s)) {
                    Logger3.get().debug(WorkConstraintsTracker.TAG, "Work " + s + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void onConstraintsChanged(final ArrayList list) {
        synchronized (this.lock) {
            // listener may be null, in which case the list is dropped.
            if (this.listener != null) {
                this.listener.onItemsLoaded(list);
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            final ConstraintController[] constraintControllers = this.constraintControllers;
            for (int length = constraintControllers.length, i = 0; i < length; ++i) {
                final ConstraintController controller = constraintControllers[i];
                // Only controllers holding ids are cleared and removed as listeners from their
                // tracker; the others are left as they are.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    public WorkConstraintsTracker(final Context context, final WorkTaskExecutor taskExecutor, final ListCallback listener) {
        final Context applicationContext = context.getApplicationContext();
        this.listener = listener;

        // Seven controllers: battery charging, battery not low, storage not low, two network-state
        // controllers built with bytes 2 and 3, not roaming, and metered. The last four share the
        // network state tracker.
        this.constraintControllers = new ConstraintController[] { 
                new StateConstraintController((BatteryChargingStateTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).batteryChargingTracker,
                        (byte) 0),
                new StateConstraintController((BatteryNotLowStateTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).batteryNotLowTracker,
                        (byte) 1),
                new StateConstraintController((StorageNotLowStateTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).storageNotLowTracker,
                        (byte) 4),
                new StateConstraintController((NetworkConnectivityTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).networkStateTracker,
                        (byte) 2),
                new StateConstraintController((NetworkConnectivityTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).networkStateTracker,
                        (byte) 3),
                new NotRoamingConstraintController((NetworkConnectivityTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).networkStateTracker),
                new MeteredConstraintController((NetworkConnectivityTracker) ConstraintTrackers.getInstance(applicationContext, taskExecutor).networkStateTracker) };
        // lock is assigned last, after the controllers; every public method synchronizes on it.
        this.lock = new Object();
    }
}

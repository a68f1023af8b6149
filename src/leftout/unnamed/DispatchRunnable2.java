// Members moved unchanged from src/main/java/unnamed/DispatchRunnable2.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.ironsource.Pa;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import java.util.List;

/**
 * Runs one of several deferred callbacks, chosen by kind. The target field holds the owner object
 * and argument holds the payload for that kind. Most cases compare id with the owner's current
 * token, so a callback that arrives after its request was replaced is dropped.
 */
final class DispatchRunnable2 {
    /**
     * This constructor sets kind 13, which has no case in run, so an instance built here always
     * reaches the default branch with id and both suppliers.
     */
    public DispatchRunnable2(final long id, final Supplier target, final Supplier argument) {
        this.kind = 13;
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final OverlayHider hider = (OverlayHider) this.target;
                final View container = (LinearLayout) this.argument;
                final long id = this.id;
                // The hide happens only while the hider still shows this container under the same
                // token and is not pinned. A newer show changes the token or container, which
                // turns this delayed hide into a no-op. The value 4 is View.INVISIBLE, which keeps
                // the layout space.
                if (hider.container == container && hider.token == id && !hider.pinned) {
                    hider.backdrop.setVisibility(4);
                    container.setVisibility(4);
                }
                return;
            }
            case 1: {
                final AdSessionController controller = (AdSessionController) this.target;
                final long id = this.id;
                final SessionResult result = (SessionResult) this.argument;
                // Only a controller that is not released, and whose pendingRequestId still equals
                // id, takes the result; an answer to an earlier request is ignored.
                if (!controller.released && controller.pendingRequestId == id) {
                    controller.pendingResult = result;
                    controller.awaitingResult = false;
                    // The result is applied at once only when the controller is neither paused nor
                    // hidden; otherwise the retry count is cleared and reset() is called.
                    if (!controller.paused && !controller.hidden) {
                        controller.applyResult();
                    } else {
                        controller.retryCount = 0;
                        controller.reset();
                    }
                    final PlaybackTracker tracker = controller.tracker;
                    if (!tracker.finished) {
                        if (tracker.state.active) {
                            tracker.pause();
                        }
                        tracker.update();
                    }
                    // The tracker field is read again, so if applyResult or reset replaced it, the
                    // report goes to the new tracker. The report runs even when the tracker is
                    // finished.
                    final PlaybackTracker current = controller.tracker;
                    current.report(current.lastPosition, current.snapshot());
                }
                return;
            }
            case 2: {
                final AdSessionController controller = (AdSessionController) this.target;
                final long id = this.id;
                final TrackerSnapshot snapshot = (TrackerSnapshot) this.argument;
                // Here id fills the slot where case 1 passes the tracker's lastPosition. The
                // SessionTask is posted through controller.handler only after this report.
                controller.tracker.report(id, snapshot);
                controller.handler.post(new SessionTask(controller, (byte) 1));
                return;
            }
            case 3: {
                final AdListenerProxy proxy = (AdListenerProxy) this.target;
                final LevelPlayAdError error = (LevelPlayAdError) this.argument;
                final long id = this.id;
                // Show failures go to the owning loader with id and no comparison of load id or
                // ad, unlike case 4; case 5 forwards load failures the same way.
                error.getErrorCode();
                ((InterstitialLoader) proxy.owner).handleShowFailure(id);
                return;
            }
            case 4: {
                final AdListenerProxy proxy = (AdListenerProxy) this.target;
                final long id = this.id;
                final LevelPlayAdInfo info = (LevelPlayAdInfo) this.argument;
                final InterstitialLoader loader = (InterstitialLoader) proxy.owner;
                // A load success counts only if the proxy's loadId and ad still match the loader's
                // current ones, so a callback from an ad replaced by a newer load is dropped.
                if (loader.currentLoadId == proxy.loadId && loader.currentAd == (LevelPlayInterstitialAd) proxy.ad) {
                    // The pending timeout is removed from HANDLER and the field cleared before
                    // delivery, so it cannot report a timeout for a load that already succeeded.
                    final LoadTimeoutTask timeoutTask = loader.timeoutTask;
                    if (timeoutTask != null) {
                        InterstitialLoader.HANDLER.removeCallbacks(timeoutTask);
                    }
                    loader.timeoutTask = null;
                    final LoadCallback callback = loader.callback;
                    // An inactive callback turns the success into handleLoadFailure(id). An active
                    // callback is told only when the pacer agrees for this id at the current
                    // elapsedRealtime; otherwise nothing is delivered here.
                    if (!callback.isActive()) {
                        loader.handleLoadFailure(id);
                    } else if (loader.pacer.shouldDeliver(true, id, SystemClock.elapsedRealtime())) {
                        info.getAdNetwork();
                        callback.onLoaded();
                    }
                }
                return;
            }
            case 5: {
                final AdListenerProxy proxy = (AdListenerProxy) this.target;
                final LevelPlayAdError error = (LevelPlayAdError) this.argument;
                final long id = this.id;
                error.getErrorCode();
                ((InterstitialLoader) proxy.owner).handleLoadFailure(id);
                return;
            }
            case 6: {
                Pa.b((Pa) this.target, (com.ironsource.o3.c) this.argument, this.id);
                return;
            }
            case 9: {
                final FormLoader loader = (FormLoader) this.target;
                final long id = this.id;
                final Throwable error = (Throwable) this.argument;
                final FormLoadListener listener = loader.listener;
                // The error is ignored once the loader is cancelled or has no listener. The
                // listener is cast to ControllerListener, so any other FormLoadListener
                // implementation throws here.
                if (!loader.cancelled && listener != null) {
                    error.toString();
                    final ControllerListener controllerListener = (ControllerListener) listener;
                    final AdSessionController controller = (AdSessionController) controllerListener.controller;
                    // Long.MIN_VALUE acts as a wildcard id that matches any form request. The
                    // retry uses the controller's current formRequestId, not id.
                    if (!controller.released && controller.formView != null && (id == controller.formRequestId || id == Long.MIN_VALUE)) {
                        final AdSessionController sameController = (AdSessionController) controllerListener.controller;
                        sameController.retryForm(sameController.formRequestId);
                    }
                }
                return;
            }
            case 10: {
                final FieldsRequest request = (FieldsRequest) this.target;
                final long id = this.id;
                final List fields = (List) this.argument;
                // Locking the request makes the isCurrent check and the clearing of callback and
                // task a single step with respect to any other code that locks the same request.
                synchronized (request) {
                    if (request.isCurrent(id)) {
                        final FieldsCallback callback = request.callback;
                        request.callback = null;
                        request.task = null;
                        // A null list marks a failed fetch: loading stops and the next refresh is
                        // set 30000 ms ahead, against 120000 ms after a success. At
                        // elapsedRealtime 5000 that gives 35000 or 125000.
                        if (fields != null) {
                            final AdSessionController controller = (AdSessionController) callback.controller;
                            if (!controller.released) {
                                controller.loadingFields = false;
                                controller.fieldsLoaded = true;
                                controller.fields = fields;
                                new FieldsSnapshot(fields);
                                controller.nextFieldsRefresh = SystemClock.elapsedRealtime() + 120000L;
                                final FieldsView fieldsView = controller.fieldsView;
                                // Fields reach the view only when it exists and viewReady is set;
                                // otherwise they are kept only in controller.fields.
                                if (fieldsView != null && controller.viewReady) {
                                    fieldsView.setFields(fields);
                                    controller.onFieldsReady();
                                }
                            }
                        } else {
                            final AdSessionController controller = (AdSessionController) callback.controller;
                            if (!controller.released) {
                                controller.loadingFields = false;
                                controller.nextFieldsRefresh = SystemClock.elapsedRealtime() + 30000L;
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                ((yads.c06) this.target).a(this.argument, this.id);
                return;
            }
            case 12: {
                com.ironsource.fb.m((com.ironsource.fb) this.target, this.id, (LevelPlayAdError) this.argument);
                return;
            }
            default: {
                // Kinds 7, 8 and 13, and any other value without a case, end here.
                yads.m72.a(this.id, (Supplier) this.target, (Supplier) this.argument);
                return;
            }
        }
    }
}

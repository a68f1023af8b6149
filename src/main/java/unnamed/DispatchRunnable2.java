/*
 * Runs one of two deferred UI actions, chosen by kind, on a target and argument captured when the
 * runnable was built. Kind 7 shows an overlay for a presenter, and kind 8 completes an image-load
 * timeout check. Both use the stored id as a generation token and skip their work when it no
 * longer matches the target's current value, so a stale post cannot act. Any other kind does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class DispatchRunnable2 implements Runnable
{
    public final byte kind;
    /**
     * Generation token, compared at run time with presenter.showId for kind 7 or with the
     * tracker's generation for kind 8.
     */
    public final long id;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                final OverlayPresenter presenter = (OverlayPresenter) this.target;
                final long id = this.id;
                final DismissTask callback = (DismissTask) this.argument;
                final AttachListener attachListener = presenter.attachListener;
                final LayoutChangeListener layoutListener = presenter.layoutListener;
                final Activity activity = presenter.activity;
                final View overlayView = presenter.overlayView;
                final View anchorView = presenter.anchorView;
                final ViewGroup rootView = presenter.rootView;
                final View contentView = presenter.contentView;
                // A dismissed or superseded show exits silently, calling neither the callback nor
                // onFailed.
                if (!presenter.dismissed && id == presenter.showId) {
                    // Every readiness condition must hold, including a non-zero laid-out content
                    // size; if any fails, onFailed runs instead of showing.
                    if (!activity.isFinishing() && !activity.isDestroyed() && rootView.isAttachedToWindow() && contentView.isAttachedToWindow()
                            && anchorView.isShown() && contentView.getWidth() > 0 && contentView.getHeight() > 0) {
                        presenter.showing = true;
                        overlayView.setVisibility(View.VISIBLE);
                        if (overlayView.getParent() == null) {
                            // The overlay is added only when it has no parent. Width and height -1
                            // are MATCH_PARENT, and gravity 51 is Gravity.TOP | Gravity.LEFT.
                            rootView.addView(overlayView, new FrameLayout.LayoutParams(-1, -1, 51));
                        }
                        presenter.updateLayout();
                        // The same checks are repeated after updateLayout, so the callback runs
                        // only if this show is still current and showing.
                        if (!presenter.dismissed && id == presenter.showId && presenter.showing) {
                            // The flag keeps a repeat show from overwriting the saved importance
                            // with the value 4 (IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                            // that it already set.
                            if (!presenter.accessibilityHidden) {
                                presenter.savedImportantForAccessibility = contentView.getImportantForAccessibility();
                                contentView.setImportantForAccessibility(4);
                                presenter.accessibilityHidden = true;
                            }
                            // Listeners are registered only while the flag is false. When content
                            // and anchor are the same view, the attach listener is added to it
                            // only once.
                            if (!presenter.listenersAttached) {
                                presenter.listenersAttached = true;
                                contentView.addOnLayoutChangeListener(layoutListener);
                                rootView.addOnLayoutChangeListener(layoutListener);
                                anchorView.addOnAttachStateChangeListener(attachListener);
                                if (contentView != anchorView) {
                                    contentView.addOnAttachStateChangeListener(attachListener);
                                }
                            }
                            callback.run();
                        }
                    } else {
                        final Runnable onFailed = presenter.onFailed;
                        if (onFailed != null) {
                            onFailed.run();
                        }
                    }
                }
                return;
            }
            case 8: {
                final AnimationStartListener check = (AnimationStartListener) this.target;
                final long id = this.id;
                final ViewHandler callback = (ViewHandler) this.argument;
                final ImageLoadRequest tracker = check.owner;
                // Cleared before the generation check, so even a stale run drops the tracker's
                // reference to its timeout task.
                tracker.timeoutTask = null;
                if (id == tracker.generation) {
                    final View view = tracker.imageView;
                    // A null or detached view skips the callback and leaves loadTask in place.
                    if (view != null && view.isAttachedToWindow()) {
                        final TaskRunnable2 timeoutTask = tracker.loadTask;
                        if (timeoutTask != null) {
                            // Cancels the pending load task so it cannot run after the callback.
                            tracker.mainHandler.removeCallbacks(timeoutTask);
                        }
                        tracker.loadTask = null;
                        callback.run();
                    }
                }
                return;
            }
        }
    }

    /**
     * The two constructors differ only in parameter order; both fill the same four fields.
     */
    public DispatchRunnable2(final Object target, final long id, final Object argument, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.argument = argument;
    }

    public DispatchRunnable2(final Object target, final Object argument, final long id, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.id = id;
    }
}

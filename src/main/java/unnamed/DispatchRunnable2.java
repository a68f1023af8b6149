package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class DispatchRunnable2 implements Runnable
{
    public final byte kind;
    public final long id;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                final OverlayPresenter presenter = (OverlayPresenter) this.target;
                final long id = this.id;
                final ShowCallback callback = (ShowCallback) this.argument;
                final AttachStateListener attachListener = presenter.attachListener;
                final LayoutListener layoutListener = presenter.layoutListener;
                final Activity activity = presenter.activity;
                final View overlayView = presenter.overlayView;
                final View anchorView = presenter.anchorView;
                final ViewGroup rootView = presenter.rootView;
                final View contentView = presenter.contentView;
                if (!presenter.dismissed && id == presenter.showId) {
                    if (!activity.isFinishing() && !activity.isDestroyed() && rootView.isAttachedToWindow() && contentView.isAttachedToWindow()
                            && anchorView.isShown() && contentView.getWidth() > 0 && contentView.getHeight() > 0) {
                        presenter.showing = true;
                        overlayView.setVisibility(0);
                        if (overlayView.getParent() == null) {
                            rootView.addView(overlayView, new FrameLayout.LayoutParams(-1, -1, 51));
                        }
                        presenter.updateLayout();
                        if (!presenter.dismissed && id == presenter.showId && presenter.showing) {
                            if (!presenter.accessibilityHidden) {
                                presenter.savedImportantForAccessibility = contentView.getImportantForAccessibility();
                                contentView.setImportantForAccessibility(4);
                                presenter.accessibilityHidden = true;
                            }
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
                final AttachCheck check = (AttachCheck) this.target;
                final long id = this.id;
                final AttachCallback callback = (AttachCallback) this.argument;
                final ViewAttachTracker tracker = check.tracker;
                tracker.pendingCheck = null;
                if (id == tracker.attachId) {
                    final View view = tracker.view;
                    if (view != null && view.isAttachedToWindow()) {
                        final AttachTimeout timeoutTask = tracker.timeoutTask;
                        if (timeoutTask != null) {
                            tracker.handler.removeCallbacks(timeoutTask);
                        }
                        tracker.timeoutTask = null;
                        callback.run();
                    }
                }
                return;
            }
        }
    }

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

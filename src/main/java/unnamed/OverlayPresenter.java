/*
 * Owns the overlay view, its listeners and the state they share. The touch handler reads showing,
 * dismissed and listener; updateRunnable is posted on the main-thread handler; showId lets stale
 * posts be told apart. The constructor only builds the hidden overlay and its listeners. collapse
 * undoes a show, and reset also detaches the view, so the view must be added again before the next
 * show.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Window-wide overlay (overlayView) that the radar's layer sheet opens in. It is added to the
 * window's root view when shown (DispatchRunnable2 kind 7, for the showId it was posted with),
 * hides the screen content behind it from accessibility while shown, keeps the sheet inside
 * insetRect (the visible part of the window, in window coordinates) and runs listener when a tap
 * lands outside the sheet.
 */
public final class OverlayPresenter {
    public final Activity activity;
    public final ViewGroup rootView;
    public final View contentView;
    public final View anchorView;
    public final RelativeLayout overlayView;
    /**
     * Posts run on the main thread, where the views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AttachListener attachListener;
    public final LayoutChangeListener layoutListener;
    public final SheetRunnable updateRunnable;
    public Runnable listener;
    public Runnable onFailed;
    public Object pendingTarget;
    public Rect insetRect;
    public long showId;
    public boolean showing;
    public boolean dismissed;
    public boolean accessibilityHidden;
    public boolean listenersAttached;
    /**
     * The content view's accessibility setting from before it was hidden; collapse restores it.
     */
    public int savedImportantForAccessibility;
    /**
     * Reused buffer for the root view's window position, refilled on each layout update.
     */
    public final int[] rootLocation = new int[2];

    public OverlayPresenter(Activity activity, ViewGroup contentView, View anchorView) {
        this.activity = activity;
        this.rootView = (ViewGroup) activity.getWindow().getDecorView();
        this.contentView = contentView;
        this.anchorView = anchorView;
        this.overlayView = new RelativeLayout(activity);
        overlayView.setClipChildren(false);
        overlayView.setVisibility(View.GONE);
        // With kind 2, a tap on the overlay outside the sheet runs listener.
        overlayView.setOnTouchListener(new OverlayTouchListener(this, (byte) 2));
        attachListener = new AttachListener(this, (byte) 2);
        layoutListener = new LayoutChangeListener(this, null);
        updateRunnable = new SheetRunnable(this);
    }

    /** Keeps the sheet inside insetRect: the overlay is padded by what lies outside it. */
    public final void updateLayout() {
        Rect rect = insetRect;
        if (rect == null) {
            overlayView.setPadding(0, 0, 0, 0);
            return;
        }
        // Example: a root at window (0, 0) sized 1080 by 2000 and an insetRect of (0, 100, 1080,
        // 1900) give padding 0, 100, 0, 100. Parts of insetRect beyond the root clamp to 0.
        rootView.getLocationInWindow(rootLocation);
        int left = Math.max(0, rect.left - rootLocation[0]);
        int top = Math.max(0, rect.top - rootLocation[1]);
        int right = Math.max(0, rootLocation[0] + rootView.getWidth() - rect.right);
        int bottom = Math.max(0, rootLocation[1] + rootView.getHeight() - rect.bottom);
        // Padding is set only when it changes, since each setPadding requests a new layout.
        if (overlayView.getPaddingLeft() != left || overlayView.getPaddingTop() != top
                || overlayView.getPaddingRight() != right || overlayView.getPaddingBottom() != bottom) {
            overlayView.setPadding(left, top, right, bottom);
        }
    }

    /** Hides the overlay and undoes what showing it did; a show still posted is dropped. */
    public final void collapse() {
        // Bumping showId makes a show posted earlier see a stale id and do nothing.
        showId++;
        showing = false;
        handler.removeCallbacks(updateRunnable);
        overlayView.setVisibility(View.GONE);
        if (accessibilityHidden) {
            contentView.setImportantForAccessibility(savedImportantForAccessibility);
            accessibilityHidden = false;
        }
        if (listenersAttached) {
            listenersAttached = false;
            contentView.removeOnLayoutChangeListener(layoutListener);
            rootView.removeOnLayoutChangeListener(layoutListener);
            anchorView.removeOnAttachStateChangeListener(attachListener);
            // When content and anchor are the same view, the single removal above covers both.
            if (contentView != anchorView) {
                contentView.removeOnAttachStateChangeListener(attachListener);
            }
        }
    }

    /** Collapses the overlay and takes it out of the window. */
    public final void reset() {
        collapse();
        // collapse leaves the overlay attached; only this step removes it, and it is skipped when
        // the overlay has no parent.
        ViewGroup parent = (ViewGroup) overlayView.getParent();
        if (parent != null) {
            parent.removeView(overlayView);
        }
    }
}

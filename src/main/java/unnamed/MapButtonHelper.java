/*
 * Drives the bottom sheet's opening and closing. show and hide each start a 250 ms translationY
 * slide whose end listener runs a DismissTask; finishShow and finishHide then settle the flags and
 * report to the callback. cancelAnimator runs before every new slide, so only one slide is live at
 * a time. The animating, opening, closing and shown flags are shared by all of these steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.RootActivity;

/**
 * The radar's bottom sheet (layout ada_bottom_view) that holds the layer settings. It slides up
 * from the bottom of its parent in show and back down in hide; the callback hears when it has
 * opened and closed. With a touch overlay (touch) the sheet sits in the overlay and a tap outside
 * closes it.
 */
public final class MapButtonHelper {
    /**
     * The duration of both the opening and the closing slide.
     */
    public static final long SLIDE_MS = 250L;

    public RootActivity activity;
    public ViewGroup parent;
    public BottomSheetCallback callback;
    public OverlayPresenter touch;
    public RelativeLayout sheetView;
    public RelativeLayout background;
    public RelativeLayout contentContainer;
    public ImageView buttonView;
    public Animator animator;
    public Object clickHandler;
    public RadarView owner;
    /** Set while the sheet is being built, cleared once it is hidden and ready to open. */
    public boolean initialized;
    public boolean closing;
    public boolean animating;
    public boolean opening;
    public boolean shown;
    public boolean enabled = true;
    public boolean released;
    public boolean pressed;
    public boolean locked;

    public final void show() {
        // After release, or before the sheet view exists, show does nothing.
        if (released || sheetView == null) {
            return;
        }
        // The running slide loses its listeners before it is cancelled, so its end task cannot
        // undo the state this call sets.
        cancelAnimator();
        animating = true;
        opening = true;
        sheetView.setVisibility(View.VISIBLE);
        // A sheet not yet measured has height 0, so it starts one parent height below its place.
        // With neither one measured it starts at 0 and simply appears.
        float from = sheetView.getHeight() > 0 ? sheetView.getHeight() : parent == null ? 0 : parent.getHeight();
        ObjectAnimator slide = ObjectAnimator.ofFloat(sheetView, View.TRANSLATION_Y, from, 0.0f);
        slide.setDuration(SLIDE_MS);
        slide.addListener(new AnimatorEndListener(new DismissTask(this, (byte) 4), (byte) 1));
        animator = slide;
        slide.start();
    }

    /** Slides the sheet away (at once when not animated) and reports the close once it is gone. */
    public final void hide(boolean animated) {
        if (released || sheetView == null) {
            return;
        }
        cancelAnimator();
        // closing is set before the immediate path. finishHide counts a hide during the opening
        // slide (shown false, closing true, initialized false) as a close, so onClosed still
        // fires.
        closing = true;
        // A sheet that never finished opening has nothing to slide back, so it is hidden at once.
        if (!animated || !shown) {
            finishHide();
            return;
        }
        animating = true;
        // The slide starts from the current offset, so a sheet caught mid-way travels only the
        // rest of the way to its full height.
        ObjectAnimator slide = ObjectAnimator.ofFloat(sheetView, View.TRANSLATION_Y, sheetView.getTranslationY(), sheetView.getHeight());
        slide.setDuration(SLIDE_MS);
        slide.addListener(new AnimatorEndListener(new DismissTask(this, (byte) 5), (byte) 1));
        animator = slide;
        slide.start();
    }

    /** A close asked for by the sheet's own controls; ignored unless the sheet is fully open. */
    public final void handleClick(boolean animated) {
        if (released || !shown || animating || !enabled) {
            return;
        }
        BottomSheetCallback cb = callback;
        // With a callback, the close goes through the owner's hidePanel instead of hiding the
        // sheet here directly.
        if (cb != null) {
            cb.owner.hidePanel();
        } else {
            hide(animated);
        }
    }

    public final void finishShow() {
        animator = null;
        animating = false;
        opening = false;
        shown = true;
        BottomSheetCallback cb = callback;
        if (cb != null) {
            cb.onOpened();
        }
    }

    public final void finishHide() {
        animator = null;
        // For example, shown false with closing true and initialized false still gives wasOpen
        // true. A hide that arrives while the sheet is being built (initialized set) and was never
        // shown reports no close.
        boolean wasOpen = shown || closing && !initialized;
        animating = false;
        opening = false;
        closing = false;
        shown = false;
        initialized = false;
        sheetView.setVisibility(View.GONE);
        OverlayPresenter overlay = touch;
        if (overlay != null) {
            // The overlay, when present, is collapsed on every hide, even one that reports no
            // close.
            overlay.collapse();
        }
        BottomSheetCallback cb = callback;
        if (wasOpen && cb != null) {
            cb.onClosed();
        }
    }

    public final void cancelAnimator() {
        Animator running = animator;
        animator = null;
        if (running != null) {
            // The listeners are removed first, because cancel would otherwise run the end listener
            // and finish the old slide.
            running.removeAllListeners();
            running.cancel();
        }
    }
}

/*
 * Moves a RelativeLayout sideways on every animator frame by writing both horizontal margins from
 * the animated Integer, and with withGlView moves the activity's gl_view_parent by the same
 * offset. No state is kept between frames: each frame sets the margins outright, so late or
 * skipped frames leave no drift.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.widget.RelativeLayout;

import app.WeatherApp;

/**
 * A frame of an AnimatedOverlay slide: the animated value is the overlay's left offset, kind 0
 * while it slides in and kind 1 while it slides out. The right margin mirrors the left one so the
 * overlay keeps its full width; with withGlView the GL view parent moves along, keeping its top
 * margin.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RelativeLayout view;
    public final boolean withGlView;
    public final byte kind;

    public SlideUpdateListener(RelativeLayout view, boolean withGlView, byte kind) {
        this.view = view;
        this.withGlView = withGlView;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        try {
            // The animator must produce Integer values, such as one built with ofInt, or this cast
            // fails.
            int offset = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // A right margin of -offset keeps the width: an offset of 120 gives margins 120 and
            // -120, so both edges shift 120 pixels right.
            params.setMargins(offset, 0, -offset, 0);
            view.setLayoutParams(params);
            view.requestLayout();
            if (withGlView) {
                // With no current activity, the GL view parent stays put for this frame while the
                // overlay still moves.
                Activity activity = WeatherApp.activity();
                if (activity != null) {
                    RelativeLayout glViewParent = (RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "gl_view_parent"));
                    RelativeLayout.LayoutParams glParams = (RelativeLayout.LayoutParams) glViewParent.getLayoutParams();
                    glParams.setMargins(offset, glParams.topMargin, -offset, 0);
                    glViewParent.setLayoutParams(glParams);
                    glViewParent.requestLayout();
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}

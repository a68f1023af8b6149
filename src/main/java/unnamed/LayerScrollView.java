/*
 * Caps the sheet's measured height at the radar root's height, so the sheet never grows past the
 * radar screen.
 */
package unnamed;

import android.widget.ScrollView;

import app.RootActivity;

/** The radar settings sheet's scrolling content; it is never taller than the radar screen. */
public final class LayerScrollView extends ScrollView {
    public final RadarView radar;

    public LayerScrollView(RootActivity activity, RadarView radar) {
        super(activity);
        this.radar = radar;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the root has been laid out its height is 0, and the spec passes through
        // unchanged.
        int limit = radar.root.getHeight();
        if (limit > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unbounded spec, or one larger than the root, becomes AT_MOST the root height; for
            // example, 2000 px against a 1600 px root becomes AT_MOST 1600. Smaller EXACTLY or
            // AT_MOST specs are kept.
            if (mode == MeasureSpec.UNSPECIFIED || size > limit) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

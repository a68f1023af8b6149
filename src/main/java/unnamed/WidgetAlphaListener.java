/*
 * Slider listener of the widget configuration screen: every change stores the raw progress on the
 * activity as its transparency and fades the preview background to match.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Kind 1: the widget configuration screen's background slider. The value, 0 to 255, is the
 * widget background's opacity; the preview background shows it at once.
 */
public final class WidgetAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final WidgetConfigActivity activity;
    public final byte kind;

    public WidgetAlphaListener(WidgetConfigActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.transparency = progress;
        // The preview image is looked up by name on every change; when the layout lacks it, only
        // the stored value changes.
        ImageView background = activity.findViewById(ResourceIds.getViewId(activity, "wdg_image_fon"));
        if (background != null) {
            // Progress maps linearly to alpha: 255 gives 1.0, 128 about 0.5, and 0 hides the
            // preview.
            background.setAlpha(progress / 255.0f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

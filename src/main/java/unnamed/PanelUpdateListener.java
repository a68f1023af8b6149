package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Follows a panel animation of the widget configure screen by setting the height of its panel:
 * kind 0 the settings root, kind 1 the preview image, kind 2 the city list.
 */
public final class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WidgetConfigActivity activity;
    public final byte kind;

    public PanelUpdateListener(WidgetConfigActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        try {
            String name;
            switch (this.kind) {
                case 0:
                    name = "widget_settings_root";
                    break;
                case 1:
                    name = "wdg_image";
                    break;
                default:
                    name = "wdg_city";
                    break;
            }
            View panel = this.activity.findViewById(ResourceIds.viewId(this.activity, name));
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.height = (Integer) animator.getAnimatedValue();
            panel.setLayoutParams(params);
        } catch (Exception ignored) {
        }
    }
}

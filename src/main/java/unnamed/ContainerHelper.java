/*
 * Sets the alpha of each child of the activity's container view, skipping the purchase view so
 * that it keeps its own alpha.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import app.RootActivity;
import app.WeatherApp;

/**
 * Fades the screens and bars of the main container, for instance behind the purchase screen.
 */
public final class ContainerHelper {

    /**
     * Gives every view of the container, except the purchase screen, the alpha.
     */
    public static void setContentAlpha(float alpha) {
        RootActivity activity = WeatherApp.activity();
        // Without a running activity, or without the container, nothing changes.
        if (activity == null) {
            return;
        }
        ViewGroup container = (ViewGroup) activity.findViewById(ResourceIds.getId(activity, "container"));
        if (container == null) {
            return;
        }
        // Only the direct children are changed. A child's alpha applies to its whole subtree, and
        // passing 1 restores full opacity.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != WidgetHelper.purchaseView) {
                child.setAlpha(alpha);
            }
        }
    }
}

/*
 * Checks that the W5 widget's configure activity, opened with the host's configure action for
 * widget id 7, shows its settings root and its city section once set up.
 */
package app.Widget.Widgets;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import app.Widget.Widgets.W5.W5_Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {

    /** The host opens a widget's configure screen; the native library hands it its full screen. */
    @Test
    public void configureScreenGetsItsControls() {
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE").putExtra("appWidgetId", 7);
        W5_Config activity = Robolectric.buildActivity(W5_Config.class, intent).setup().get();

        // Both views are found by resource name, so the test fails if the view tree the activity
        // builds lacks either id.
        assertNotNull(activity.findViewById(ResourceIds.getId(activity, "widget_settings_root")));
        assertNotNull(activity.findViewById(ResourceIds.getId(activity, "wdg_city_root")));
    }
}

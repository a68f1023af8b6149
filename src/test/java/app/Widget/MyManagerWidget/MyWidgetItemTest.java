/*
 * Unit tests of MyWidgetItem: how it takes the host's widget size options from a Bundle, and what
 * its getters return for stored strings that do not give a usable value.
 */
package app.Widget.MyManagerWidget;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetItemTest {

    /** The host's widget options reach the item whatever the key's case; other keys are dropped. */
    @Test
    public void takesSizesFromTheHostsOptions() {
        Bundle options = new Bundle();
        // The values use mixed types and key cases: the int under an upper-case key is taken, the
        // double 72.9 reads as 72, the long-typed min height reads as -1 like the absent max
        // width, and the unrelated key is not among the three entries.
        options.putInt("APPWIDGETMINWIDTH", 146);
        options.putDouble("appWidgetMaxHeight", 72.9);
        options.putLong("appWidgetMinHeight", 40L);
        options.putInt("somethingElse", 5);

        MyWidgetItem item = new MyWidgetItem();
        item.setBundle(options);

        assertEquals(146, item.getMinWidth());
        assertEquals(72, item.getMaxHeight());
        assertEquals(-1, item.getMinHeight());
        assertEquals(-1, item.getMaxWidth());
        assertEquals(3, item.size());
    }

    @Test
    public void storedStringsFallBackToDefaults() {
        MyWidgetItem item = new MyWidgetItem();
        item.put("widget_alpha", "x");
        item.put("widget_forecast_id", "2");
        // A non-numeric alpha reads as 128, and a stored "2" reads as widget_forecast_id_days.
        assertEquals(128, item.getAlpha());
        assertEquals(MyWidgetItem.widget_forecast_id_days, item.getForecastID());
    }
}

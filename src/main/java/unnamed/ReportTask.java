/*
 * Consumer built per report with the response body and then given a city key. The steps run in a
 * fixed order: the weather is stored first, then the UI, the widgets and the city's time are
 * handled.
 */
package unnamed;

import android.content.Context;

import java.util.function.Consumer;

/**
 * Takes one city's report of a multi-city update: stores the weather under the city's local key,
 * then refreshes what shows that city.
 */
public final class ReportTask implements Consumer {

    private final String body;
    private final Context context;

    public ReportTask(String body, Context context, byte kind) {
        this.body = body;
        this.context = context;
    }

    @Override
    public void accept(Object key) {
        String cityKey = (String) key;

        // record() runs only when parsing returns non-null; the refreshes below run either way.
        if (WidgetHelper.parseWeatherResponse(context, cityKey, body) != null) {
            EventTracker.record();
        }

        PreferenceWriter.refreshOnUi(cityKey, false, false);

        // Every widget that shows this city key is redrawn, using the widget list as loaded at
        // this moment.
        WidgetUtils.renderMatchingWidgets(WidgetUtils.loadWidgetList(context), context, cityKey, false);

        BottomMarginUtil.clearTime(cityKey);
    }
}

/*
 * Refreshes everything tied to one identifier given as a String.
 */
package unnamed;

import java.util.function.Consumer;

public final class SessionResetConsumer implements Consumer {

    public final void accept(final Object obj) {

        // Cast the object to a String form
        final String sessionId = (String) obj;

        // An event is recorded only when parsing the stored response for this identifier returns
        // non-null.
        if (WidgetHelper.parseWeatherResponse(WidgetUpdater.getAppContext(), sessionId, "") != null) {
            EventTracker.record();
        }

        // The UI refresh, widget re-render and time clearing run whether or not parsing succeeded,
        // in that order.
        PreferenceWriter.refreshOnUi(sessionId, false, false);

        WidgetUtils.renderMatchingWidgets(WidgetUtils.loadWidgetList(WidgetUpdater.getAppContext()), WidgetUpdater.getAppContext(), sessionId, false);

        BottomMarginUtil.clearTime(sessionId);
    }

    public Consumer andThen(final Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

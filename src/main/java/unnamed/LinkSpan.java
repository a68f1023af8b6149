/*
 * A clickable span whose tap opens the address held in the settings_info_privacy string, through
 * AppUtils2.openUrlSafely.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import app.RootActivity;
import app.WeatherApp;

/**
 * The privacy policy link in the text of the first-run page.
 */
public final class LinkSpan extends ClickableSpan {

    @Override
    public final void onClick(View widget) {
        // Opens the policy address, as the privacy item of the settings does.
        try {
            // Any exception is caught and the tap then does nothing, including the one a null
            // activity would cause in getString.
            RootActivity activity = WeatherApp.activity();
            AppUtils2.openUrlSafely(activity, activity.getString(ResourceIds.string(activity, "settings_info_privacy")));
        } catch (Exception e) {
        }
    }
}

/*
 * Contract for sending touches and visibility changes to an ad and reading its JSON data.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface AdBridge
{
    void dispatchTouchEvent(final MotionEvent p0);

    void notifyVisibilityChanged();

    JSONObject getRenderInfo();

    JSONObject getSignals();
}

/*
 * A callback receiving a Bundle together with an event string.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {

    void onEvent(Bundle bundle, String event);

}

/*
 * Animator end hook for the cities screen. It clears the screen's animating flag, runs an optional
 * callback and, when asked, starts the location permission request.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.Screens.ScreenCities;

/**
 * End of the fade from the city list into search. The transition is over, so the screen takes
 * transitions again; then the caller's action runs, and a search opened for the current location
 * asks for the location permission.
 */
public final class AnimateOutListener extends AnimatorListenerAdapter {
    public final Runnable callback;
    public final boolean centerOnLocation;

    public AnimateOutListener(Runnable callback, boolean centerOnLocation) {
        this.callback = callback;
        this.centerOnLocation = centerOnLocation;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared before the callback runs, so a transition the callback starts is not held back
        // by the finished one.
        ScreenCities.animating = false;
        if (callback != null) {
            callback.run();
        }
        // Requested after the callback, so the request sees whatever the callback changed.
        if (centerOnLocation) {
            ScreenCities.requestLocationPermission();
        }
    }
}

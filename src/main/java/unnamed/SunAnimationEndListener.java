/*
 * Animator listener that, when the animation ends, fixes where the wheel rests, selects or
 * recentres the city under it, then clears the animation flags.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;

import app.RootActivity;
import app.WeatherApp;

public final class SunAnimationEndListener extends AnimatorListenerAdapter {
   public final float finalValue;

   public SunAnimationEndListener(float finalValue) {
      this.finalValue = finalValue;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      float toiNorm = this.finalValue;
      SpringState config = AnimatorState.state;
      double finalTarget = 0.0D;
      // Positive values rest at 0; otherwise the value is kept but not below
      // DisplayAnimator.offset: with offset −3, −5 gives −3, −1 stays −1 and 2 gives 0.
      if (toiNorm > 0.0D) {
         finalTarget = 0.0D;
      } else {
         // Not below the lowest reachable position
         finalTarget = DisplayAnimator.offset;
         if (toiNorm < finalTarget) {
            finalTarget = finalTarget;
         } else {
            finalTarget = toiNorm;
         }
      }

      // Update the wheel state: it rests where the animation ended
      config.target = finalTarget;
      // The displacement is measured from the origin to the new resting target.
      config.displacement = config.target - config.origin;

      AppFlags flags = AppFlags.current();
      if (flags != null && flags.target != null) {
         // Position over step angle, rounded and negated, gives a zero-based index: a position of
         // −2 steps selects index 2, which is city 3 in the one-based setting.
         int cityIndex = -(int) Math.round(DisplayAnimator.currentPosition / MiscUtils.stepAngle);
         try {
            int activeCity = SettingsStore.getActiveCity(WeatherApp.activity());
            // If the wheel stopped on the city already active, the map is recentred on the current
            // location on the UI thread; otherwise the new city is saved and the screen refreshed.
            if (activeCity == cityIndex + 1) {
               PointF location = WeatherAppUtils.getCurrentLocation(WeatherApp.activity());
               PointChecker.check(location);
               RootActivity activity = WeatherApp.activity();
               if (activity != null) {
                  PointF center = MapController.adjustCenter(location, activity);
                  center = new PointF(center.x, center.y);
                  activity.runOnUiThread(new TaskRunner(activity, center, (byte) 26));
               }
            } else {
               SettingsStore.setActiveCity(WeatherApp.activity(), cityIndex + 1);
               WeatherAppUtils.refreshCurrentScreen();
            }
         } catch (Exception e) {
         }
      }

      // These flags are cleared even when no AppFlags target is set.
      MiscUtils.animating = false;
      AppFlags.setActive(false);
      ConnectivityUtils.active = false;
   }
}

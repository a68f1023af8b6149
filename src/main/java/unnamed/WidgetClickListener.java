/*
 * A single click listener type whose kind byte picks the action for a button in the widget
 * configuration screen. Kinds 0 to 2 return to the root screen, and kind 3 opens the system alarms
 * screen. Kind 4 saves the selected city and finishes the activity, and any other kind expands or
 * collapses the settings panel. The activity's launchMode is shared state. The toggle moves it
 * from 1 to 3 or from 2 to 4, and while it is 3 or 4 the alarm and toggle clicks do nothing.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.Data.CityItem;

public final class WidgetClickListener implements View.OnClickListener {
   /**
    * Values 0 to 4 have their own branches, and any other value falls through to the
    * expand/collapse toggle.
    */
   public final byte kind;
   public final WidgetConfigActivity activity;

   public WidgetClickListener(WidgetConfigActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      WidgetConfigActivity activity;
      switch(this.kind) {
      case 0:
         activity = this.activity;
         activity.returnToRoot(activity);
         return;
      case 1:
         activity = this.activity;
         activity.returnToRoot(activity);
         return;
      case 2:
         activity = this.activity;
         activity.returnToRoot(activity);
         return;
      case 3:
         activity = this.activity;
         try {
            int state = activity.launchMode;
            // Skipped while launchMode is 3 or 4, the values the toggle sets when it starts an
            // expand or collapse. Any exception from startActivity, such as no handler for the
            // intent, is swallowed.
            if (state != 3 && state != 4) {
               activity.startActivity(new Intent("android.intent.action.SHOW_ALARMS"));
            }
         } catch (Exception e) {
         }
         return;
      case 4:
         activity = this.activity;
         // Saving runs only in mode 1, and in other modes the click is ignored.
         if (activity.launchMode == 1) {
            CityItem item = activity.findSelectedCity();
            if (item == null) {
               Toast.makeText(activity, activity.getString(ResourceIds.stringId(activity, "widget_error_text")), 1).show();
            } else {
               try {
                  AppWidgetManager.getInstance(activity);
                  // A false return from selectCity shows the save-error toast and keeps the
                  // activity open.
                  if (!activity.selectCity(activity, activity.appWidgetId, activity.cityId, activity.transparency, item)) {
                     Toast.makeText(activity, activity.getString(ResourceIds.stringId(activity, "widget_settings_save_error")), 1).show();
                  } else {
                     // -1 is RESULT_OK, which reports a successful configuration to the widget
                     // host before finishing.
                     activity.setResult(-1, activity.resultIntent);
                     activity.finish();
                  }
               } catch (Exception e) {
                  // Only the exception's class name is logged, then the same save-error toast is
                  // shown.
                  Log.w("EarthWidgets", "configure_failed: ".concat(e.getClass().getSimpleName()));
                  Toast.makeText(activity, activity.getString(ResourceIds.stringId(activity, "widget_settings_save_error")), 1).show();
               }
            }
         }
         return;
      default:
         activity = this.activity;
         try {
            int state = activity.launchMode;
            if (state != 3 && state != 4) {
               if (state == 1) {
                  // The root, image and city row heights are captured first, and the list view's
                  // height is set to the city row height before expand(true) runs.
                  activity.launchMode = 3;
                  activity.slideDistanceI = ((RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "widget_settings_root"))).getHeight();
                  activity.slideDistanceJ = ((RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "wdg_image"))).getHeight();
                  activity.slideDistanceK = ((RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "wdg_city"))).getHeight();
                  ((RelativeLayout.LayoutParams) ((ListView) activity.findViewById(ResourceIds.viewId(activity, "widget_listview")))
                        .getLayoutParams()).height = activity.slideDistanceK;
                  activity.expand(true);
               } else if (state == 2) {
                  // Mode 2 becomes 4 before collapse(true), so repeated clicks are ignored while
                  // launchMode stays 4.
                  activity.launchMode = 4;
                  activity.collapse(true);
               }
            }
         } catch (Exception e) {
         }
         return;
      }
   }
}

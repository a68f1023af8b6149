/*
 * Builds and posts the app's notifications: the ongoing weather notification under id 1, drawn
 * from a custom RemoteViews layout picked by the style and background settings; today and tomorrow
 * reports under ids 10 and 11, built as HTML and shown with big text; and text notifications under
 * an id the caller gives. Each poster creates its channel on API 26 and later when it is missing.
 * The rest are thin wrappers over newer platform calls, the condition-to-icon-key table, an
 * instant-app check cached in two static fields, and helpers that start UpdateTask threads.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public abstract class WeatherNotifications {
  /**
   * Cache for isInstantApp2. It holds the application context, not the caller's context.
   */
  public static Context cachedContext;
  /**
   * null means not computed yet; it is only meaningful together with cachedContext.
   */
  public static Boolean cachedInstantApp;


  /**
   * GROUP_ALERT_ALL is the platform default, so this undoes any earlier group alert choice.
   */
  public static void clearGroupAlertBehavior(Notification.Builder builder) {
    builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
  }

  public static void setMenuIconTintList(MenuItem item, ColorStateList tint) {
    item.setIconTintList(tint);
  }

  public static void setMenuIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
    item.setIconTintMode(tintMode);
  }

  public static void setMenuNumericShortcut(MenuItem item, char numericCode, int metaState) {
    item.setNumericShortcut(numericCode, metaState);
  }

  public static void clearSettingsText(Notification.Builder builder) {
    builder.setSettingsText(null);
  }

  public static void clearShortcutId(Notification.Builder builder) {
    builder.setShortcutId(null);
  }

  public static void clearTimeoutAfter(Notification.Builder builder) {
    builder.setTimeoutAfter(0);
  }

  public static void setMenuTooltipText(MenuItem item, CharSequence tooltipText) {
    item.setTooltipText(tooltipText);
  }

  public static void setViewTooltipText(View view, CharSequence tooltipText) {
    view.setTooltipText(tooltipText);
  }

  /**
   * Builds the tomorrow report and posts it as notification 11, while today uses 10, so the two
   * never replace each other. "sss" and "qqq" are placeholders in the localized strings.
   */
  public static void buildTomorrowReport(Context context, CityItem item) {
    // The report is built as HTML: the bold tags and <br> breaks in title, text and details become
    // styled text only in showWeatherNotification.
    WeatherReport report = new WeatherReport();
    report.title = context.getResources().getString(ResourceIds.getStringId(context, "key_tomorrow"));
    String apost = item.get_Name(context);
    // The localized title holds "sss" where the city name goes.
    report.title = report.title.replace("sss", apost);

    //1 temperature
    report.text = context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_tomorrow"));
    // The tomorrow index is looked up anew for each value rather than stored once.
    apost = CityNames.getHighTemperature(CityNames.getTomorrowIndex(context, item), context, item);
    report.text = report.text.replace("sss", "<b>" + apost + "°</b>");

    apost = CityNames.getLowTemperature(CityNames.getTomorrowIndex(context, item), context, item);
    // Here "qqq" takes the low; the high already filled "sss" in the same string.
    report.text = report.text.replace("qqq", "<b>" + apost + "°</b>");

    // details starts as a copy of text. Each section below sits in its own try, so a failed lookup
    // drops only that line.
    report.details = StringFormat.concat(report.text, "");

    try {
      // The casts truncate rather than round: 20.7 and 23.2 become 20 and 23, giving "higher" by
      // 3. Equal values add no line.
      int today = (int) Float.parseFloat(CityNames.getHighTemperature(CityNames.getTodayIndex(context, item, false), context, item));
      // Both sides are highs, today's and tomorrow's, not a high against a low.
      int tomorrow = (int) Float.parseFloat(CityNames.getHighTemperature(CityNames.getTomorrowIndex(context, item), context, item));
      if (tomorrow > today) {
        report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_tomorrow_higher"));
        // The subtraction runs before + "", so 23 - 20 gives the string "3", not a concatenation
        // of the two numbers.
        apost = tomorrow - today + "";
        // replace() runs over all of details, but the temperature line's "sss" was filled earlier,
        // so only the line just appended changes.
        report.details = report.details.replace("sss", "<b>" + apost + "°</b>");
      }
      if (tomorrow < today) {
        report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_tomorrow_lower"));
        apost = today - tomorrow + "";
        report.details = report.details.replace("sss", "<b>" + apost + "°</b>");
      }
    } catch (Exception ignored) {
    }

    try {
      // The day description goes in bold on its own line; if the lookup throws, no line is added.
      apost = CityNames.getDayDescription(item, CityNames.getTomorrowIndex(context, item));
      report.details += "<br><b>" + apost + "</b>";
    } catch (Exception ignored) {
    }
    // 3 precipitation
    try {
      // The value is fetched before the label is appended, so a failed lookup adds neither the
      // label nor the value.
      apost = CityNames.getDayPrecipitation(item, CityNames.getTomorrowIndex(context, item));
      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_report_precip"));
      report.details += " <b>" + apost + "%</b>";
    } catch (Exception ignored) {
    }

    // 4 Wind
    try {
      String windMeasure = Clock2.getSpeedUnit(context, true);
      // Brackets are stripped from the unit label, so "(km/h)" becomes "km/h".
      windMeasure = windMeasure.replace("(", "");
      windMeasure = windMeasure.replace(")", "");


      // Both the full and the short direction are formatted up front; the short one is used only
      // when the translation below gives null.
      String windDir = UnitFormatter.formatDirection(CityNames.getDayWindDirection(item, CityNames.getTomorrowIndex(context, item)));
      String windDirShort = UnitFormatter.formatDirection(CityNames.getDayWindDirectionShort(item, CityNames.getTomorrowIndex(context, item)));


      // fall back to the short direction
      String apostshort = Clock2.translateWindDirection(windDir);
      // When translateWindDirection returns null, the short direction text is used instead.
      if (apostshort == null)
        apostshort = windDirShort;

      // Hyphens become spaces for capitalizeWords and are put back afterwards, so hyphenated
      // directions keep their hyphens.
      apostshort = WeatherRenderer.capitalizeWords(apostshort.replace("-", " "));
      apostshort = apostshort.replace(" ", "-");

      // The finished line reads the wind label, then speed and unit in bold, then the direction.
      String apostspeed = CityNames.getDayWindSpeed(CityNames.getTomorrowIndex(context, item), context, item);

      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_Wind"));
      report.details += " <b>" + apostspeed + " " + windMeasure + "</b> " + apostshort;
    } catch (Exception ignored) {
    }

    // 5 Pressure
    try {
      // Pressure is formatted for the tomorrow index and followed by the unit label from
      // CommonUtils, both inside the bold tags.
      apost = AdPlacementState.formatPressure(CityNames.getTomorrowIndex(context, item), context, item);
      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_Pressure"));
      report.details += " <b>" + apost + " " + CommonUtils.pressureUnitLabel(context) + "</b>";
    } catch (Exception ignored) {
    }

    // Tomorrow's icon name is what showWeatherNotification turns into the large icon.
    apost = CityNames.getDayIconName(item, CityNames.getTomorrowIndex(context, item));
    WeatherAppUtils.isLocationCity(item);
    // Posting again under 11 replaces the previous tomorrow report, not today's.
    showWeatherNotification(context, report, 11, apost);

  }

  /**
   * Builds the today report and posts it as notification 10. The comparison uses the day before
   * today's index.
   */
  public static void buildTodayReport(Context context, CityItem item) {
    WeatherReport report = new WeatherReport();
    report.title = context.getResources().getString(ResourceIds.getStringId(context, "key_today"));
    String apost = item.get_Name(context);
    report.title = report.title.replace("sss", apost);

    //1 temperature
    report.text = context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_today"));
    // The today text has only the high as a placeholder, unlike the tomorrow text, which also
    // shows the low.
    apost = CityNames.getHighTemperature(CityNames.getTodayIndex(context, item, false), context, item);
    report.text = report.text.replace("sss", "<b>" + apost + "°</b>");

    // details starts as a copy of the text line; each section below appends to it and sits in its
    // own try.
    report.details = StringFormat.concat(report.text, "");


    try {
      // Yesterday is today's index minus one. Any exception from that lookup or from parsing drops
      // only the comparison line.
      String yes = CityNames.getHighTemperature(CityNames.getTodayIndex(context, item, false) - 1, context, item);

      // apost still holds today's high from the text line here, as text such as "21.6", which
      // truncates to 21.
      int today = (int) Float.parseFloat(apost);
      int yesterday = (int) Float.parseFloat(yes);
      if (today > yesterday) {
        report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_today_higher"));
        // Example: today 24 and yesterday 20 give "4" in the "higher" line; equal values add
        // nothing.
        apost = today - yesterday + "";
        report.details = report.details.replace("sss", "<b>" + apost + "°</b>");
      }
      if (today < yesterday) {
        report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_temperature_today_lower"));
        apost = yesterday - today + "";
        report.details = report.details.replace("sss", "<b>" + apost + "°</b>");
      }
    } catch (Exception ignored) {
    }

    try {
      // Description, precipitation, wind and pressure follow the tomorrow report's pattern, but
      // with the today index.
      apost = CityNames.getDayDescription(item, CityNames.getTodayIndex(context, item, false));
      report.details += "<br><b>" + apost + "</b>";
    } catch (Exception ignored) {
    }
    // 3 precipitation
    try {
      apost = CityNames.getDayPrecipitation(item, CityNames.getTodayIndex(context, item, false));
      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_report_precip"));
      report.details += " <b>" + apost + "%</b>";
    } catch (Exception ignored) {
    }


    // 4 Wind
    try {
      String windMeasure = Clock2.getSpeedUnit(context, true);
      windMeasure = windMeasure.replace("(", "");
      windMeasure = windMeasure.replace(")", "");

      String windDir = UnitFormatter.formatDirection(CityNames.getDayWindDirection(item, CityNames.getTodayIndex(context, item, false)));
      String windDirShort = UnitFormatter.formatDirection(CityNames.getDayWindDirectionShort(item, CityNames.getTodayIndex(context, item, false)));


      // fall back to the short direction
      String apostshort = Clock2.translateWindDirection(windDir);
      if (apostshort == null)
        apostshort = windDirShort;

      apostshort = WeatherRenderer.capitalizeWords(apostshort.replace("-", " "));
      apostshort = apostshort.replace(" ", "-");

      String apostspeed = CityNames.getDayWindSpeed(CityNames.getTodayIndex(context, item, false), context, item);

      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_Wind"));
      report.details += " <b>" + apostspeed + " " + windMeasure + "</b> " + apostshort;
    } catch (Exception ignored) {
    }

    // 5 Pressure
    try {
      apost = AdPlacementState.formatPressure(CityNames.getTodayIndex(context, item, false), context, item);
      report.details += "<br>" + context.getResources().getString(ResourceIds.getStringId(context, "key_Pressure"));
      report.details += " <b>" + apost + " " + CommonUtils.pressureUnitLabel(context) + "</b>";
    } catch (Exception ignored) {
    }


    // The icon name is read last and does not depend on any of the sections above succeeding.
    apost = CityNames.getDayIconName(item, CityNames.getTodayIndex(context, item, false));
    WeatherAppUtils.isLocationCity(item);
    // Separate from the tomorrow report's 11, so both can be shown at once.
    showWeatherNotification(context, report, 10, apost);

  }

  public static void startForegroundService(Context context, Intent intent) {
    context.startForegroundService(intent);
  }

  /**
   * Returns true only when the default display reports HDR and lists Dolby Vision. Other HDR
   * types, or a missing display or manager, give false.
   */
  public static boolean isHdrSupported(Context context) {
    DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    Display display = dm != null ? dm.getDisplay(Display.DEFAULT_DISPLAY) : null;
    if (display != null && display.isHdr()) {
      Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
      if (hdrCapabilities == null) return false;
      int[] types = hdrCapabilities.getSupportedHdrTypes();
      for (int type : types) {
        if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Starts UpdateTask kind 2 with no checks, unlike scheduleNotificationUpdate, which starts kind
   * 1 only after checking the notification city.
   */
  public static void startWidgetUpdate(Context context) {
    // UpdateTask runs on a new thread, not on the caller's thread.
    new Thread(new UpdateTask(context, (byte) 2)).start();
  }

  public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }

  /**
   * Rebuilds the ongoing weather notification for the stored notification city. Any exception ends
   * the update without posting.
   */
  public static void updateNotification(Context context) {
    try {

      // notT keeps "--" when the current temperature is "--", so the layouts show dashes instead
      // of a number.
      String notT = "--";
      String cityName;

      String bigT2;

      // bigT4, bigT6, bigT9, notP, notWc and notW start empty because they are filled only inside
      // inner try blocks but are read later whether those succeed or not.
      String bigT4 = "";
      String bigT5;
      String bigT6 = "";
      String bigT7;
      String bigT8;
      String bigT9 = "";

      String notP = "";
      String notWc = "";

      String notW = "";
      String icon;
      String notD1;
      String notD3;

      String notD2;
      String notD7;
      CityItem curCity;

      // The saved id may be "location" or a city id; loadCity is given either one as it is.
      curCity = WeatherAppUtils.loadCity(context, SettingsStore.getNotificationId(context));

      // The stored city is gone, so the saved id is cleared and notification 1 is removed rather
      // than left showing stale data.
      if (curCity == null) {
        SettingsStore.setNotificationId(context, null);
        NotificationManager ServiceMNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceMNM.cancel(1);
        return;
      }

      cityName = curCity.get_Name(context);
      // icon is the condition name, used both for the layout image and, through getIconKey, for
      // the status bar drawable.
      icon = CityNames.getIconName(context, curCity);
      // notD1 is the description and notD2 the current summary; either may be null.
      notD1 = CityNames.getDescription(curCity);
      notD2 = CityNames.getCurrentSummary(curCity);
      // notD3 is null only when notD1 is null. It becomes "" when the summary repeats the
      // description, and then the second line shows blank.
      notD3 = notD1;

      // drop the second description when it repeats the first
      if (notD2 != null && notD1 != null) {
        if (notD2.equalsIgnoreCase(notD1)) notD3 = "";
      }

      // Both lookups pass false; the texts they return are later fed to formatTemp and rounded.
      bigT2 = CityNames.getTemperature(context, curCity, false);
      bigT7 = CityNames.getFeelsLike(context, curCity, false);

      // If a later step here throws, values set by earlier steps stay: bigT6 may hold the unit
      // while notWc, bigT9 and notW stay empty.
      try {
        bigT6 = Clock2.getSpeedUnit(context, false);
        notWc = UnitFormatter.formatDirection(curCity.get_Current_Wind_Vector());
        bigT9 = Clock2.formatWindSpeed(context, curCity.get_Current_Wind());
        notW = notWc + " " +
            bigT9 + " " + bigT6;
      } catch (Exception ignored) {
      }
      int trendPP = 0;
      try {
        bigT5 = context.getResources().getString(ResourceIds.getStringId(context, "key_Precipitation"));
        bigT4 = CityNames.getPrecipitation(context, curCity);
        // A precipitation value of "--" or "0" leaves notP empty and trendPP at 0, so no
        // precipitation text is shown and the precipitation image is cleared.
        if (!bigT4.equalsIgnoreCase("--") && !bigT4.equalsIgnoreCase("0")) {
          // Example: with label L and value "40" this gives "L 40%".
          notP = bigT5 + " " + bigT4 + "%";
          // This compares bigT2 before it is overwritten below with the converted, rounded value.
          // -1 picks the notsicon image and 1 the notricon image, but only in style 0.
          if (Math.round(Float.valueOf(bigT2)) < 32) trendPP = -1;
          else trendPP = 1;
        }
      } catch (Exception ignored) {
      }
      // Read once and used as the notification's when time.
      long tm = System.currentTimeMillis();

      // This runs outside any inner try. If the feels-like value is not numeric, Float.valueOf
      // throws, the outer catch swallows it, and no notification is posted on this call.
      notD7 = Math.round(Float.valueOf(WeatherRenderer.formatTemp(context, bigT7))) + "";
      // This stays the icon when the temperature is "--", because the branch below is skipped.
      int rIc = ResourceIds.getDrawableId(context, "__empty");

      // bigT2 is still the raw temperature text here; the "--" check must come before
      // Float.valueOf, which would throw on it.
      if (!bigT2.equalsIgnoreCase("--")) {
        // formatTemp gives the value to show, and bigT2 becomes that value rounded, so 21.6 gives
        // "22" and -3.4 gives "-3".
        bigT8 = WeatherRenderer.formatTemp(context, bigT2);

        bigT2= Math.round(Float.valueOf(bigT8)) + "";

        // getIconKey throws on a null icon name, which ends the whole update through the outer
        // catch.
        String iconKey = getIconKey(icon);

        // Icon setting 1 swaps the condition key for "__empty_", so the status bar icon shows only
        // the number.
        if(SettingsStore.getNotifyIcon(context)==1)
          iconKey = "__empty_";

        // The drawable name is the icon key plus the rounded absolute temperature, with an extra
        // underscore for values below zero: -3.6 rounds to -4 and gives "__snow__4", while 21.4
        // gives "__snow_21".
        if (Math.round(Float.valueOf(bigT8)) < 0)
          rIc = ResourceIds.getDrawableId(context, iconKey + "_" + Math.abs(Math.round(Float.valueOf(bigT8))));
        else
          rIc = ResourceIds.getDrawableId(context, iconKey + Math.abs(Math.round(Float.valueOf(bigT8))));
        // notT takes the rounded text only in this branch; the drawable name above uses the same
        // rounding.
        notT = "" + bigT2;
      }



      int notBGC = SettingsStore.getNotifyBgColor(context);
      boolean light = false;
      int notBgColor;
      // Only value 1 (opaque black) sets light, which selects the "b" layouts below. The "#00..."
      // colors are fully transparent, and any other value falls to the default.
      switch (notBGC) {
        case 0:
          notBgColor = Color.parseColor("#ffffff");
          light = false;
          break;
        case 1:
          notBgColor = Color.parseColor("#ff000000");
          light = true;
          break;
        case 2:
          notBgColor = Color.parseColor("#00000000");
          light = false;
          break;
        default:
          notBgColor = Color.parseColor("#00ffffff");
          light = false;
      }


      // Style 0 uses the app_notification_3 layouts, styles 1 and 2 their own numbered ones.
      int notStyle = SettingsStore.getNotifyStyle(context);
      RemoteViews contentView;
      // An unknown style still gets app_notification_1, but none of the style blocks below match
      // it, so only the background and the location marker get set.
      switch (notStyle) {
        case 0:
          if (light) contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_3b"));
          else contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_3t"));
          break;
        case 1:
          if (light) contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_1b"));
          else contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_1"));
          break;
        case 2:
          if (light) contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_2b"));
          else contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_2"));
          break;
        default:
          contentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_notification_1"));
      }

      // Only location cities get the drawn "A" marker and the four-space prefix on the name. Other
      // cities have the marker image cleared with resource 0.
      if (WeatherAppUtils.isLocationCity(curCity)) {

        // A new 32 by 40 ARGB_4444 bitmap is drawn for the marker on every update.
        Bitmap bitmap = Bitmap.createBitmap(32, 40, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint tPaint = new Paint();
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setAntiAlias(true);
        tPaint.setColor(0xff00ff00);
        tPaint.setSubpixelText(true);
        tPaint.setTypeface(FontLoader.getThinTypeface(context));
        tPaint.setColor(Color.parseColor("#999999"));
        tPaint.setTextSize(40);
        // The text size is 40 and the baseline is at y=34 inside the 32x40 bitmap, so the glyph
        // fills the bitmap height.
        canvas.drawText("A", 0, 34, tPaint);

        cityName = "    " + cityName;
        contentView.setImageViewBitmap(ResourceIds.getViewId(context, "textCityNameLoc"), bitmap);
      } else
        contentView.setImageViewResource(ResourceIds.getViewId(context, "textCityNameLoc"), 0);

      // bg color
      contentView.setInt(ResourceIds.getViewId(context, "not_root"), "setBackgroundColor", notBgColor);

      // Style 1 puts a degree sign after the temperature and joins precipitation and feels-like
      // into one text line.
      if (notStyle == 1) {
        // icon
        contentView.setImageViewResource(ResourceIds.getViewId(context, "imageWeather"), WeatherRenderer.length(context, icon));
        // temperature
        contentView.setTextViewText(ResourceIds.getViewId(context, "textTemperature"), notT + "°");
        // city name
        contentView.setTextViewText(ResourceIds.getViewId(context, "textCityName"), cityName);
        // description 1 and 2
        contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), "");
        contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription2"), "");
        // Each description view is blanked first, so when both values are null the views end up
        // empty rather than keeping text from a previous update.
        if (notD2 != null && notD3 == null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD2);

        // When the summary equals the description, notD3 is "" and the last branch runs: "Sunny"
        // and "sunny" show "Sunny" in the first view and "" in the second.
        if (notD2 == null && notD3 != null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD3);
        if (notD2 != null && notD3 != null) {
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD2);
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription2"), notD3);
        }

        // PP + comfort
        String tx;
        // Spaces pad the precipitation part; without precipitation tx starts straight with the
        // comfort label.
        if (!notP.equalsIgnoreCase("")) tx = " " + notP + "  ";
        else tx = "";
        tx += context.getResources().getString(ResourceIds.getStringId(context, "key_comfort"));
        // notD7 is the rounded feels-like value, so 17.5 gives "18".
        tx += " " + notD7 + "°";

        contentView.setTextViewText(ResourceIds.getViewId(context, "textPrecipComfort"), tx);

      }

      // s2

      if (notStyle == 2) {

        // icon
        contentView.setImageViewResource(ResourceIds.getViewId(context, "imageWeather"), WeatherRenderer.length(context, icon));
        // temperature
        contentView.setTextViewText(ResourceIds.getViewId(context, "textTemperature"), notT);
        // city name
        contentView.setTextViewText(ResourceIds.getViewId(context, "textCityName"), cityName);
        // description 1 and 2
        if (notD2 != null && notD3 == null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription"), notD2);
        // Style 2 has a single description view, so the two texts are joined with a space when
        // both exist.
        if (notD2 == null && notD3 != null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription"), notD3);
        if (notD2 != null && notD3 != null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription"), notD2 + " " + notD3);

        // Five header labels are filled from localized strings, each paired with a data view
        // further down.
        String t;

        t = context.getResources().getString(ResourceIds.getStringId(context, "key_comfort"));
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_fill"), t);
        t = context.getResources().getString(ResourceIds.getStringId(context, "key_Wind"));
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_wind"), t);
        t = context.getResources().getString(ResourceIds.getStringId(context, "key_humidity"));
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_hum"), t);
        t = context.getResources().getString(ResourceIds.getStringId(context, "key_pressure"));
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_pressure"), t);
        t = context.getResources().getString(ResourceIds.getStringId(context, "key_Precipitation"));
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_precip"), t);

        contentView.setTextViewText(ResourceIds.getViewId(context, "info_data_fill"), notD7 + "°");
        // The wind unit goes in its own header view, apart from the direction and speed in
        // info_data_wind.
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_wind_data"), bigT6);
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_data_wind"), notWc + " " + bigT9);
        String t1 = curCity.get_Current_Humidity();

        contentView.setTextViewText(ResourceIds.getViewId(context, "info_data_hum"), t1 + "%");

        String cps = CommonUtils.pressureUnitLabel(context);
        String cc = Locale.getDefault().getLanguage();
        // The short label replaces the pressure unit only when the unit matches the key_torr
        // string and the device language is ru.
        if (cps.equalsIgnoreCase(context.getResources().getString(ResourceIds.getStringId(context, "key_torr"))) &&
            cc.equalsIgnoreCase("ru")) {
          cps = "(мм)";
        }
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_header_pressure_data"), cps);
        // cps is reused: it held the unit label, now it holds the formatted pressure value.
        cps = AdPlacementState.formatPressure(context, curCity);

        contentView.setTextViewText(ResourceIds.getViewId(context, "info_data_pressure"), cps);
        // bigT4 starts as "", so if the precipitation lookup failed this view shows just "%".
        contentView.setTextViewText(ResourceIds.getViewId(context, "info_data_precip"), bigT4.concat("%"));

      }

      // s0
      if (notStyle == 0) {
        // icon
        contentView.setImageViewResource(ResourceIds.getViewId(context, "imageWeather"), WeatherRenderer.length(context, icon));
        // temperature
        contentView.setTextViewText(ResourceIds.getViewId(context, "textTemperature"), notT);
        // city name
        contentView.setTextViewText(ResourceIds.getViewId(context, "textCityName"), cityName);
        // feels like
        contentView.setTextViewText(ResourceIds.getViewId(context, "textTemperatureComfort"), notD7);
        // description 1 and 2
        contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), "");
        contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription2"), "");
        if (notD2 != null && notD3 == null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD2);
        if (notD2 == null && notD3 != null)
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD3);
        if (notD2 != null && notD3 != null) {
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription1"), notD2);
          contentView.setTextViewText(ResourceIds.getViewId(context, "textDiscription2"), notD3);
        }
        // precip trends
        if (trendPP == -1)
          contentView.setImageViewResource(ResourceIds.getViewId(context, "imagePr"), ResourceIds.getDrawableId(context, "notsicon"));
        if (trendPP == 1)
          contentView.setImageViewResource(ResourceIds.getViewId(context, "imagePr"), ResourceIds.getDrawableId(context, "notricon"));
        if (trendPP == 0)
          contentView.setImageViewResource(ResourceIds.getViewId(context, "imagePr"), 0);

        // notW is empty when the wind lookups failed, so textW is cleared then.
        contentView.setTextViewText(ResourceIds.getViewId(context, "textW"), notW);
        // notP is empty when there is no precipitation, so textP shows nothing.
        contentView.setTextViewText(ResourceIds.getViewId(context, "textP"), notP);


      }
      // end of s0


      NotificationManager nmn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      // The channel id is fixed; urn, the settings_bar string without its colon and upper-cased,
      // becomes the channel's visible name.
      String channelId = "Notification bar";
      String urn = ScreenSettings.stripColon(context.getResources().getString(ResourceIds.getStringId(context, "settings_bar"))).toUpperCase();
      "ru".equalsIgnoreCase(Locale.getDefault().getLanguage());
      // The builder gets the application context, not the caller's.
      NotificationBuilderCompat builder = new NotificationBuilderCompat(context.getApplicationContext(), channelId);
      // Title and text are empty; everything shown comes from contentView.
      builder.contentTitle = NotificationBuilderCompat.limitText("");
      // The small icon is the temperature drawable chosen above, or the empty one when the
      // temperature is missing.
      builder.notification.icon = rIc;
      builder.contentText = NotificationBuilderCompat.limitText("");
      // No sound is set for this ongoing notification.
      builder.setSound(null);
      builder.notification.when = tm;
      builder.setFlag(16, false);
      builder.localOnly = true;
      // Channels exist only from API 26. A missing channel is created at DEFAULT importance, and
      // an existing one has setImportance(LOW) called on the fetched object.
      if (Build.VERSION.SDK_INT >= 26) {
        builder.setFlag(8, true);
        NotificationChannel channel = nmn.getNotificationChannel(channelId);
        if (channel == null) {
          NotificationChannels.prepare();
          NotificationChannel channel1 = new NotificationChannel(channelId, urn, NotificationManager.IMPORTANCE_DEFAULT);
          channel1.setDescription("");
          channel1.setShowBadge(false);
          // The channel's own sound is cleared too, so posting updates on it plays nothing.
          channel1.setSound(null, null);
          nmn.createNotificationChannel(channel1);
        } else {
          channel.setImportance(NotificationManager.IMPORTANCE_LOW);
        }
      }

      // The tap opens RootActivity. Request code 0 means every call maps to the same
      // PendingIntent, and FLAG_IMMUTABLE is required by the platform from API 31.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          new Intent(context, RootActivity.class), PendingIntent.FLAG_IMMUTABLE);
      builder.contentView = contentView;
      Notification notification = builder.build();
      // The tap intent and the content view are assigned after build(), directly on the
      // Notification.
      notification.contentIntent = contentIntent;
      try {
        notification.contentView = contentView;
      } catch (Exception ignored) {
      }
      // These flags are added after build(), so the ongoing, non-dismissable state holds whatever
      // the builder produced.
      notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

      // The class is looked up by name. Where android.app.MiuiNotification does not exist,
      // Class.forName throws and the catch leaves the notification unchanged.
      try {
        Class myClass = Class.forName("android.app.MiuiNotification"); //$NON-NLS-1$
        // newInstance needs a public no-argument constructor; any failure anywhere in this block
        // is ignored.
        Object myInstance = myClass.newInstance();
        // MIUI: mark the icon as customized
        Field customizedIcon = myInstance.getClass().getDeclaredField("customizedIcon"); //$NON-NLS-1$
        customizedIcon.setAccessible(true);
        customizedIcon.set(myInstance, true);
        //set the value to the Real notification object
        Field extraNotification = notification.getClass().getField("extraNotification"); //$NON-NLS-1$
        extraNotification.setAccessible(true);
        extraNotification.set(notification, myInstance);
      } catch (Exception ignored) {
      }

      // This uses the same id 1 that scheduleNotificationUpdate and the missing-city path cancel.
      nmn.notify(1, notification);


    } catch (Exception e) {
    }
  }

  public static Icon createAdaptiveIcon(Bitmap bitmap) {
    return Icon.createWithAdaptiveBitmap(bitmap);
  }

  public static float getBearingAccuracyDegrees(Location loc) {
    // Meaningful only when hasBearingAccuracy returns true.
    return loc.getBearingAccuracyDegrees();
  }

  public static PackageInfo getCurrentWebViewPackage()
      {
          return WebView.getCurrentWebViewPackage();
      }

  public static float getScaledHorizontalScrollFactor(ViewConfiguration configuration) {
    return configuration.getScaledHorizontalScrollFactor();
  }

  public static float getScaledVerticalScrollFactor(ViewConfiguration configuration) {
    return configuration.getScaledVerticalScrollFactor();
  }

  public static float getSpeedAccuracyMetersPerSecond(Location loc) {
    // Meaningful only when hasSpeedAccuracy returns true.
    return loc.getSpeedAccuracyMetersPerSecond();
  }

  /**
   * Without a TextClassificationManager this returns TextClassifier.NO_OP, never null.
   */
  public static TextClassifier getTextClassifier(TextView textView) {
    TextClassificationManager tcm =
        textView.getContext().getSystemService(TextClassificationManager.class);
    if (tcm != null) {
      return tcm.getTextClassifier();
    }
    return TextClassifier.NO_OP;
  }

  public static float getVerticalAccuracyMeters(Location loc) {
    // Meaningful only when hasVerticalAccuracy returns true.
    return loc.getVerticalAccuracyMeters();
  }

  /**
   * Matching is exact and ignores case. Any unlisted name falls back to "__thunder_", and a null
   * name throws. The result is used as a drawable name prefix with a temperature appended.
   */
  public static String getIconKey(String name) {

    // Checks run in order and the first match wins; each name is listed once, so reordering
    // changes no result. Every key ends in "_", so appending a temperature gives names like
    // "__sun_21".
    if (name.equalsIgnoreCase("cloudy")) return "__clouds_";
    if (name.equalsIgnoreCase("cw_no_report_icon")) return "__alert_";
    if (name.equalsIgnoreCase("dense_fog")) return "__fog_";
    if (name.equalsIgnoreCase("early_fog")) return "__fog_";
    if (name.equalsIgnoreCase("flood")) return "__alert_";
    if (name.equalsIgnoreCase("hail")) return "__alert_";
    if (name.equalsIgnoreCase("haze")) return "__fog_";
    if (name.equalsIgnoreCase("heavy_rain")) return "__rain_";
    if (name.equalsIgnoreCase("heavy_snow")) return "__snow_";
    if (name.equalsIgnoreCase("high_clouds")) return "__clouds_";
    if (name.equalsIgnoreCase("hurricane")) return "__alert_";
    if (name.equalsIgnoreCase("ice_fog")) return "__fog_";
    if (name.equalsIgnoreCase("light_fog")) return "__fog_";
    if (name.equalsIgnoreCase("light_snow")) return "__snow_";
    if (name.equalsIgnoreCase("mostly_cloudy")) return "__clouds_";
    if (name.equalsIgnoreCase("mostly_sunny")) return "__sun_";
    if (name.equalsIgnoreCase("night_c")) return "__moon_";
    if (name.equalsIgnoreCase("night_clear")) return "__moon_";
    if (name.equalsIgnoreCase("night_high_clouds")) return "__clouds_";
    if (name.equalsIgnoreCase("night_mc")) return "__clouds_";
    if (name.equalsIgnoreCase("night_mostly_clear")) return "__clouds_";
    if (name.equalsIgnoreCase("night_mostly_cloudy")) return "__clouds_";
    if (name.equalsIgnoreCase("night_partly_cloudy")) return "__sun_";
    if (name.equalsIgnoreCase("night_sprinkles")) return "__rain_";
    if (name.equalsIgnoreCase("night_thunderstorms")) return "__thunder_";
    if (name.equalsIgnoreCase("partly_cloudy")) return "__clouds_";
    if (name.equalsIgnoreCase("passing_clouds")) return "__clouds_";
    if (name.equalsIgnoreCase("rain")) return "__rain_";
    if (name.equalsIgnoreCase("sandstorm")) return "__alert_";
    if (name.equalsIgnoreCase("scattered_tstorms")) return "__thunder_";
    if (name.equalsIgnoreCase("severe_tstorms")) return "__thunder_";
    if (name.equalsIgnoreCase("showers")) return "__rain_";
    if (name.equalsIgnoreCase("sleet")) return "__rain_";
    if (name.equalsIgnoreCase("snow")) return "__snow_";
    if (name.equalsIgnoreCase("snow_rain_mix")) return "__rain_";
    if (name.equalsIgnoreCase("sprinkles")) return "__rain_";
    if (name.equalsIgnoreCase("sunny")) return "__sun_";
    if (name.equalsIgnoreCase("tornado")) return "__alert_";
    if (name.equalsIgnoreCase("tstorms")) return "__thunder_";

    // Example: an unlisted name such as "fog" at 5 degrees makes updateNotification look for
    // "__thunder_5".
    return "__thunder_";
  }

  public static WebViewClient getWebViewClient(WebView webView) {
    return webView.getWebViewClient();
  }

  public static boolean hasBearingAccuracy(Location loc) {
    return loc.hasBearingAccuracy();
  }

  public static boolean hasSpeedAccuracy(Location loc) {
    return loc.hasSpeedAccuracy();
  }

  public static boolean hasVerticalAccuracy(Location loc) {
    return loc.hasVerticalAccuracy();
  }

  /**
   * The result is cached per application context and recomputed when the context differs or
   * nothing is cached yet. synchronized keeps the two static fields consistent across threads.
   */
  public static synchronized boolean isInstantApp2(Context context) {
    // Keyed on the application context, so calls from different activities of the same app share
    // one cached answer.
    final Context appContext = context.getApplicationContext();
    if (cachedContext == null
        || cachedInstantApp == null
        || cachedContext != appContext) {
      // Cleared first, so if the lookup below throws, the next call finds null and computes again.
      cachedInstantApp = null;
      // Before Oreo there is no isInstantApp(), so whether the instant-apps runtime class can be
      // loaded is used instead.
      if (AppUtils2.supportsOreo()) {
        cachedInstantApp = appContext.getPackageManager().isInstantApp();
      } else {
        try {
          // The caller's context supplies the class loader here, not appContext.
          context
              .getClassLoader()
              .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
          cachedInstantApp = true;
        } catch (ClassNotFoundException e) {
          cachedInstantApp = false;
        }
      }
      // The context is recorded only after a value was computed.
      cachedContext = appContext;
    }
    return cachedInstantApp;
  }

  public static void scheduleNotificationUpdate(Context context) {
    try {
      // Traces: an id such as "42" goes to loadCity; "location" with tracking 0 is dropped;
      // "location" with tracking on also goes to loadCity; a null id goes to loadCity as null.
      String mid = SettingsStore.getNotificationId(context);
      // The "location" id is kept only while the tracking setting is non-zero. Otherwise the id is
      // cleared and the notification cancelled, the same as for a city that no longer loads.
      if (mid == null || !mid.equalsIgnoreCase("location") || SettingsStore.getTracking(context) != 0) {
        // Only a successful load falls through to the update thread; the loaded city itself is not
        // passed on.
        CityItem curCity = WeatherAppUtils.loadCity(context, mid);
        if (curCity == null) {
          SettingsStore.setNotificationId(context, null);
          NotificationManager ServiceMNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
          ServiceMNM.cancel(1);
          return;
        }
      } else {
        SettingsStore.setNotificationId(context, null);
        NotificationManager ServiceMNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceMNM.cancel(1);
        return;
      }
    } catch (Exception ignored) {
    }
    // This line is reached after the checks pass, or when they threw, since that exception is
    // ignored. The early returns skip starting the update thread.
    new Thread(new UpdateTask(context, (byte) 1)).start();
  }

  /**
   * An existing destination is replaced. Only IOException maps to false, and other exceptions
   * reach the caller.
   */
  public static boolean moveFile(File src, File dst) {
    try {
      // A missing source or a non-empty directory at the destination also ends in an IOException
      // and so in false.
      Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission) {
    // Flag 0 registers with no export flag. A null handler means onReceive runs on the main
    // thread.
    return context.registerReceiver(receiver, filter, broadcastPermission, null, 0);
  }

  public static Intent registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission) {
    // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver.
    return context.registerReceiver(receiver, filter, broadcastPermission, null, Context.RECEIVER_EXPORTED);
  }

  public static void setMenuAlphabeticShortcut(MenuItem item, char alphaCode, int metaState) {
    item.setAlphabeticShortcut(alphaCode, metaState);
  }

  public static void clearBadgeIconType(Notification.Builder builder) {
    builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
  }

  public static void setMenuContentDescription(MenuItem item, CharSequence contentDescription) {
    item.setContentDescription(contentDescription);
  }

  /**
   * Posts a text notification under the given id on the "Notifications temperature" channel. The
   * channel name is the Russian-language label when the device language is ru.
   */
  public static void showTemperatureNotification(Context context, String title, String text, int id) {
    try {
      NotificationManager nmn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      String channelId = "Notifications temperature";
      String cc = Locale.getDefault().getLanguage();
      // channelName and the description urn matter only when the channel is created here; an
      // existing channel keeps its name and description.
      CharSequence channelName = "Report";
      if ("ru".equalsIgnoreCase(cc)) channelName = "Другое";
      "ru".equalsIgnoreCase(cc);

      String urn = "";
      String urn1 = ScreenSettings.stripColon(context.getResources().getString(ResourceIds.getStringId(context, "settings_notification_over_0"))).toUpperCase();
      String cf2 = "/";
      String urn2 = ScreenSettings.stripColon(context.getResources().getString(ResourceIds.getStringId(context, "settings_notification_extremal"))).toUpperCase();

      // The channel description joins two setting titles with "/", each with its colon stripped
      // and upper-cased.
      urn = urn1 + cf2 + urn2;

      // The builder gets the application context; title and text pass through limitText.
      NotificationBuilderCompat builder = new NotificationBuilderCompat(context.getApplicationContext(), channelId);
      builder.contentTitle = NotificationBuilderCompat.limitText(title);
      // A fixed small icon, with the app's notification icon loaded as a Bitmap for the large one.
      builder.notification.icon = ResourceIds.smallIconId;
      builder.contentText = NotificationBuilderCompat.limitText(text);

      Bitmap icon = AppHelpers.loadWidgetIcon(context, ResourceIds.getNotificationIconId(context));
      builder.setLargeIcon(icon);

      builder.priority = 2;
      // setSound is called twice; the later call passes the default notification sound.
      builder.setSound(null);
      builder.category = "msg";
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      builder.setFlag(16, false);

      builder.localOnly = true;
      if (Build.VERSION.SDK_INT >= 26) {
        builder.setFlag(8, true);
        NotificationChannel channel = nmn.getNotificationChannel(channelId);
        if (channel == null) {
          NotificationChannels.prepare();

          channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
          channel.setDescription(urn);

          channel.setShowBadge(false);
          nmn.createNotificationChannel(channel);
        } else {
          channel.setImportance(NotificationManager.IMPORTANCE_LOW);
        }
      }

      Notification notification = builder.build();

      try {
        // The platform "right_icon" view is hidden in the built views. Any exception from a
        // missing view is caught, so the notification is still posted.
        int id2 = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        // getIdentifier returns 0 when the platform has no such id, and then no view is touched.
        if (id2 != 0) {
          if (notification.contentIntent != null)
            notification.contentView.setViewVisibility(id2, View.INVISIBLE);
          if (notification.bigContentView != null)
            notification.bigContentView.setViewVisibility(id2, View.INVISIBLE);
        }
        id2 = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (id2 != 0)
          notification.contentView.setViewVisibility(id2, View.INVISIBLE);
        id2 = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (id2 != 0) {
          notification.contentView.setViewVisibility(id2, View.INVISIBLE);
          notification.bigContentView.setViewVisibility(id2, View.INVISIBLE);
        }
      } catch (Exception ignored) {
      }

      // A later call with the same id replaces this notification instead of adding another.
      nmn.notify(id, notification);
    } catch (Exception ignored) {
    }
  }

  /**
   * Posts a report with a title, a collapsed text and expanded details. The large icon is the
   * condition icon with the "_sq" suffix.
   */
  public static void showWeatherNotification(Context context, WeatherReport report, int nfid, String rawname) {
    try {
      // square icon for the condition
      int tempResId = WeatherRenderer.length(context, rawname + "_sq");

      NotificationManager nmn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


      Spanned fromHtml1;
      // n is read once and serves both the HTML parsing and the channel check.
      int n = Build.VERSION.SDK_INT;
      // HTML is parsed with FROM_HTML_MODE_LEGACY on API 24 and later, and with the older
      // one-argument overload before that.
      if (n >= 24)
        fromHtml1 = Html.fromHtml(report.title, Html.FROM_HTML_MODE_LEGACY);
      else
        fromHtml1 = Html.fromHtml(report.title);
      Spanned fromHtml2;
      if (n >= 24)
        fromHtml2 = Html.fromHtml(report.text, Html.FROM_HTML_MODE_LEGACY);
      else
        fromHtml2 = Html.fromHtml(report.text);

      Spanned fromHtml3;
      if (n >= 24)
        fromHtml3 = Html.fromHtml(report.details, Html.FROM_HTML_MODE_LEGACY);
      else
        fromHtml3 = Html.fromHtml(report.details);


      // Name rules match the temperature notification, but the description joins the morning and
      // evening time setting titles.
      String channelId;
      String cc = Locale.getDefault().getLanguage();
      CharSequence channelName = "Report";
      if ("ru".equalsIgnoreCase(cc)) channelName = "Другое";
      "ru".equalsIgnoreCase(cc);

      String urn = "";
      String urn1 = ScreenSettings.stripColon(context.getResources().getString(ResourceIds.getStringId(context, "settings_notification_morning_time"))).toUpperCase();
      String cf2 = "/";
      String urn2 = ScreenSettings.stripColon(context.getResources().getString(ResourceIds.getStringId(context, "settings_notification_evening_time"))).toUpperCase();

      urn = urn1 + cf2 + urn2;
      // Both report kinds share this channel and are told apart only by nfid.
      channelId = "com.livingearth.free notifications extreme";
      // sp is the parsed details, shown only when the notification is expanded.
      Spanned sp = fromHtml3;
      NotificationBuilderCompat builder = new NotificationBuilderCompat(context.getApplicationContext(), channelId);
      builder.contentTitle = NotificationBuilderCompat.limitText(fromHtml1);
      builder.contentText = NotificationBuilderCompat.limitText(fromHtml2);

      builder.notification.icon = ResourceIds.smallIconId;
      // The drawable id is loaded as a Bitmap for setLargeIcon.
      Bitmap icon = AppHelpers.loadWidgetIcon(context, tempResId);
      builder.setLargeIcon(icon);

      builder.priority = 2;
      builder.setSound(null);
      builder.category = "msg";
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      builder.setFlag(16, false);

      builder.localOnly = true;
      if (n >= 26) {
        builder.setFlag(8, true);
        NotificationChannel channel = nmn.getNotificationChannel(channelId);
        if (channel == null) {
          NotificationChannels.prepare();

          channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
          channel.setDescription(urn);

          channel.setShowBadge(false);
          nmn.createNotificationChannel(channel);
        } else {
          channel.setImportance(NotificationManager.IMPORTANCE_LOW);
        }
      }
      // Expanded, the notification shows details. Collapsed, it shows text only.
      BigTextStyleCompat bt = new BigTextStyleCompat();
      bt.bigContentTitle = NotificationBuilderCompat.limitText(fromHtml1);
      bt.bigText = NotificationBuilderCompat.limitText(sp);
      // The style is set before build(), so the big text is part of the built notification.
      builder.setStyle(bt);
      Notification notification = builder.build();

      try {
        // The same right_icon hiding as in showTemperatureNotification; a failure here still lets
        // the report be posted.
        int id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (id != 0) {
          if (notification.contentIntent != null)
            notification.contentView.setViewVisibility(id, View.INVISIBLE);
          if (notification.bigContentView != null)
            notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
        }
        id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (id != 0)
          notification.contentView.setViewVisibility(id, View.INVISIBLE);
        id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (id != 0) {
          notification.contentView.setViewVisibility(id, View.INVISIBLE);
          notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
        }
      } catch (Exception ignored) {
      }
      // nfid is 10 or 11 from the report builders; posting under the same id again replaces that
      // report.
      nmn.notify(nfid, notification);
    } catch (Exception ignored) {
    }
  }
}

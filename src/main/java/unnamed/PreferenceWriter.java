/*
 * Static helpers for several jobs: reading unsigned and fixed-point numbers from a ByteBuffer,
 * copying streams, ASCII-only case folding and comparison, and SharedPreferences get/put wrappers
 * that return -1, null or false instead of throwing. It also runs a retrying fetch that records a
 * timestamp per cache key and clears it on most exits, and draws home-screen widgets into
 * RemoteViews, showing an error bitmap when the widget's item carries a message or its city cannot
 * be loaded. UI refreshes run directly on the main thread or are posted through runOnUiThread.
 * setUpRootView builds the root activity's GL view, bars and bottom margins, and sets the shared
 * AdPlacementState screen fields.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenCities;
import app.Screens.ScreenHome;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W3.W3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class PreferenceWriter {
   public static AnimationSet animationSet;
   public static int lastFrame;
   public static int lastFrameCount;
   public static float lastScale;

   /**
    * Reads four bytes in the buffer's current byte order and widens the signed int to an unsigned
    * long; bytes FF FF FF FF give getInt -1, and -1 + 2^32 = 4294967295.
    */
   public static long readUnsignedInt(ByteBuffer buffer) {
      long value = buffer.getInt();
      return value < 0L ? value + 4294967296L : value;
   }

   // 16.16 fixed-point value
   public static double readFixed1616(ByteBuffer buffer) {
      // Assembles the four bytes big-endian whatever the buffer's order, as a signed 32-bit int,
      // then divides by 2^16; bytes 00 01 80 00 give 98304 / 65536 = 1.5. A set top bit gives a
      // negative result, and fewer than four remaining bytes throw BufferUnderflowException.
      byte[] bytes = new byte[4];
      buffer.get(bytes);
      return (bytes[0] << 24 & 0xff000000 | bytes[1] << 16 & 0xff0000 | bytes[2] << 8 & 0xff00 | bytes[3] & 0xff) / 65536.0;
   }

   // 2.30 fixed-point value
   public static double readFixedPoint(ByteBuffer buffer) {
      // Same big-endian signed assembly as readFixed1616 but divided by 2^30, so bytes 40 00 00 00
      // give 1.0 and C0 00 00 00 give -1.0.
      byte[] bytes = new byte[4];
      buffer.get(bytes);
      return (bytes[0] << 24 & 0xff000000 | bytes[1] << 16 & 0xff0000 | bytes[2] << 8 & 0xff00 | bytes[3] & 0xff) / 1.073741824E09;
   }

   /**
    * Nulls array slots from `from` up to but not including `to`; nothing happens when from >= to.
    * getClass() throws NullPointerException for a null array before the loop runs.
    */
   public static final void clearRange(int from, int to, Object[] array) {
      array.getClass();

      while(from < to) {
         array[from] = null;
         ++from;
      }

   }

   /**
    * Copies in 8 KiB chunks until read returns -1 and returns the total byte count; a zero-length
    * read writes nothing and the loop continues. Neither stream is closed here.
    */
   public static final long copyStream(InputStream input, OutputStream output) throws IOException {
      byte[] buffer = new byte[8192];
      int read = input.read(buffer);
      long total = 0L;
      for (; read >= 0; read = input.read(buffer)) {
         output.write(buffer, 0, read);
         total += (long) read;
      }
      return total;
   }

   /**
    * Buffers the whole stream into memory, starting at 8192 bytes or at available(), whichever is
    * larger. Any Throwable, including a checked IOException, passes through rethrow unchanged, so
    * this method need not declare it.
    */
   public static final byte[] readAllBytes(InputStream input) {
      try {
         input.getClass();
         ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
         copyStream(input, output);
         byte[] bytes = output.toByteArray();
         bytes.getClass();
         return bytes;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Sizes the map so that expectedSize entries fit under the default 0.75 load factor without a
    * resize: 12 gives 12 / 0.75 + 1 = 17, sizes below 3 just add one (2 gives 3), and sizes from
    * 2^30 up use Integer.MAX_VALUE. -2 gives capacity -1, which LinkedHashMap rejects with
    * IllegalArgumentException.
    */
   public static LinkedHashMap newLinkedHashMapWithCapacity(int expectedSize) {
      int capacity = expectedSize < 3 ? expectedSize + 1 : (expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE);
      LinkedHashMap map = new LinkedHashMap(capacity);
      return map;
   }

   /**
    * Only 'A' to 'Z' count; accented and other non-ASCII capitals return false.
    */
   public static boolean isAsciiUpper(char c) {
      boolean upper;
      if (c >= 'A' && c <= 'Z') {
         upper = true;
      } else {
         upper = false;
      }

      return upper;
   }

   /**
    * The outer while(true) runs once. It scans for the first ASCII capital; if there is none, the
    * same String instance is returned without copying. Otherwise it copies the characters and
    * lowers each capital from that index on.
    */
   public static String toLowerCaseAscii(String text) {
      int length = text.length();
      int index = 0;

      while(true) {
         if (index < length) {
            if (!isAsciiUpper(text.charAt(index))) {
               ++index;
               continue;
            }

            char[] chars = text.toCharArray();

            while(index < length) {
               char c = chars[index];
               if (isAsciiUpper(c)) {
                  // Flipping bit 32 maps 'A' (65) to 'a' (97); only ASCII capitals reach this
                  // line, so other characters stay as they were.
                  chars[index] = (char)(c ^ 32);
               }

               ++index;
            }

            text = String.valueOf(chars);
         }

         return text;
      }
   }

   /**
    * Mirror of toLowerCaseAscii: it returns the input instance when it holds no 'a' to 'z', and
    * otherwise flips bit 32 on each lowercase ASCII letter from the first one found.
    */
   public static String toUpperCaseAscii(String text) {
      int length = text.length();
      int index = 0;

      while(true) {
         if (index < length) {
            char c = text.charAt(index);
            if (c < 'a' || c > 'z') {
               ++index;
               continue;
            }

            char[] chars = text.toCharArray();

            while(index < length) {
               c = chars[index];
               if (c >= 'a' && c <= 'z') {
                  chars[index] = (char)(c ^ 32);
               }

               ++index;
            }

            text = String.valueOf(chars);
         }

         return text;
      }
   }

   /**
    * Compares characters after folding only ASCII letters, so non-ASCII letters must match
    * exactly. text.length() is read before the identity check, so a null text throws
    * NullPointerException even when other is also null.
    */
   public static boolean equalsIgnoreCaseAscii(String text, CharSequence other) {
      int length = text.length();
      if (text == other) {
         return true;
      }
      if (length != other.length()) {
         return false;
      }

      for(int index = 0; index < length; ++index) {
         char first = text.charAt(index);
         char second = other.charAt(index);
         if (first != second) {
            // position within 'a'..'z' after folding to lower case
            char letterIndex = (char)((first | 32) - 97);
            // Subtracting 'a' from a char wraps anything below 'a' to a large value, so one
            // unsigned test rejects non-letters. 'Q' against 'q' gives 16 on both sides and
            // passes; '@' against '`' folds both to 96, and 96 - 97 wraps to 0xFFFF, so it fails.
            if (letterIndex >= '\u001a' || letterIndex != (char)((second | 32) - 97)) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Mode 0 is the private file mode. -1 is returned both for a missing key and for any failure,
    * such as a value stored with another type, so a stored -1 cannot be told apart from an absent
    * one.
    */
   public static int getIntPref(Context context, String name, String key) {
      try {
         return context.getSharedPreferences(name, 0).getInt(key, -1);
      } catch (Exception unused) {
         return -1;
      }
   }

   public static long getLongPref(Context context, String name, String key) {
      try {
         return context.getSharedPreferences(name, 0).getLong(key, -1L);
      } catch (Exception unused) {
         return -1L;
      }
   }

   /**
    * Copies the file's keys into a new list in whatever order getAll's map yields them. An empty
    * file or any exception gives an empty list, never null.
    */
   public static ArrayList getPreferenceKeys(Context context, String name) {
       ArrayList keys = new ArrayList();
       try {
           Map all = context.getSharedPreferences(name, 0).getAll();
           if (!(all == null || all.isEmpty())) {
               Set<String> keySet = all.keySet();
               if (keySet != null) {
                   for (String key : keySet) {
                       keys.add(key);
                   }
               }
           }
       } catch (Exception unused) {
       }
       return keys;
   }

   /**
    * null means the key is missing, holds a non-string value, or the lookup failed.
    */
   public static String getStringPref(Context context, String name, String key) {
      try {
         return context.getSharedPreferences(name, 0).getString(key, null);
      } catch (Exception unused) {
         return null;
      }
   }

    // 0: parsed, 1: gave up or interrupted, 2: too many failed attempts
    public static int fetchWithRetry(Context context, String cacheKey, String request) {
        try {
            BottomMarginUtil.recordTime(cacheKey);
            int attempts = 0;
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    String tag = ChartColors.TAG;
                    return 1;
                }
                // Timeouts are read from the shared fields on each pass, so a change between
                // attempts takes effect on the next one.
                short connectTimeout = ChartColors.connectTimeout;
                short readTimeout = ChartColors.readTimeout;
                int result;
                try {
                    // A fresh holder for each attempt keeps a code from an earlier try from being
                    // read again.
                    ResultHolder2 resultHolder2 = new ResultHolder2();
                    String rawResponse = SettingsStore.fetchRawResponse(context, connectTimeout, readTimeout, 1, request, resultHolder2);
                    int code = resultHolder2.getCode();
                    // Code 1 followed by a null return from parseWeatherResponse maps to internal
                    // result 1, which returns 0; a non-null return maps to 4, which returns 1.
                    // Code 3 and every other code or exception are failed attempts that loop
                    // again.
                    if (code == 1) {
                        if (WidgetHelper.parseWeatherResponse(context, cacheKey, rawResponse) == null) {
                            result = 1;
                        } else {
                            result = 4;
                        }
                    } else if (code == 3) {
                        result = 2;
                    } else {
                        result = 3;
                    }
                } catch (Exception unused) {
                    result = 3;
                }
                if (result == 1) {
                    return 0;
                }
                if (result == 4) {
                    BottomMarginUtil.clearTime(cacheKey);
                    return 1;
                }
                // On the third failure the state is reported only while an activity exists and the
                // app is in the foreground; 2 is returned either way.
                if (++attempts >= 3) {
                    if (WeatherApp.activity() != null && !WeatherRenderer.isAppInBackground(context)) {
                        AppLog.reportState();
                    }
                    BottomMarginUtil.clearTime(cacheKey);
                    return 2;
                }
            }
        } catch (Exception unused2) {
            BottomMarginUtil.clearTime(cacheKey);
            BottomMarginUtil.clearTime(cacheKey);
            String tag = ChartColors.TAG;
            return 1;
        } catch (OutOfMemoryError unused3) {
            BottomMarginUtil.clearTime(cacheKey);
            String tag = ChartColors.TAG;
            return 1;
        }
    }

    /**
     * Acts only for a widget id other than -1 that has a stored item. A message on the item gives
     * the error bitmap built with flag true; an unloadable city gives the one built with false;
     * otherwise the city is saved through WidgetProviderBase. All exceptions and OutOfMemoryError
     * are swallowed.
     */
    public static void refreshWidget(Context context, int widgetId) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_3");
            MyWidgetItem loadWidgetItem = SettingsStore.loadWidgetItem(context, widgetId);
            if (widgetId != -1 && loadWidgetItem != null) {
                if (loadWidgetItem.getMessage() != null) {
                    updateWidgetBitmap(WidgetHelper3.createErrorBitmap(context, true, false, false), context, widgetId, layoutId);
                    return;
                }
                CityItem loadCity = WeatherAppUtils.loadCity(context, loadWidgetItem.getCityID());
                if (loadCity == null) {
                    updateWidgetBitmap(WidgetHelper3.createErrorBitmap(context, false, false, false), context, widgetId, layoutId);
                    return;
                }
                WidgetProviderBase.saveWidgetCity(context, loadCity);
            }
        } catch (Exception | OutOfMemoryError unused) {
        }
    }

    /**
     * Builds views for layoutId, hides widget_clock, clears and then sets the root image, and
     * wires the click handlers. The bitmap is recycled once the views are set, so callers must not
     * draw with it afterwards. A null bitmap does nothing.
     */
    public static void updateWidgetBitmap(Bitmap bitmap, Context context, int widgetId, int layoutId) {
        if (bitmap != null) {
            try {
                int id = ResourceIds.getId(context, "root");
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                if (instance != null) {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                    remoteViews.setViewVisibility(ResourceIds.getId(context, "widget_clock"), View.GONE);
                    // Setting null first drops any earlier bitmap action before the new one is
                    // added.
                    remoteViews.setImageViewBitmap(id, null);
                    remoteViews.setImageViewBitmap(id, bitmap);
                    WidgetHelper.setNullCityClicks(context, widgetId, remoteViews);
                    bitmap.recycle();
                }
            } catch (OutOfMemoryError | Exception unused) {
            }
        }
    }

    /**
     * Unlike refreshWidget, there is no guard for -1 or a missing item: a null item throws
     * NullPointerException at getMessage, which the catch swallows silently.
     */
    public static void renderWidget(Context context, int widgetId, boolean forceUpdate) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_3");
            MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widgetId);
            if (widgetItem.getMessage() != null) {
                updateWidgetBitmap(WidgetHelper3.createErrorBitmap(context, true, false, false), context, widgetId, layoutId);
                return;
            }
            CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (city == null) {
                updateWidgetBitmap(WidgetHelper3.createErrorBitmap(context, false, false, false), context, widgetId, layoutId);
                return;
            }
            float scale = WidgetProviderBase.getWidgetScale(context, 294.0F);
            // The widget is drawn at a base size of 294 x 146 times the scale; a scale of 2.0
            // gives a 588 x 292 ARGB_4444 bitmap. It is recycled after W3.updateImage has taken
            // it.
            Bitmap bitmap = Bitmap.createBitmap((int) (294.0F * scale), (int) (146.0F * scale), Bitmap.Config.ARGB_4444);
            W3.drawWidget(forceUpdate, context, widgetId, new Canvas(bitmap), scale, city);
            W3.updateImage(context, widgetId, bitmap);
            bitmap.recycle();
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    /**
     * Does nothing without an activity. On the main thread it calls refreshBarInfo directly, and
     * name is not used; from any other thread it posts a UiRunnable carrying all three arguments.
     */
    public static void refreshOnUi(String name, boolean showProgress, boolean updateScreens) {
       Activity activity = WeatherApp.activity();
       if (activity == null) {
           return;
       }
       if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
           refreshBarInfo(showProgress, updateScreens);
       } else {
           activity.runOnUiThread(new UiRunnable(name, showProgress, updateScreens));
       }
   }

   /**
    * Same thread routing as refreshOnUi, but the work is refreshList, posted through
    * BackgroundTask2 with byte 1.
    */
   public static void refreshListOnUi(ArrayList list, boolean showProgress) {
      Activity activity = WeatherApp.activity();
      if (activity == null) {
          return;
      }

      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         refreshList(list, showProgress);
      } else {
         activity.runOnUiThread(new BackgroundTask2(list, showProgress, (byte)1));
      }   }

   /**
    * Each element must be a WidgetItemRef. Any other element throws ClassCastException, which ends
    * the loop early and is swallowed by the catch.
    */
   public static void refreshList(ArrayList items, boolean showProgress) {
       try {
           ScreenHome.setUpdateTextProgress(showProgress);
           ScreenCities.updateProgressAnimation();
           int size = items.size();
           int index = 0;
           while (index < size) {
               Object item = items.get(index);
               index++;
               String name = ((WidgetItemRef) item).cityKey;
               boolean searchActive = ScreenCities.searchActive;
           }
       } catch (Exception e) {
           e.getMessage();
       } catch (OutOfMemoryError unused) {
       }
   }

    /**
     * Progress text and animation change only when updateScreens is true. The bar image's layout
     * is requested whenever a BarInfo instance exists.
     */
    public static void refreshBarInfo(boolean showProgress, boolean updateScreens) {
        try {
            if (updateScreens) {
                ScreenHome.setUpdateTextProgress(showProgress);
                ScreenCities.updateProgressAnimation();
            }
            boolean searchActive = ScreenCities.searchActive;
            BarInfo barInfo = BarInfo.get();
            if (barInfo == null) {
                return;
            }
            barInfo.infoImage.requestLayout();

        } catch (Exception e) {
            e.getMessage();
        } catch (OutOfMemoryError unused) {
        }
    }

    /**
     * Acts only when the widget's provider declares a configure activity. Its settings are stored
     * under the decimal widget id as key. The status stays "unreadable" unless no string is stored
     * and the key is absent altogether, which gives "missing"; a key holding a non-string value
     * keeps "unreadable".
     */
    public static void updateStatusWidget(Context context, int widgetId) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo appWidgetInfo = instance.getAppWidgetInfo(widgetId);
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_widget_status"));
            String statusKey = "widget_settings_unreadable";
            if (getStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", "" + widgetId) == null) {
                if (!getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3").contains("" + widgetId)) {
                    statusKey = "widget_settings_missing";
                }
            } else {
                SettingsStore.loadWidgetItem(context, widgetId);
            }
            remoteViews.setTextViewText(ResourceIds.getId(context, "widget_status_text"), context.getString(ResourceIds.getString(context, statusKey)));
            Intent putExtra = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE").setComponent(appWidgetInfo.configure).addFlags(268435456).putExtra("appWidgetId", widgetId).putExtra("EXTRA_APPWIDGET_INDEX", WidgetProviderBase.findCityIndex(context, widgetId));
            MyWidgetItem loadWidgetItem = SettingsStore.loadWidgetItem(context, widgetId);
            // The widget id is the request code, so each widget gets its own PendingIntent. The
            // transparency extra is the item's alpha, or 128 when the id is -1 or no item loads.
            PendingIntent activity = PendingIntent.getActivity(context, widgetId, putExtra.putExtra("EXTRA_APPWIDGET_TR", !(widgetId == -1 || loadWidgetItem == null) ? loadWidgetItem.getAlpha() : 128), 201326592);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId(context, "widget_status_root"), activity);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId(context, "widget_status_text"), activity);
            instance.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * GL view setup failures are swallowed so that the rest of the setup still runs. A missing
     * container view throws NullPointerException out of this method. Bottom margins are zeroed
     * before BottomMarginUtil.applyBottomMargin runs, and only then is the detailed button's
     * margin set from its dimension.
     */
    public static void setUpRootView(RootActivity rootActivity) {
      ResourceIds.getString(rootActivity, "version");
      try{
          WidgetUtils.glView = (GlView) new GlView(rootActivity);
          WidgetUtils.glView.initialize();

          RelativeLayout rlLayout = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "gl_view_parent"));
          // Index 0 puts the GL view behind every existing child of its parent.
          rlLayout.addView(WidgetUtils.glView, 0);

          MapController.start(rootActivity, rlLayout);

          rlLayout.setVisibility(View.GONE);
      } catch (Exception e){
        e.getLocalizedMessage();
      } catch (OutOfMemoryError outOfMemoryError){
      }
      AdPlacementState.currentScreen = 1;
      AdPlacementState.targetScreen = 1;

      RelativeLayout fLayout = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "container"));
      fLayout.addView((BarButtons) ((LayoutInflater) rootActivity.getSystemService("layout_inflater")).inflate(ResourceIds.getLayoutId(rootActivity, "bar_buttons"), fLayout, false));

      RelativeLayout rlStart = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "run_root"));
      // The start view is inflated and attached only when the layout does not already contain
      // run_root, so no second copy is added.
      if (rlStart == null) {
          rlStart = (RelativeLayout) ((LayoutInflater) rootActivity.getSystemService("layout_inflater")).inflate(ResourceIds.getLayoutId(rootActivity, "run_root_start_p"), fLayout, false);
          fLayout.addView(rlStart);
      }
      rlStart.setOnClickListener(new ButtonActionListener((byte)5));
      rlStart.setOnTouchListener(new TouchHandler((byte) 3));
      HashMap hashMap = BottomMarginUtil.timestamps;
      if(WeatherApp.activity() != null) {
          try {
              View settingsView = BarButtons.get();
              if (settingsView != null) {
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingsView.getLayoutParams();
                  WeatherApp.activity().getClass();
                  params.bottomMargin = 0;
                  settingsView.setLayoutParams(params);
              }
              RootActivity currActivity = WeatherApp.activity();
              if(currActivity != null){
                  View parent = (RelativeLayout) currActivity.findViewById(ResourceIds.getIdByName("fragment_all_bg"));
                  if(parent != null){
                      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                      WeatherApp.activity().getClass();
                      params.bottomMargin = 0;
                      parent.setLayoutParams(params);
                  }

                  BottomMarginUtil.applyBottomMargin(currActivity);

                  View svDetailed = (ImageView) WeatherApp.activity().findViewById(ResourceIds.getIdByName("button_detailed_root"));
                  // A view that lacks RelativeLayout params, or a missing detailed button, throws
                  // here; the catch swallows it and skips the remaining margin step.
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svDetailed.getLayoutParams();
                  int bottomMargin = (int) currActivity.getResources().getDimension(ResourceIds.getDimenId("dim_home_bottomMarginDownB"));
                  WeatherApp.activity().getClass();
                  params.bottomMargin = bottomMargin;
                  svDetailed.setLayoutParams(params);
              }
          } catch (Exception e) {
          }
      }
    }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as an unchecked type at the call site, and the erased cast lets a checked
      // exception propagate unchanged. The method never returns; its RuntimeException return type
      // only lets callers write throw rethrow(...).
      throw (T) thrown;
   }

   /**
    * commit writes synchronously; failures are swallowed and its result is discarded.
    */
   public static void putIntPref(Context context, String name, String key, int value) {
      try {
         SharedPreferences prefs = context.getSharedPreferences(name, 0);
         SharedPreferences.Editor edit = prefs.edit();
         edit.putInt(key, value);
         edit.commit();
      } catch (Exception unused) {
      }
   }

   public static void putLongPref(Context context, String name, String key, long value) {
      try {
         SharedPreferences prefs = context.getSharedPreferences(name, 0);
         SharedPreferences.Editor edit = prefs.edit();
         edit.putLong(key, value);
         edit.commit();
      } catch (Exception unused) {
      }
   }

   /**
    * A null value is never written and yields false; otherwise the result of commit is returned,
    * and false also covers any exception.
    */
   public static boolean putStringPref(Context context, String name, String key, String value) {
      if (value != null) {
         try {
            SharedPreferences prefs = context.getSharedPreferences(name, 0);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            return edit.commit();
         } catch (Exception unused) {
         }
      }
      return false;
   }

}

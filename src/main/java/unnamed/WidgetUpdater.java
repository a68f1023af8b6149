/*
 * Gathers the static helpers behind the weather app's background work. They fetch weather reports
 * in a bounded retry loop, draw the app_widget_4 home-screen widget into a bitmap, swap in a new
 * city when the device location changes, read drawing preferences with defaults, pick a browser
 * package for Custom Tabs, check and copy texture files, and compute a Poly1305 tag. The methods
 * share static state: appContext, set through setAppContext and read through getAppContext by the
 * fetch, intent and location paths; density and screen size, set by computeScreenDensity and read
 * by dpToPx; and the cached customTabsPackage. If setAppContext runs first (directly, or through
 * registerReceivers or dispatchIntent), getAppContext does not return null when no activity is
 * live. computeScreenDensity must run before dpToPx gives screen-scaled values.
 */
package unnamed;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import background.internal.UpdateReceiver;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W4.W4;

import com.google.android.gms.maps.model.LatLng;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class WidgetUpdater {
   public static volatile int requestCount;
   /**
    * setAppContext stores only getApplicationContext() here, never the activity itself; volatile
    * so a value set on one thread is seen by background threads calling getAppContext.
    */
   public static volatile Context appContext;
   public static boolean lifecycleRegistered;
   /**
    * Boxed flag that handleCityIntent unboxes, so it must not be null; the static block sets it to
    * false and handleCityIntent sets it to true on the first city intent.
    */
   public static volatile Boolean pendingCityFlag;
   /**
    * Ratio of the shorter screen side to 1080 pixels, 1.0 until computeScreenDensity runs; dpToPx
    * multiplies by it.
    */
   public static float density;
   public static int screenWidth;
   public static int screenHeight;
   /**
    * Result cache for findCustomTabsPackage; only a non-null result short-circuits later calls, so
    * a null outcome is recomputed on each call.
    */
   public static String customTabsPackage;
   public static volatile Boolean cachedFlag;

   /**
    * Makes one fetch attempt and maps the holder's code to 1 for code 1 and 2 for code 3. Any
    * other code or any exception gives 3, including a ClassCastException if cache.storage is not a
    * LinkedHashMap.
    */
   public static int tryFetchOnce(String version, TextureCache cache) {
      Context context = getAppContext();

      try {
         ResultHolder2 result = new ResultHolder2();
         // The key set is copied into a new LinkedHashSet, so the fetch gets a snapshot in the
         // map's insertion order rather than a live view of cache.storage.
         SettingsStore.fetchWeatherReports(context, ChartColors.primaryKey, ChartColors.secondaryKey, version, result, new CallbackAdapter(cache, (byte)5), new LinkedHashSet(((LinkedHashMap)cache.storage).keySet()));
         int code = result.getCode();
         if (code == 1) {
            return 1;
         }

         if (code == 3) {
            return 2;
         }
      } catch (Exception e) {
      }

      return 3;
   }

   /**
    * Returns 0 on success and 2 after repeated fetch failures. It returns 1 when the thread is
    * interrupted or an exception or OutOfMemoryError escapes. isConcurrent takes a separate path
    * that never fetches.
    */
   public static int fetchCitiesWithRetry(String version, boolean isConcurrent, TextureCache cache) {
      Context context = getAppContext();
      int retryCount = 0;

      try {
         while (!Thread.currentThread().isInterrupted()) {
            String tag = ChartColors.logTag;
            // After a one-second pause, each entry that splits into two parts around the types
            // marker waits 100 ms and has its id part handed to cache.forEachDeliver. The
            // last-update time is then stored and 0 returned.
            if (isConcurrent) {
               String[] st = version.split("");
               SystemClock.sleep(1000L);

               for (String entry : st) {
                  String[] test = entry.split("\",\"types\"");
                  if (test.length > 1) {
                     SystemClock.sleep(100L);
                     String id = test[0];
                     if (test[1].contains("")) {
                        id = "location";
                     }

                     cache.forEachDeliver(id, new SessionResetConsumer());
                  }
               }

               SettingsStore.setLastAllUpdateTime(context, String.valueOf(Clock2.currentTime()));
               String doneTag = ChartColors.logTag;
               return 0;
            }

            // Each result of 2 or 3 increments retryCount, and there is no delay between attempts.
            int result = tryFetchOnce(version, cache);
            if (result == 1) {
               return 0;
            }

            if (result == 4) {
               return 1;
            }

            // other results retry right away; failures retry up to three times
            if (result != 2 && result != 3 || ++retryCount < 3) {
               continue;
            }

            // Reached on the third failed attempt (retryCount goes 1, 2, then 3); the failure
            // notice is shown only when an activity exists and the app is not in the background.
            if (WeatherApp.activity() != null && !WeatherRenderer.isAppInBackground(context)) {
               AppLog.notifyUpdateFailed();
            }

            return 2;
         }

         // Reached only when the loop finds the thread's interrupt flag set at the top of an
         // iteration.
         String tag = ChartColors.logTag;
         return 1;
      } catch (Exception | OutOfMemoryError e) {
         String tag = ChartColors.logTag;
         return 1;
      }
   }

   /**
    * A null context skips scheduling.
    */
   public static void initializeDependencies(Context context) {
      if (context != null) {
         WeatherJobScheduler.scheduleWeatherUpdate(context);
      }

   }

   public static boolean isNullOrEmpty(String text) {
      return text == null || text.isEmpty();
   }

   // Computes a 16-byte Poly1305 tag of data under a 32-byte key, using 26-bit limbs.
   public static byte[] computeMac(byte[] key, byte[] data) {
      // The key must hold at least 32 bytes. Bytes 0 to 15 become r, split into five 26-bit limbs
      // with the standard Poly1305 clamping folded into each mask, and bytes 16 to 31 are added at
      // the end. Empty data skips the loop, so the tag equals those last 16 key bytes.
      long r0 = readUInt32(0, key) & 0x3ffffffL;
      long r1 = readUInt32(3, key) >> 2 & 0x3ffff03L;
      long r2 = readUInt32(6, key) >> 4 & 0x3ffc0ffL;
      long r3 = readUInt32(9, key) >> 6 & 0x3f03fffL;
      long r4 = readUInt32(12, key) >> 8 & 0xfffffL;
      // One spare byte past the 16 message bytes holds the padding bit, bit 128 of the block
      // value.
      byte[] block = new byte[17];
      long h2 = 0L;
      long h1 = 0L;
      long h3 = 0L;
      long h4 = 0L;
      long h0 = 0L;
      int offset = 0;
      while (true) {
         int length = data.length;
         if (offset >= length) {
            break;
         }
         int count = Math.min(16, length - offset);
         System.arraycopy(data, offset, block, 0, count);
         // A full block gets its 1 in block[16]. A short block of, for example, 5 bytes gets it in
         // block[5], and bytes 6 to 16 are zeroed so no bytes from the previous block remain.
         block[count] = 1;
         if (count != 16) {
            count++;
            Arrays.fill(block, count, 17, (byte)0);
         }
         // Because 2^130 is congruent to 5 modulo the prime 2^130 - 5, product terms that land
         // past limb 4 wrap back multiplied by 5, so these r limbs are prescaled.
         long s4 = r4 * 5L;
         long s3 = r3 * 5L;
         long s2 = r2 * 5L;
         long a0 = h0 + (readUInt32(0, block) & 0x3ffffffL);
         long a1 = h1 + (readUInt32(3, block) >> 2 & 0x3ffffffL);
         long a2 = h2 + (readUInt32(6, block) >> 4 & 0x3ffffffL);
         long a3 = h3 + (readUInt32(9, block) >> 6 & 0x3ffffffL);
         // For a full block block[16] is 1, adding bit 24 of the top limb, which is bit 128
         // overall; for a short block it is 0 because the pad bit already sits among the data
         // bytes.
         long a4 = h4 + (readUInt32(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
         // These five sums form h times r limb by limb, using the times-5 values for terms that
         // would land past limb 4, and each sum takes the carry above 26 bits from the one before.
         long d0 = r1 * 5L * a4 + (a3 * s2 + (a2 * s3 + (a1 * s4 + a0 * r0)));
         long d1 = s2 * a4 + (a3 * s3 + (a2 * s4 + (a0 * r1 + a1 * r0))) + (d0 >> 26);
         long d2 = s3 * a4 + (a3 * s4 + (a0 * r2 + a1 * r1 + a2 * r0)) + (d1 >> 26);
         long d3 = a4 * s4 + (a0 * r3 + a1 * r2 + a2 * r1 + a3 * r0) + (d2 >> 26);
         long d4 = a0 * r4 + a1 * r3 + a2 * r2 + a3 * r1 + a4 * r0 + (d3 >> 26);
         // The carry out of d4 stands for multiples of 2^130, so it re-enters limb 0 times 5,
         // keeping the limbs near 26 bits for the next block.
         long c0 = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
         h1 = (d1 & 0x3ffffffL) + (c0 >> 26);
         offset += 16;
         h2 = d2 & 0x3ffffffL;
         h3 = d3 & 0x3ffffffL;
         h4 = d4 & 0x3ffffffL;
         h0 = c0 & 0x3ffffffL;
      }
      // After the last block the carries are propagated once more, the top carry again folded into
      // limb 0 times 5, leaving h in five limbs ready for the final comparison.
      long carry2 = h2 + (h1 >> 26);
      long f2 = carry2 & 0x3ffffffL;
      long carry3 = h3 + (carry2 >> 26);
      long f3 = carry3 & 0x3ffffffL;
      long carry4 = h4 + (carry3 >> 26);
      long f4 = carry4 & 0x3ffffffL;
      long carry0 = (carry4 >> 26) * 5L + h0;
      long f0 = carry0 & 0x3ffffffL;
      // g is h + 5 computed with carries; subtracting 2^26 from its top limb makes g equal h + 5 -
      // 2^130, that is h - p, and the top limb goes negative exactly when h is below p.
      long g0 = f0 + 5L;
      long f1 = (h1 & 0x3ffffffL) + (carry0 >> 26);
      long g1 = f1 + (g0 >> 26);
      long g2 = f2 + (g1 >> 26);
      long g3 = f3 + (g2 >> 26);
      long g4 = f4 + (g3 >> 26) + -67108864L;
      // selects h when h < p, otherwise h - p
      long selectMask = g4 >> 63;
      long inverseMask = ~selectMask;
      long limb1 = f1 & selectMask | g1 & 0x3ffffffL & inverseMask;
      long limb2 = f2 & selectMask | g2 & 0x3ffffffL & inverseMask;
      long limb3 = f3 & selectMask | g3 & 0x3ffffffL & inverseMask;
      // The chosen limbs are repacked into four 32-bit words, and the s half of the key is added
      // word by word.
      long word0 = readUInt32(16, key) + ((g0 & 0x3ffffffL & inverseMask | f0 & selectMask | limb1 << 26) & 0xffffffffL);
      long word1 = readUInt32(20, key) + ((limb1 >> 6 | limb2 << 20) & 0xffffffffL);
      long word2 = readUInt32(24, key) + ((limb3 << 14 | limb2 >> 12) & 0xffffffffL);
      long word3 = readUInt32(28, key) + ((limb3 >> 18 | (f4 & selectMask | g4 & inverseMask) << 8) & 0xffffffffL);
      byte[] mac = new byte[16];
      writeUInt32(mac, word0 & 0xffffffffL, 0);
      // Each word's overflow above 32 bits is carried into the next word; the carry out of word3
      // is dropped, which makes the sum modulo 2^128.
      long sum1 = word1 + (word0 >> 32);
      writeUInt32(mac, sum1 & 0xffffffffL, 4);
      long sum2 = word2 + (sum1 >> 32);
      writeUInt32(mac, sum2 & 0xffffffffL, 8);
      writeUInt32(mac, word3 + (sum2 >> 32) & 0xffffffffL, 12);
      return mac;
   }

   // Reads four bytes at offset as an unsigned little-endian integer.
   public static long readUInt32(int offset, byte[] bytes) {
      // The result is masked to 32 bits in a long, so a high bit in the fourth byte does not make
      // it negative.
      int b0 = bytes[offset] & 0xff;
      int b1 = bytes[offset + 1] & 0xff;
      int b2 = bytes[offset + 2] & 0xff;
      return ((bytes[offset + 3] & 0xff) << 24 | (b1 << 8 | b0 | b2 << 16)) & 0xffffffffL;
   }

   // Writes the low four bytes of value at offset in little-endian order.
   public static void writeUInt32(byte[] out, long value, int offset) {
      for (int index = 0; index < 4; index++) {
         out[offset + index] = (byte)(int)(0xffL & value);
         value >>= 8;
      }
   }

   /**
    * Shows an error bitmap when the stored item carries a message or its city cannot be loaded;
    * otherwise W4 draws the city onto a fresh bitmap. Every exception and OutOfMemoryError is
    * swallowed, leaving the widget as it was.
    */
   public static void renderWidget(Context context, int appWidgetId, boolean forceRedraw) {
      try {
         int layoutId = ResourceIds.layoutId(context, "app_widget_4");
         MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
         if (widgetItem.getMessage() != null) {
            applyWidgetBitmap(WidgetUtils.createErrorBitmap(context, true, false, false), context, appWidgetId, layoutId);
         } else {
            CityItem curentCity = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (curentCity == null) {
               applyWidgetBitmap(WidgetUtils.createErrorBitmap(context, false, false, false), context, appWidgetId, layoutId);
               return;
            }

            // The base size is 294 by 146; with a scale of 2.0 the bitmap is 588 by 292 pixels.
            float scale = WidgetProviderBase.getWidgetScale(context, 294.0F);
            int w = (int)(294.0F * scale);
            int h = (int)(146.0F * scale);
            // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at the cost of colour depth.
            Bitmap myWidget = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvasWidget = new Canvas(myWidget);
            W4.drawWidget(forceRedraw, context, appWidgetId, canvasWidget, scale, curentCity);
            W4.updateImage(context, appWidgetId, myWidget);
            // The bitmap is recycled right after W4.updateImage, so that call must have finished
            // with its pixels.
            myWidget.recycle();
         }
      } catch (OutOfMemoryError e) {
      } catch (Exception e) {
      }

   }

   /**
    * Draws nothing itself: for a widget id with a stored item it either shows an error bitmap or
    * saves the item's city through WidgetProviderBase.saveWidgetCity.
    */
   public static void refreshWidget(Context context, int appWidgetId) {
      try {
         int layoutId = ResourceIds.layoutId(context, "app_widget_4");
         MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, appWidgetId);
         // An id of -1 is treated as no widget.
         if (appWidgetId != -1 && widgetItem != null) {
            if (widgetItem.getMessage() != null) {
               applyWidgetBitmap(WidgetUtils.createErrorBitmap(context, true, false, false), context, appWidgetId, layoutId);
            } else {
               CityItem curentCity = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
               if (curentCity == null) {
                  applyWidgetBitmap(WidgetUtils.createErrorBitmap(context, false, false, false), context, appWidgetId, layoutId);
                  return;
               }

               WidgetProviderBase.saveWidgetCity(context, curentCity);
            }
         }
      } catch (OutOfMemoryError e) {
      } catch (Exception e) {
      }

   }

   /**
    * viewId is the id passed to updateWidgetClicks along with the built views. The bitmap is
    * recycled here, so callers must not use it afterwards; it stays unrecycled when the manager is
    * null or an exception comes first.
    */
   public static void applyWidgetBitmap(Bitmap bmp, Context ctx, int viewId, int layoutId) {
      if (bmp != null) {
         try {
            int wv = ResourceIds.viewId(ctx, "root");
            AppWidgetManager managerAppWidget = AppWidgetManager.getInstance(ctx);
            if (managerAppWidget != null) {
               RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutId);
               // The clock view is hidden and the root image cleared before the new bitmap is set
               // on it.
               views.setViewVisibility(ResourceIds.viewId(ctx, "widget_clock"), View.GONE);
               views.setImageViewBitmap(wv, (Bitmap)null);
               views.setImageViewBitmap(wv, bmp);
               SettingsStore.updateWidgetClicks(ctx, viewId, views);
               bmp.recycle();
            }
         } catch (OutOfMemoryError e) {
         } catch (Exception e) {
         }

      }
   }

   /**
    * Stores the display size, floored at 1 pixel per side, and a density relative to a 1080-pixel
    * short side; on any exception the previous values remain, 1 by default.
    */
   public static void computeScreenDensity(RootActivity activity) {
      try {
         WindowManager wm = (WindowManager)activity.getSystemService("window");
         DisplayMetrics meter = new DisplayMetrics();
         wm.getDefaultDisplay().getMetrics(meter);
         int wdis = meter.widthPixels;
         int hdis = meter.heightPixels;
         Point screenSize = new Point(Math.max(1, wdis), Math.max(1, hdis));
         screenWidth = screenSize.x;
         screenHeight = screenSize.y;
         // For example, 1080 by 2340 gives 1.0 and 720 by 1280 gives about 0.667.
         density = (float)Math.min(screenWidth, screenHeight) / 1080.0F;
      } catch (Exception e) {
      }

   }

   /**
    * Multiplies by 3 on top of density and truncates toward zero: with density 1.0, 10 dp gives
    * 30, and with 0.5, 10 dp gives 15.
    */
   public static int dpToPx(float dp) {
      return (int)(3.0F * dp * density);
   }

   /**
    * Acts only on an intent carrying cityID while pendingCityFlag is false. It sets the flag, adds
    * a WidgetItemRef for the city to PendingCities.queue, calls PreferenceWriter.refreshOnUi, and
    * submits a BackgroundTask2. Later city intents are dropped while the flag stays true.
    */
   public static void handleCityIntent(Intent intent) {
      WeatherRenderer.ensureInitialized(getAppContext());
      boolean forcedRefresh = intent.hasExtra("");
      if (intent.hasExtra("cityID") && !pendingCityFlag) {
         pendingCityFlag = true;
         String cityId = intent.getStringExtra("cityID");
         PendingCities.queue.add(new WidgetItemRef(cityId, (String)null));
         PreferenceWriter.refreshOnUi(cityId, true, true);
         CancellationChecker.submit(new BackgroundTask2(forcedRefresh, cityId));
      }
   }

   /**
    * Returns true only when the location maps to a city different from the stored location city,
    * after storing that city and sending a city update. Every other path, including exceptions,
    * returns false.
    */
   public static boolean updateLocationCity(Location location) {
      Context context = getAppContext();
      if (context != null && location != null) {
         try {
            // Runs only when tracking is non-zero and needLocationUpdate with false reports an
            // update is due; the first looked-up city is used.
            if (SettingsStore.getTracking(context) != 0 && CityItem.needLocationUpdate(location, context, false)) {
               ArrayList<CityItem> city = WeatherCache.lookupCities(location, context, true);
               if (city != null && city.size() > 0) {
                  CityItem item = (CityItem)city.get(0);
                  String tempCityId = item.get_CityID();
                  CityItem currentCity = WeatherAppUtils.loadCity(context, "location");
                  if (currentCity != null) {
                     // City ids are compared ignoring case. For a new city the last update is set
                     // to 0 before it is added, and needLocationUpdate is then called with true.
                     if (!currentCity.get_CityID().equalsIgnoreCase(tempCityId)) {
                        item.set_LastUpdate("0");
                        WeatherAppUtils.addCity(context, item, true);
                        CityItem.needLocationUpdate(location, context, true);

                        try {
                           if (WeatherApp.activity() != null) {
                              WeatherApp.activity().runOnUiThread(new UiTaskRunner((byte)2));
                           }
                        } catch (Exception e) {
                        }

                        sendCityUpdate(context, item.get_CityID(), true);
                        return true;
                     }

                     // Same city: needLocationUpdate is called with true and nothing else changes.
                     // Without a stored location city, nothing further is called.
                     CityItem.needLocationUpdate(location, context, true);
                  }
               }
            }
         } catch (OutOfMemoryError e) {
         } catch (Exception e) {
         }
      }

      return false;
   }

   /**
    * Builds an intent carrying cityID, adds one more extra when sendBroadcast is true, and posts
    * it through dispatchIntent.
    */
   public static void sendCityUpdate(Context context, String cityId, boolean sendBroadcast) {
      Intent intent = (new Intent("")).putExtra("cityID", cityId);
      if (sendBroadcast) {
         intent.putExtra("", "1");
      }

      dispatchIntent(context, intent);
   }

   /**
    * A stored value of -1 is taken as unset, so the default 2 is written back and returned; an
    * exception during the read also returns 2.
    */
   public static int getQualitySetting(Context context) {
      int val = 2;
      try {
         val = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "quality");
         if (val == -1) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "quality", 2);
            val = 2;
         }

         return val;
      } catch (Exception e) {
         return val;
      }
   }

   /**
    * Same pattern as getQualitySetting for the anim key, default 1.
    */
   public static int getAnimSetting(Context context) {
      int val = 1;
      try {
         val = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "anim");
         if (val == -1) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "anim", 1);
            val = 1;
         }

         return val;
      } catch (Exception e) {
         return val;
      }
   }

   /**
    * Same pattern for the atmos key, default 1.
    */
   public static int getAtmosSetting(Context context) {
      int val = 1;
      try {
         val = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "atmos");
         if (val == -1) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "atmos", 1);
            val = 1;
         }

         return val;
      } catch (Exception e) {
         return val;
      }
   }

   /**
    * Same pattern for the speedX key, default 1.
    */
   public static int getSpeedXSetting(Context context) {
      int val = 1;
      try {
         val = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "speedX");
         if (val == -1) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "speedX", 1);
            val = 1;
         }

         return val;
      } catch (Exception e) {
         return val;
      }
   }

   /**
    * Same pattern for the speedY key, default 0.
    */
   public static int getSpeedYSetting(Context context) {
      int val = 0;
      try {
         val = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "speedY");
         if (val == -1) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "speedY", 0);
            val = 0;
         }

         return val;
      } catch (Exception e) {
         return val;
      }
   }

   /**
    * Picks the Custom Tabs browser. No supporting package gives null, and a single one is taken.
    * Otherwise the default browser wins if it supports Custom Tabs and no app has a specialized
    * link handler, then the three listed browser packages in that order. If none match, null is
    * returned.
    */
   public static String findCustomTabsPackage(Context context) {
      if (customTabsPackage != null) {
         return customTabsPackage;
      } else {
         PackageManager pm = context.getPackageManager();
         // The URL serves only to ask which apps handle plain web links; it is never opened.
         Intent activityIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
         ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
         String defaultViewHandlerPackageName = null;
         if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
         }

         List<ResolveInfo> handlers = pm.queryIntentActivities(activityIntent, 0);
         ArrayList packagesSupportingCustomTabs = new ArrayList();
         Iterator handlerIterator = handlers.iterator();

         while(handlerIterator.hasNext()) {
            ResolveInfo info = (ResolveInfo)handlerIterator.next();
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A handler counts only if its package also offers the Custom Tabs service action.
            if (pm.resolveService(serviceIntent, 0) != null) {
               packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
         }

         if (packagesSupportingCustomTabs.isEmpty()) {
            customTabsPackage = null;
         } else if (packagesSupportingCustomTabs.size() == 1) {
            customTabsPackage = (String)packagesSupportingCustomTabs.get(0);
         } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName) && !hasSpecializedHandlerIntents(context, activityIntent) && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
            customTabsPackage = defaultViewHandlerPackageName;
         } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
            customTabsPackage = "com.android.chrome";
         } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
            customTabsPackage = "com.chrome.beta";
         } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
            customTabsPackage = "com.chrome.dev";
         }

         return customTabsPackage;
      }
   }

   /**
    * Returns true if any activity resolving the intent declares a filter with both a data
    * authority and a data path, claiming specific links rather than all web pages; a
    * RuntimeException is logged and gives false.
    */
   private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
      try {
         PackageManager pm = context.getPackageManager();
         // Flag 64 is PackageManager.GET_RESOLVED_FILTER, needed so resolveInfo.filter is filled
         // in.
         List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 64);
         if (handlers != null && handlers.size() != 0) {
            for (ResolveInfo resolveInfo : handlers) {
               IntentFilter filter = resolveInfo.filter;
               if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
         return false;
      }
   }

   /**
    * Maps 0 to 13 onto 1 to 14; anything else, such as 14 or -1, gives 0.
    */
   public static int toOneBased(int value) {
      switch (value) {
         case 0:
            return 1;
         case 1:
            return 2;
         case 2:
            return 3;
         case 3:
            return 4;
         case 4:
            return 5;
         case 5:
            return 6;
         case 6:
            return 7;
         case 7:
            return 8;
         case 8:
            return 9;
         case 9:
            return 10;
         case 10:
            return 11;
         case 11:
            return 12;
         case 12:
            return 13;
         case 13:
            return 14;
         default:
            return 0;
      }
   }

   /**
    * Judges a texture by its length and 16-byte header alone, without reading pixel data; missing
    * files, short files and read errors give false.
    */
   public static boolean isValidTexture(File file) {
      if (file.isFile() && file.length() >= 16L) {
         try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {
            // 6-byte header followed by format, padded width/height and content width/height
            byte[] header = new byte[6];
            input.readFully(header);
            boolean validHeader = Arrays.equals(header, new byte[]{}) || Arrays.equals(header, new byte[]{});
            // DataInputStream reads each field as a big-endian unsigned 16-bit value.
            int format = input.readUnsignedShort();
            int width = input.readUnsignedShort();
            int height = input.readUnsignedShort();
            int contentWidth = input.readUnsignedShort();
            int contentHeight = input.readUnsignedShort();
            // Stored dimensions run from 4 to 8192 in steps of 4, and content is less than 4
            // pixels short on each side. The file length is the header plus 4 bits per stored
            // pixel: 1024 by 512 needs 262144 + 16 = 262160 bytes.
            return validHeader && format == 0 && width > 0 && height > 0 && width <= 8192 && height <= 8192 && width % 4 == 0 && height % 4 == 0 && contentWidth > 0 && contentHeight > 0 && contentWidth <= width && contentHeight <= height && width - contentWidth < 4 && height - contentHeight < 4 && file.length() == (long)width * height / 2L + 16L;
         } catch (IOException | SecurityException e) {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Rejects any name outside the fixed pattern and any file whose canonical parent is not the
    * canonical directory; each failure calls Exceptions.raise and returns null if that call
    * returns.
    */
   public static File resolveTextureFile(File textureDirectory, String textureAssetName) throws IOException {
      // Names such as world_7_2K_HSB.pkm or world_12_4K_HSB.pkm.download pass: a number from 1 to
      // 12 and a size of 1K, 2K or 4K. world_13_2K_HSB.pkm and world_1_3K_HSB.pkm fail.
      if (!textureAssetName.matches("world_(?:[1-9]|1[0-2])_[124]K_HSB\\.pkm(?:\\.download)?")) {
         Exceptions.raise("Invalid texture name");
         return null;
      } else {
         File textureFile = new File(textureDirectory, textureAssetName);
         File canonicalDirectory = textureDirectory.getCanonicalFile();
         File canonicalFile = textureFile.getCanonicalFile();
         // Canonical paths resolve links and relative parts, so a name that would land outside
         // textureDirectory is rejected.
         if (!canonicalDirectory.equals(canonicalFile.getParentFile())) {
            Exceptions.raise("Texture is outside its directory");
            return null;
         } else {
            return textureFile;
         }
      }
   }

   /**
    * Copies the source texture only when the destination lacks a valid one; an invalid source or a
    * directory that cannot be created leaves everything unchanged.
    */
   public static void migrateTexture(File sourceDirectory, File destinationDirectory, String textureName) throws IOException {
      File destinationFile = resolveTextureFile(destinationDirectory, textureName);
      if (!isValidTexture(destinationFile)) {
         File sourceFile = resolveTextureFile(sourceDirectory, textureName);
         if (isValidTexture(sourceFile) && (destinationDirectory.isDirectory() || destinationDirectory.mkdirs())) {
            // The temporary file sits in the destination directory, so the rename stays inside one
            // directory and the destination name only receives a complete copy.
            File tempFile = File.createTempFile("texture-migration-", ".tmp", destinationDirectory);

            try {
               try (FileInputStream inputStream = new FileInputStream(sourceFile);
                    FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                  byte[] buffer = new byte[8192];

                  while(true) {
                     int readCount = inputStream.read(buffer);
                     if (readCount == -1) {
                        break;
                     }

                     outputStream.write(buffer, 0, readCount);
                  }

                  // The data is flushed to storage before the copy is checked and renamed.
                  outputStream.getFD().sync();
               }

               // The copy is rechecked so a truncated copy does not replace the destination.
               if (isValidTexture(tempFile)) {
                  tempFile.renameTo(destinationFile);
               }
            } finally {
               // Removes the temporary file when it was not renamed; after a successful rename its
               // path no longer exists.
               tempFile.delete();
            }
         }
      }
   }

   /**
    * Registers, once the main screen is up, the update service's receiver (when the service runs).
    */
   public static void registerReceivers(RootActivity activity) {
      // The context is stored first, so getAppContext returns it from here on.
      setAppContext(activity);
      UpdateReceiver.register();
   }

   /**
    * Redraws every widget, so they show what the app last stored.
    */
   public static void refresh(RootActivity activity) {
      WidgetUtils.renderAllWidgets(WidgetUtils.loadWidgetList(activity), activity, false);
   }

   /**
    * Falls back to the live main activity, then the active widget configuration activity; returns
    * null when neither exists.
    */
   public static Context getAppContext() {
      if (appContext != null) {
         return appContext;
      } else {
         if (WeatherApp.activity() != null) {
            setAppContext(WeatherApp.activity());
         } else if (WidgetConfigActivity.activeInstance != null) {
            setAppContext(WidgetConfigActivity.activeInstance);
         }

         return appContext;
      }
   }

   /**
    * Synchronized so the lifecycle callbacks are registered at most once even when several threads
    * call it.
    */
   public static synchronized void setAppContext(Context context) {
      if (context != null) {
         // Keeping only the application context means this static field holds no activity alive.
         appContext = context.getApplicationContext();
         // Registration happens only when the application context is an Application instance.
         if (!lifecycleRegistered && appContext instanceof Application) {
            lifecycleRegistered = true;
            Application application = (Application)appContext;
            application.registerActivityLifecycleCallbacks(new LifecycleTracker());
         }
      }
   }

   /**
    * Posts an IntentTask with the application context through MainThreadPoster; a null context
    * does nothing and a null intent is forwarded as null.
    */
   public static void dispatchIntent(Context context, Intent intent) {
      if (context != null) {
         setAppContext(context);
         Context applicationContext = context.getApplicationContext();
         // The copy keeps later changes by the caller out of the posted task.
         Intent forwardedIntent = intent == null ? null : new Intent(intent);
         MainThreadPoster.execute(new IntentTask(applicationContext, forwardedIntent, (byte)0));
      }

   }

   /**
    * Sends a new intent with no extras through dispatchIntent.
    */
   public static void dispatchEmptyIntent(RootActivity activity) {
      dispatchIntent(activity, (new Intent("")));
   }

   /**
    * Copies every key and value of the bundle into a HashMap, so the result has no particular key
    * order.
    */
   private static Map toMap(Bundle bundle) {
      Map map = new HashMap();
      Iterator keyIterator = bundle.keySet().iterator();

      while(keyIterator.hasNext()) {
         String key = (String)keyIterator.next();
         map.put(key, bundle.get(key));
      }

      return map;
   }




   static {
      // Initial values: no city intent pending, density 1 and a 1 by 1 screen until
      // computeScreenDensity runs.
      pendingCityFlag = false;
      density = 1.0F;
      screenWidth = 1;
      screenHeight = 1;
      // cachedFlag starts equal to pendingCityFlag, that is false.
      cachedFlag = pendingCityFlag;
   }
}

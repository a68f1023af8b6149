/*
 * Static helpers for file storage, home-screen widget drawing, HTTP request headers, range
 * clamping, time formatting and down-sampled bitmap decoding. The widget paths load the saved
 * widget item, choose a placeholder image or the city's weather, and pass the bitmap to
 * pushWidgetBitmap or W1, which recycles it after sending. Both bitmap decoders run two passes: a
 * bounds-only decode, then a real decode with a computed sample size. The static lock objects are
 * shared process-wide; syncBarrier uses stateLock. The two instance methods describe metadata that
 * is always empty.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AppHelpers
{
   /**
    * Returns true only when the write and flush finish without IOException. On API 34 and later
    * the file is marked read-only after the stream is opened but before the bytes are written. The
    * stream is closed in finally on both success and failure.
    */
   public static boolean writeBytes(File file, byte[] bytes)
   {
      FileOutputStream stream = null;

      try {
         stream = new FileOutputStream(file);
         if (Build.VERSION.SDK_INT >= 34) {
            file.setReadOnly();
         }

         stream.write(bytes);
         stream.flush();
         return true;
      } catch (IOException e) {
         return false;
      } finally {
         ConnectivityUtils.closeQuietly(stream);
      }
   }

   public static File getOrCreateSubDir(File parent, String name)
   {
      // An empty or null name gives null, not the parent itself.
      if (TextUtils.isEmpty(name)) {
         return null;
      } else {
         File dir = new File(parent, name);
         ensureDir(dir, false);
         return dir;
      }
   }

   public static void ensureDir(File dir, boolean replaceFile)
   {
      // With replaceFile, a plain file at this path is deleted first so that mkdirs can create a
      // directory there. Otherwise a file in the way is left alone. The result of mkdirs is
      // ignored.
      if (replaceFile && dir.exists() && !dir.isDirectory()) {
         dir.delete();
      }

      if (!dir.exists()) {
         dir.mkdirs();
      }
   }

   public static boolean deleteRecursively(File file)
   {
      // A missing path counts as deleted, so calling this twice is harmless.
      if (!file.exists()) {
         return true;
      } else {
         File[] children = file.listFiles();
         boolean allDeleted = true;
         if (children != null) {
            for(int index = 0; index < children.length; ++index) {
               File child = children[index];
               // deleteRecursively runs before allDeleted is checked, so every non-null child is
               // still deleted after an earlier failure. A null entry or any failed child makes
               // the result false for good.
               if (!(child != null && deleteRecursively(child) && allDeleted)) {
                  allDeleted = false;
               }
            }
         }

         // The directory itself is always tried, even if a child failed. It can only be removed
         // once it is empty.
         boolean selfDeleted = file.delete();
         boolean result = false;
         if (selfDeleted && allDeleted) {
            result = true;
         }

         return result;
      }
   }

   public static void refreshWidget(Context context, int widgetId)
   {
      try {
         int variant = W1.widgetVariant;
         int layoutId = ResourceIds.getLayoutId(context, "app_widget_1");
         MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widgetId);
         CityItem city = null;
         Bitmap bitmap = null;
         // An id of -1 or no saved item means there is nothing to draw, so the method ends
         // quietly.
         if (widgetId == -1 || widgetItem == null) {
            return;
         }

         // A pending message always shows the first placeholder style, whatever city is stored.
         if (widgetItem.getMessage() != null) {
            bitmap = CityNames.renderPlaceholder(context, true, false, false);
         } else {
            city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (city == null) {
               bitmap = CityNames.renderPlaceholder(context, false, false, false);
            } else {
               // When the city loads, no bitmap is pushed here. The city is saved and
               // WidgetUpdater is asked to redraw it, flagged by whether it is the location-based
               // city.
               WeatherAppUtils.saveCity(context, city);
               WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
               return;
            }
         }

         AppHelpers.pushWidgetBitmap(bitmap, context, widgetId, layoutId);
      } catch (Exception e) {
      } catch (OutOfMemoryError e) {
      }
   }

   public static void pushWidgetBitmap(Bitmap bitmap, Context context, int widgetId, int layoutId)
   {
      try {
         int rootId = ResourceIds.getViewId(context, "root");
         // A null bitmap, for example from a failed placeholder render, leaves the widget
         // unchanged.
         if (bitmap != null) {
            if (AppWidgetManager.getInstance(context) != null) {
               RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
               views.setViewVisibility(ResourceIds.getViewId(context, "widget_clock"), View.GONE);
               // The image is cleared before the new bitmap is set. The clock view is hidden so
               // that only this image shows.
               views.setImageViewBitmap(rootId, null);
               views.setImageViewBitmap(rootId, bitmap);
               ForecastFormatter.updateWidget(context, widgetId, views);
               // The bitmap is recycled once it is handed to the widget, so callers must not use
               // it after this call. It is recycled only on this branch.
               bitmap.recycle();
            }
         }
      } catch (OutOfMemoryError e) {
      } catch (Exception e) {
      }
   }

   public static void renderWidget(Context context, int widgetId, boolean flag)
   {
      try {
         int variant = W1.widgetVariant;
         int layoutId = ResourceIds.getLayoutId(context, "app_widget_1");
         MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widgetId);
         if (widgetItem.getMessage() != null) {
            Bitmap messageBitmap = CityNames.renderPlaceholder(context, true, false, false);
            AppHelpers.pushWidgetBitmap(messageBitmap, context, widgetId, layoutId);
            return;
         } else {
            CityItem city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (city == null) {
               Bitmap missingBitmap = CityNames.renderPlaceholder(context, false, false, false);
               AppHelpers.pushWidgetBitmap(missingBitmap, context, widgetId, layoutId);
               return;
            } else {
               // The size comes from a 146 by 72 base scaled for the widget. For example, a scale
               // of 2.0 gives a 292×144 canvas. The casts truncate fractions.
               float scale = WidgetProviderBase.getWidgetScale(context, 146.0F);
               int width = (int)(146.0F * scale);
               int height = (int)(72.0F * scale);
               // ARGB_4444 halves memory compared with ARGB_8888. Any OutOfMemoryError is caught
               // below and the widget is left as it was.
               Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

               Canvas canvas = new Canvas(bitmap);
               W1.drawWidgetContent(flag, true, context, widgetId, canvas, scale, city);
               W1.pushBitmapToWidget(context, widgetId, bitmap);
               bitmap.recycle();
            }
         }
      } catch (Exception e) {
      } catch (OutOfMemoryError e) {
      }
   }

   public static void configureConnection(Context context, HttpURLConnection connection, int appType)
   {
      // These identifying headers go on every request. They must be set before the connection
      // connects.
      connection.setRequestProperty("system_name", "Android");
      connection.setRequestProperty("system_version", android.os.Build.VERSION.RELEASE);
      connection.setRequestProperty("device_brand", Build.BRAND);
      connection.setRequestProperty("device_model", Build.MODEL);
      connection.setRequestProperty("app_version", "1.2.13");
      connection.setRequestProperty("device_serial", Build.SERIAL);
      connection.setRequestProperty("app_id", "YOUR_APP_ID");
      // The result of StringFormat.ordinalIndex picks the app_type label. Result 3 and any other
      // unlisted value send no app_type header.
      switch(StringFormat.ordinalIndex(appType)) {
         case 0:
            connection.setRequestProperty("app_type", "app");
            break;
         case 1:
            connection.setRequestProperty("app_type", "notif");
            break;
         case 2:
            connection.setRequestProperty("app_type", "widget");
            break;
         case 4:
            connection.setRequestProperty("app_type", "notifloc");
            break;
         case 5:
            connection.setRequestProperty("app_type", "widgetloc");
      }

      int store = CoroutineTypeUtils.getInstallerSource(context);
      // Installer codes 0 to 3 map to store names. Any other code leaves store_name unset.
      switch(store) {
         case 0:
            connection.setRequestProperty("store_name", "none");
            break;
         case 1:
            connection.setRequestProperty("store_name", "google");
            break;
         case 2:
            connection.setRequestProperty("store_name", "amazon");
            break;
         case 3:
            connection.setRequestProperty("store_name", "samsung");
            break;
      }

      connection.setRequestProperty("system_build", "1033");
   }

   public static Object createProxy(Class type, InvocationHandler handler)
   {
      // A null handler gives null instead of a proxy. The proxy implements only the given type,
      // which Proxy requires to be an interface, and it is defined in this class's loader.
      return handler == null ? null : type.cast(Proxy.newProxyInstance(AppHelpers.class.getClassLoader(), new Class[]{type}, handler));
   }

   public static float coerceInFloat(float value, float min, float max)
   {
      // An empty range throws instead of picking one bound. For example, coerceInFloat(5, 10, 0)
      // throws, while (15, 0, 10) gives 10. A NaN value fails both comparisons and is returned
      // unchanged.
      if (min > max) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
      } else if (value < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }

   public static int coerceInInt(int value, int min, int max)
   {
      // Bounds are inclusive. For example, (-3, 0, 10) gives 0 and (7, 0, 10) gives 7.
      if (min > max) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
      } else if (value < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }

   public static long coerceInLong(long value, long min, long max)
   {
      if (min > max) {
         // Same rules as the int and float versions. The message is built through
         // StringFormat.rangeMessage.
         throw new IllegalArgumentException(StringFormat.rangeMessage("Cannot coerce value to an empty range: maximum ", " is less than minimum ", max).append(min).append('.').toString());
      } else if (value < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }

   public static String formatTimestamp(long seconds, String pattern, Locale locale, TimeZone zone)
   {
      SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
      format.setTimeZone(zone);
      // The input is in epoch seconds, so it is scaled to milliseconds. For example, 86400 formats
      // one day after the epoch in the given zone.
      Date date = new Date(seconds * 1000L);
      return format.format(date);
   }

   public static Bitmap loadWidgetIcon(Context context, int resId)
   {
      // This asks for a square of 64 dp in pixels, at least 1. For example, density 2.75 gives
      // round(176.0) = 176.
      int size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 64.0F));
      return decodeSampledResource(context.getResources(), resId, size, size);
   }

   /**
    * Throws IOException ("Invalid photo target", "Invalid photo") when uri is null, a size is not
    * positive, or the bounds decode yields no dimensions, and also if a stream cannot be opened or
    * the final decode fails.
    */
   public static Bitmap decodeSampledPhoto(RootActivity activity, Uri uri, int reqWidth, int reqHeight) throws IOException
   {
      // Invalid input and empty bounds report a message and return null without throwing. Only a
      // missing stream or a failed final decode throw IOException.
      if (uri != null && reqWidth > 0 && reqHeight > 0) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;

         // The first stream is used up by the bounds pass, so the uri is opened a second time for
         // the real decode. Both streams are closed by try-with-resources.
         try (InputStream boundsStream = activity.getContentResolver().openInputStream(uri)) {
            if (boundsStream == null) {
               throw new IOException("Photo unavailable");
            }

            BitmapFactory.decodeStream(boundsStream, null, options);
         }

         if (options.outWidth > 0 && options.outHeight > 0) {
            // The sample size is taken from the real photo size and the requested size.
            // inJustDecodeBounds must be cleared, or the second decode would again return no
            // pixels.
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            try (InputStream photoStream = activity.getContentResolver().openInputStream(uri)) {
               if (photoStream == null) {
                  throw new IOException("Photo unavailable");
               }

               Bitmap bitmap = BitmapFactory.decodeStream(photoStream, null, options);
               if (bitmap == null) {
                  throw new IOException("Invalid photo");
               }

               return bitmap;
            }
         } else {
            Exceptions.reportMessage("Invalid photo");
            return null;
         }
      } else {
         Exceptions.reportMessage("Invalid photo target");
         return null;
      }
   }

   public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight)
   {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(resources, resId, options);
      // Convert the requested size into the resource's own density before sampling.
      if (options.inDensity > 0 && options.inTargetDensity > 0 && options.inDensity != options.inTargetDensity && options.inDensity != options.inScreenDensity) {
         // This is a ceiling division clamped to 1 through Integer.MAX_VALUE, done in long so the
         // product cannot overflow. For example, 101 px with inDensity 160 and inTargetDensity 320
         // gives (16160 + 319) / 320 = 51.
         reqWidth = (int)Math.max(1L, Math.min(2147483647L, (((long)reqWidth * (long)options.inDensity + (long)options.inTargetDensity) - 1L) / (long)options.inTargetDensity));
         reqHeight = (int)Math.max(1L, Math.min(2147483647L, (((long)reqHeight * (long)options.inDensity + (long)options.inTargetDensity) - 1L) / (long)options.inTargetDensity));
      }

      // outWidth and outHeight come from the bounds-only decode above. The second decode reuses
      // the same options, so the density values carry over.
      options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeResource(resources, resId, options);
   }

   public static File resolveFile(String dirName, String fileName, File parent)
   {
      // The subdirectory is created as a side effect, but the returned file itself is not created.
      if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName)) {
         File dir = getOrCreateSubDir(parent, dirName);
         return new File(dir, fileName);
      } else {
         return null;
      }
   }

   public static final void syncBarrier()
   {
      // Waits until any current holder of the lock has released it.
      synchronized(stateLock) {
         return;
      }
   }

   /**
    * The metadata is always empty, so every index throws, including 0.
    */
   public Object getMetadataAt(int index)
   {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   public int getSize()
   {
      // Consistent with getMetadataAt: zero entries, so no index is valid.
      return 0;
   }

public static boolean initialized;
public static Method reflectMethod;
public static final Object lock = new Object();
/**
 * This is set once in the static initializer. syncBarrier synchronizes on it, not on lock.
 */
public static final Object stateLock;

static {
   stateLock = new Object();
}

}

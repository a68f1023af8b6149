/*
 * Static helpers shared by the widget and globe code. One path loads saved widget entries from
 * preferences and redraws them: each stored style number picks a widget class to refresh, and two
 * bitmap builders cover the error and configuration cases. A family of Parcel readers handles
 * length-prefixed fields. Every reader must be called right after the field header int has been
 * read, and each one leaves the data position at the end of the field. Other members hold global
 * touch and GL view state, lenient string formatting and escaping, and sorted-array binary search.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;
import app.Widget.Widgets.W2.W2;
import app.Widget.Widgets.W3.W3;
import app.Widget.Widgets.W4.W4;
import app.Widget.Widgets.W4.W4_Config;
import app.Widget.Widgets.W5.W5;
import app.Widget.Widgets.W6.W6;
import app.Widget.Widgets.W7.W7;
import app.Widget.Widgets.W8.W8;
import app.Widget.Widgets.W9.W9;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class WidgetUtils {
   public static boolean touchActive;
   public static boolean cacheEnabled;
   public static ScaleGestureDetector scaleDetector;
   public static boolean sceneReady;
   public static float pinchStartX;
   public static float pinchStartY;
   public static long lastTapTime;
   /** Touch state of the globe: a drag, a pinch and a followed location in progress. */
   public static boolean panning;
   public static boolean zooming;
   public static boolean tracking;
   /** The globe's pinch scale on each axis; 2 when it goes back from the map. */
   public static float scaleX;
   public static float scaleY;
   /**
    * Volatile so a view assigned on one thread is seen by the helpers below, which may run on
    * another thread; each of them checks for null before use.
    */
   public static volatile GlView glView;
   public static final int[] EMPTY_INTS = new int[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];
   public static final double[] BEAUFORT_SPEEDS = new double[]{0.0, 0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};

   public WidgetUtils() {
   }

   public WidgetUtils(int unused) {
   }

   // The field size lives in the upper 16 bits of the header; 0xFFFF means it follows as a separate int.
   public static int readHeaderSize(Parcel parcel, int header) {
      // Example: header 0x00080003 gives (char) 0x0008 = 8. Header 0xFFFF0003 instead reads the
      // next int, which moves the data position on by four bytes, so readers must take the field
      // start only after this call.
      return (header & -65536) != -65536 ? (char) (header >> 16) : parcel.readInt();
   }

   public static final String readAll(Reader reader) throws IOException {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[8192];

      // Copies in 8192-char chunks until read returns -1; a zero-length read just repeats the
      // loop. The reader is never closed here, so the caller still owns it.
      for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
         writer.write(buffer, 0, read);
      }

      return writer.toString();
   }

   /**
    * Redraws every entry with the update, subscription and reload notices all off.
    */
   public static void renderAllWidgets(ArrayList entries, Context context, boolean force) {
      renderWidgets(entries, context, false, false, false, force);
   }

   /**
    * Entries must be WidgetEntry objects, such as those built by loadWidgetList; the three show
    * flags and force pass unchanged to each widget's refresh.
    */
   public static void renderWidgets(ArrayList entries, Context context, boolean showUpdate, boolean showSubscription, boolean showReload, boolean force) {
      int size = entries.size();
      int index = 0;
      while (index < size) {
         Object item = entries.get(index);
         index++;
         WidgetEntry entry = (WidgetEntry) item;
         // Each widget is drawn inside its own try, so one failing widget is logged by exception
         // class name and the rest are still drawn.
         try {
            renderWidget(context, entry.style, entry.widgetId, showUpdate, showSubscription, showReload, force);
         } catch (Exception e) {
            String exceptionName = e.getClass().getSimpleName();
            String message = "render_failed: ".concat(exceptionName);
            Log.w("EarthWidgets", message);
         }
      }
   }

   /**
    * Returns true when at least one entry's city matched, compared without regard to case; an
    * entry whose cityId is null never matches.
    */
   public static boolean renderMatchingWidgets(ArrayList entries, Context context, String cityId, boolean force) {
      int size = entries.size();
      boolean rendered = false;
      int index = 0;
      while (index < size) {
         Object item = entries.get(index);
         index++;
         WidgetEntry entry = (WidgetEntry) item;
         // Unlike renderWidgets there is no try here, so an exception from one widget skips the
         // remaining entries and reaches the caller.
         if (cityId.equalsIgnoreCase(entry.cityId)) {
            int style = entry.style;
            int widgetId = entry.widgetId;
            renderWidget(context, style, widgetId, false, false, false, force);
            rendered = true;
         }
      }

      return rendered;
   }

   /**
    * Style n from 2 to 10 selects W(n-1); any other style draws nothing and throws nothing. A
    * widget whose style is unknown is left as it was.
    */
   public static void renderWidget(Context context, int style, int widgetId, boolean showUpdate, boolean showSubscription, boolean showReload, boolean force) {
      switch (style) {
         case 2:
            W1.refreshWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 3:
            W2.refreshForecastWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 4:
            W3.refresh(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 5:
            W4.refresh(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 6:
            W5.refreshWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 7:
            W6.refreshWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 8:
            // Style 8 takes only the context, id and force; the three show flags are dropped for
            // it.
            W7.refreshWidgetStatic(context, widgetId, force);
            break;
         case 9:
            W8.refreshWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
            break;
         case 10:
            W9.updateWidget(context, widgetId, showUpdate, showSubscription, showReload, force);
      }
   }

   /**
    * Sets the renderer's paused flag to the opposite of enabled. Any exception or OutOfMemoryError
    * is swallowed, so a missing renderer leaves the call without effect.
    */
   public static void setDebugFlag(boolean enabled) {
      try {
         if (glView != null) {
            glView.renderer.paused = !enabled;
         }
      } catch (Exception | OutOfMemoryError e) {}
   }
	
	/**
	 * Chooses the inset handling by platform level: 35 and up, 30 to 34, and the decor view flags
	 * below 30.
	 */
	public static void setSystemUiFlags(Window window) {
        if (Build.VERSION.SDK_INT >= 35) {
            ScreenInsets.applyEdgeToEdgeApi35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            ScreenInsets.applyEdgeToEdgeApi30(window);
        } else {
            View decorView = window.getDecorView();
            int currentVisibility = decorView.getSystemUiVisibility();
            // OR-ing into the current visibility keeps any flags already set on the decor view.
            decorView.setSystemUiVisibility(currentVisibility | 0x700);
        }
    }

   public static void refreshLocation() {
      if (glView != null && glView.renderer != null) {
         // Needs both the view and its renderer, since the axis values written below drive the
         // globe only once a renderer exists.
         PointF location = WeatherAppUtils.getCurrentLocation(WeatherApp.activity());
         // The globe stops turning and faces the location (x latitude, y longitude); longitude is
         // stored mirrored, as MultiTypeHolder.animateCameraZoom stores it.
         PointChecker.latitudeAxis.velocity = 0.0F;
         PointChecker.longitudeAxis.velocity = 0.0F;
         PointChecker.latitudeAxis.value = location.x;
         PointChecker.longitudeAxis.value = 180.0F - location.y;
         RootActivity activity = WeatherApp.activity();

         if (activity != null) {
            // The adjusted center is copied into a new PointF before it is handed to the UI
            // thread, so later changes to the returned object do not reach the posted task.
            PointF newCenter = MapController.adjustCenter(location, activity);
            PointF updatedCenter = new PointF(newCenter.x, newCenter.y);
            // runOnUiThread runs the task on the activity's main thread, at once if already there;
            // the byte argument picks the task's action inside TaskRunner.
            activity.runOnUiThread(new TaskRunner(
               activity,
               updatedCenter,
               (byte) 26
            ));
         }
      }
   }
	
	/**
	 * Any failure, including OutOfMemoryError, is swallowed, so the call does nothing without a
	 * view.
	 */
	public static void setGlRenderMode(int mode) {
        try {
            if (glView != null) {
                glView.setRenderMode(mode);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

   public static void skipField(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      // Jumps over the field body without reading it; the size is counted from the position after
      // any extended size int.
      parcel.setDataPosition(parcel.dataPosition() + size);
   }

   /**
    * Fills each "%s" with the next argument, in order. Example: ("a %s b", 1, 2) gives "a 1 b
    * [2]". The first %s takes 1, the search from index 4 finds none, and the leftover 2 is
    * bracketed. The builder is sized at the template length plus 16 chars per argument.
    */
   public static String lenientFormat(String template, Object... args) {
      int argCount = args.length;
      int templateLength = template.length();
      StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
      int templateStart = 0;

      int argIndex;
      int placeholderStart;
      for (argIndex = 0; argIndex < args.length; ++argIndex) {
         placeholderStart = template.indexOf("%s", templateStart);
         // Fewer placeholders than arguments ends the fill early. Fewer arguments than
         // placeholders leaves the extra "%s" text as it is.
         if (placeholderStart == -1) {
            break;
         }

         builder.append(template, templateStart, placeholderStart);
         builder.append(lenientToString(args[argIndex]));
         templateStart = placeholderStart + 2;
      }

      builder.append(template, templateStart, template.length());
      // Unused arguments are appended, comma-separated, inside " [...]", so no value is lost.
      if (argIndex < args.length) {
         builder.append(" [");
         builder.append(lenientToString(args[argIndex]));
         ++argIndex;

         while (argIndex < args.length) {
            builder.append(", ");
            builder.append(lenientToString(args[argIndex]));
            ++argIndex;
         }

         builder.append(']');
      }

      return builder.toString();
   }

   /**
    * Turns bytes into an escaped ASCII string. Double quote, single quote and backslash take a
    * backslash prefix, and seven control bytes take their letter escapes. Other printable bytes
    * (32 to 126) pass through unchanged.
    */
   public static String escapeBytes(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length);

      for (int index = 0; index < bytes.length; ++index) {
         byte value = bytes[index];
         // Bytes are signed, so every value from 0x80 up is negative. These fall through to the
         // octal branch, never the printable one.
         if (value != 34) {
            if (value != 39) {
               if (value != 92) {
                  switch (value) {
                     case 7:
                        builder.append("\\a");
                        break;
                     case 8:
                        builder.append("\\b");
                        break;
                     case 9:
                        builder.append("\\t");
                        break;
                     case 10:
                        builder.append("\\n");
                        break;
                     case 11:
                        builder.append("\\v");
                        break;
                     case 12:
                        builder.append("\\f");
                        break;
                     case 13:
                        builder.append("\\r");
                        break;
                     default:
                        if (value >= 32 && value <= 126) {
                           builder.append((char)value);
                        } else {
                           // Non-printable bytes become three-digit octal escapes.
                           builder.append('\\');
                           // Masking with 0xFF makes negative bytes unsigned first. Example: byte
                           // -1 is 255, giving digits 3, 7 and 7, so the output is "\377"; byte 0
                           // gives "\000".
                           builder.append((char)(((value & 0xFF) >>> 6 & 3) + 48));
                           builder.append((char)(((value & 0xFF) >>> 3 & 7) + 48));
                           builder.append((char)((value & 7) + 48));
                        }
                  }
               } else {
                  builder.append("\\\\");
               }
            } else {
               builder.append("\\'");
            }
         } else {
            builder.append("\\\"");
         }
      }

      return builder.toString();
   }

   /**
    * Returns "null" for null, and otherwise toString(), except that a throwing toString() is
    * caught so that formatting never fails.
    */
   public static String lenientToString(Object value) {
      if (value == null) {
         return "null";
      }
      try {
         return value.toString();
      } catch (Exception e) {
         // Builds the class name and identity hash by hand, because the object's own toString()
         // just threw. The result reads like "<Foo@1b6d3586 threw
         // java.lang.IllegalStateException>".
         String objectName = value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
         Logger.getLogger("com.google.common.base.Strings")
                 .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                 "Exception during lenientFormat for ".concat(objectName), e);
         return "<" + objectName + " threw " + e.getClass().getName() + ">";
      }
   }

   /**
    * Pattern shared by the readers that follow: take the size from the header and note the start.
    * A zero size means null. Otherwise read the value, then jump to start + size, so bytes the
    * read did not consume are skipped.
    */
   public static IBinder readBinder(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      // On a null field nothing is read and the position is already at the field end, since the
      // body is zero bytes long.
      if (size == 0) {
         return null;
      } else {
         IBinder binder = parcel.readStrongBinder();
         // Resetting to start + size keeps the parcel aligned with the next header, even if the
         // value used fewer bytes than the field holds.
         parcel.setDataPosition(start + size);
         return binder;
      }
   }

   public static Bundle readBundle(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         Bundle bundle = parcel.readBundle();
         parcel.setDataPosition(start + size);
         return bundle;
      }
   }

   public static byte[] readByteArray(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         byte[] bytes = parcel.createByteArray();
         parcel.setDataPosition(start + size);
         return bytes;
      }
   }

   public static byte[][] readByteArrays(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         // The body is an element count followed by that many byte arrays, each read with its own
         // length prefix.
         int count = parcel.readInt();
         byte[][] arrays = new byte[count][];

         for (int index = 0; index < count; ++index) {
            arrays[index] = parcel.createByteArray();
         }

         parcel.setDataPosition(start + size);
         return arrays;
      }
   }

   public static int[] readIntArray(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         int[] values = parcel.createIntArray();
         parcel.setDataPosition(start + size);
         return values;
      }
   }

   public static ArrayList readIntList(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         // Each int is boxed into an Integer; the list is new on every call.
         ArrayList list = new ArrayList();
         int count = parcel.readInt();

         for (int index = 0; index < count; ++index) {
            Integer value = parcel.readInt();
            list.add(value);
         }

         parcel.setDataPosition(start + size);
         return list;
      }
   }

   public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         // The creator reads the object from the current position. The jump that follows makes the
         // field size, not the creator, decide where the next field starts.
         Parcelable parcelable = (Parcelable)creator.createFromParcel(parcel);
         parcel.setDataPosition(start + size);
         return parcelable;
      }
   }

   public static String readString(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         String value = parcel.readString();
         parcel.setDataPosition(start + size);
         return value;
      }
   }

   public static String[] readStringArray(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         String[] values = parcel.createStringArray();
         parcel.setDataPosition(start + size);
         return values;
      }
   }

   public static ArrayList readStringList(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         ArrayList list = parcel.createStringArrayList();
         parcel.setDataPosition(start + size);
         return list;
      }
   }

   public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         Object[] values = parcel.createTypedArray(creator);
         parcel.setDataPosition(start + size);
         return values;
      }
   }

   public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readHeaderSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         ArrayList list = parcel.createTypedArrayList(creator);
         parcel.setDataPosition(start + size);
         return list;
      }
   }

   /**
    * Returns null when no activity is current. Otherwise it applies alpha and visibility to the
    * view found by the resource name and returns that view.
    */
   public static RelativeLayout createFadeLayout(int visibility, float alpha) {
      Activity activity = WeatherApp.activity();
      if (activity == null) {
         return null;
      } else {
         int layoutId = ResourceIds.getId(activity, "gl_fade");
         RelativeLayout layout = (RelativeLayout)activity.findViewById(layoutId);
         layout.setAlpha(alpha);
         layout.setVisibility(visibility);
         return layout;
      }
   }

   /**
    * Builds one entry for each saved widget record that has a city. Keys of the preference store
    * are widget ids in decimal text, and each key's settings come from SettingsStore.
    */
   public static ArrayList loadWidgetList(Context context) {
        ArrayList<WidgetEntry> entries = new ArrayList<>();
        try {
            ArrayList<String> idStrings = PreferenceWriter.getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3");
            int size = idStrings.size();
            int index = 0;
            while (index < size) {
                String itemString = idStrings.get(index);
                index++;
                int widgetId = -1;
                try {
                    // A key that is not a number leaves the id at -1, and that id is still looked
                    // up.
                    widgetId = Integer.parseInt(itemString);
                } catch (Exception e) {}
                MyWidgetItem config = SettingsStore.loadWidgetItem(context, widgetId);
                if (config != null) {
                    int style = config.getStyle();
                    String cityId = config.getCityID();
                    // Records with a null or empty city id are dropped, so every returned entry
                    // has a non-empty cityId for renderMatchingWidgets.
                    if (cityId != null && !cityId.isEmpty()) {
                        WidgetEntry entry = new WidgetEntry();
                        entry.widgetId = widgetId;
                        entry.style = style;
                        entry.cityId = new String(cityId);
                        entries.add(entry);
                    }
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        // Also reached after any exception or OutOfMemoryError in the scan. The list then holds
        // only the entries added before the failure.
        return entries;
    }

   /**
    * Draws a 294 by 146 card scaled for the device, with a message centered on it. Example: scale
    * 2 gives 588 by 292 pixels, corner radius 18, text size 26 and a wrap width of 568. Returns
    * null on any exception or OutOfMemoryError.
    */
   public static Bitmap createErrorBitmap(Context context, boolean showUpdate, boolean showSubscription, boolean showReload) {
      try {
         float scale = WidgetProviderBase.getWidgetScale(context, 294.0F);
         int width = (int)(294.0F * scale);
         int height = (int)(146.0F * scale);
         Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
         Canvas canvas = new Canvas(bitmap);
         Typeface typeface = SettingsStore.getTypeface(context, 0);
         int cornerRadius = (int)(9.0F * scale);
         CanvasDrawer.drawBackground(canvas, width, height, cornerRadius);
         // Flag 1 is Paint.ANTI_ALIAS_FLAG, for smooth text edges.
         TextPaint paint = new TextPaint(1);
         paint.setStyle(Paint.Style.FILL);
         paint.setTypeface(typeface);
         paint.setColor(Color.parseColor("#FFFFFF"));
         String text = context.getResources().getString(ResourceIds.getStringId(context, "widget_error_text"));
         float textSize = 13.0F * scale;
         paint.setTextSize(textSize);
         // The flags are checked in order and each one replaces the text. When several are set,
         // reload wins over subscription, which wins over update. With none set, the error text
         // stays.
         if (showUpdate) {
            String updateText = context.getResources().getString(ResourceIds.getStringId(context, "widget_update_text"));
            text = ArrowState.formatText(context, updateText);
            paint.setTextSize(textSize);
         }

         if (showSubscription) {
            String subscriptionText = context.getResources().getString(ResourceIds.getStringId(context, "key_widget_sub"));
            text = ArrowState.formatText(context, subscriptionText);
            paint.setTextSize(textSize);
         }

         if (showReload) {
            String reloadText = context.getResources().getString(ResourceIds.getStringId(context, "key_reload"));
            text = ArrowState.formatText(context, reloadText);
            paint.setTextSize(textSize);
         }

         StaticLayout layout = new StaticLayout(text, paint, width - (int)(scale * 10.0F), Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);
         int layoutHeight = layout.getHeight();
         int layoutWidth = layout.getWidth();
         canvas.save();
         // StaticLayout reports the wrap width it was given, so the horizontal shift is always 5 *
         // scale. Vertical centering uses the measured text height.
         canvas.translate((width - layoutWidth) / 2, (height - layoutHeight) / 2);
         layout.draw(canvas);
         canvas.restore();
         return bitmap;
      } catch (OutOfMemoryError e) {
         return null;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Previews the config screen's widget at the same 294 by 146 base size. Only OutOfMemoryError
    * is caught here, so other exceptions reach the caller.
    */
   public static Bitmap createConfigBitmap(W4_Config config) {
      try {
         WidgetConfigActivity activeConfig = WidgetConfigActivity.activeInstance;
         CityItem city = config.findSelectedCity();
         if (city == null) {
            // The config screen serves as the Context; with no selected city it shows the error
            // card instead.
            return createErrorBitmap(config, false, false, false);
         }

         float scale = WidgetProviderBase.getWidgetScale(config, 294.0F);
         Bitmap bitmap = Bitmap.createBitmap((int)(294.0F * scale), (int)(146.0F * scale), Bitmap.Config.ARGB_4444);
         // Widget id -1 is passed because the preview is not drawn into a placed widget.
         W4.drawWidget(false, config, -1, new Canvas(bitmap), scale, city);
         return bitmap;
      } catch (OutOfMemoryError e) {
         return null;
      }
   }

   /**
    * Searches the first size elements, which must be in ascending order. A match returns its index
    * (any one of several equal values); otherwise the result is -(insertion point) - 1. Example:
    * {1, 3, 5} and key 4. Mid 1 holds 3, so low becomes 2. Mid 2 holds 5, so high becomes 1. The
    * result is ~2 = -3.
    */
   public static final int binarySearchInt(int size, int key, int[] values) {
      int high = size - 1;
      int low = 0;

      while (low <= high) {
         // The addition binds before the shift, and the unsigned shift halves the sum correctly
         // even if low + high overflows int.
         int mid = low + high >>> 1;
         int midValue = values[mid];
         if (midValue < key) {
            low = mid + 1;
         } else {
            if (midValue <= key) {
               return mid;
            }

            high = mid - 1;
         }
      }

      // ~low is always negative, which tells a miss apart from index 0. The caller recovers the
      // insertion point as ~result.
      return ~low;
   }

   /**
    * Same search over longs, but the arguments come in the order (values, size, key), unlike the
    * int version's (size, key, values).
    */
   public static final int binarySearchLong(long[] values, int size, long key) {
      int high = size - 1;
      int low = 0;

      while (low <= high) {
         int mid = low + high >>> 1;
         long midValue = values[mid];
         if (midValue < key) {
            low = mid + 1;
         } else {
            if (midValue <= key) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

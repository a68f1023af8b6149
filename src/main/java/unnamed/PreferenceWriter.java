package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sun.misc.Unsafe;

public abstract class PreferenceWriter {
   public static boolean rendererLoaded;
   public static int rendererType = 1;
   public static AnimationSet animationSet;
   public static int primaryCount;
   public static int secondaryCount;
   public static float scaleFactor;
   public static final ResumeToken closedMarker = (ResumeToken)(new ResumeToken("CLOSED", (byte)5));
   public static final ResumeToken noThreadElements = (ResumeToken)(new ResumeToken("NO_THREAD_ELEMENTS", (byte)5));
   public static final ContextOp countAll = (ContextOp)(new ContextOp((byte)7));
   public static final ContextOp findThreadContext = (ContextOp)(new ContextOp((byte)8));
   public static final ContextOp combineWith = (ContextOp)(new ContextOp((byte)9));
   public static final BufferPool threadLocalFold = (BufferPool)(new BufferPool((byte)20));
   public static final ElementKey elementKey = (ElementKey)(new ElementKey((byte)9));

   public static final Object countContext(ln context) {
      Object count = context.fold(0, countAll);
      // A null fold result throws here rather than later.
      count.getClass();
      return count;
   }

   public static final Object enterContext(ln context, Object state) {
      Object current = state;
      if (state == null) {
         current = countContext(context);
      }

      // identity check against the cached boxed zero
      if (current == Integer.valueOf(0)) {
         // With no elements the marker is returned, and restoreThreadContext then does nothing for
         // it.
         return noThreadElements;
      } else if (current instanceof Integer) {
         // Two or more elements: a snapshot sized to the count collects each element's value, and
         // restoreThreadContext later unwinds it.
         return context.fold(new ContextSnapshot(((Number)current).intValue(), context), combineWith);
      } else {
         // Any other state is used as the single element itself.
         return ((yads.sc0)current).updateThreadContext(context);
      }
   }

   public static final void restoreThreadContext(ln context, Object state) {
      if (state != noThreadElements) {
         if (!(state instanceof ContextSnapshot)) {
            Object element = context.fold(null, findThreadContext);
            element.getClass();
            ((yads.sc0)element).restoreThreadContext(context, state);
         } else {
            ContextSnapshot snapshot = (ContextSnapshot)state;
            yads.sc0[] elements = snapshot.elements;

            // Restores run from the last element to the first, in reverse of their index order.
            for(int index = elements.length - 1; index >= 0; --index) {
               yads.sc0 element = elements[index];
               element.getClass();
               element.restoreThreadContext(context, snapshot.values[index]);
            }
         }
      }

   }

   // walks the linked segments until one with at least the wanted id is found, appending new ones as needed
   public static final Object findSegment(tb1 start, long id, SegmentFactory factory) {
      while (true) {
         tb1 current = start;
         while (true) {
            if (current.f >= id && !current.d()) {
               return current;
            }
            // A volatile read, so a segment another thread linked a moment ago is seen here.
            Object next = UnsafeAccess.unsafe.getObjectVolatile(current, SegmentLink.NEXT_OFFSET);
            ResumeToken closed = closedMarker;
            if (next == closed) {
               return closed;
            }
            start = (tb1)(SegmentLink)next;
            if (start != null) {
               // A non-null successor restarts the outer loop from that successor.
               break;
            }
            // A new segment is numbered one past the current one, so the ids along the chain stay
            // consecutive.
            tb1 created = (tb1)factory.invoke(current.f + 1L, current);
            Unsafe unsafe;
            long offset;
            do {
               unsafe = UnsafeAccess.unsafe;
               offset = SegmentLink.NEXT_OFFSET;
               // Only one thread can fill the empty next slot. If the CAS loses, the do-while ends
               // once the slot is non-null, this segment is dropped, and the walk re-reads next
               // from the same current.
               if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                  if (current.d()) {
                     current.e();
                  }
                  current = created;
                  break;
               }
            } while (unsafe.getObjectVolatile(current, offset) == null);
         }
      }
   }

   public static long readUnsignedInt(ByteBuffer buffer) {
      long value = buffer.getInt();
      // getInt is signed. Adding 2^32 moves negatives into the upper half, so -1 reads as
      // 4294967295.
      return value < 0L ? value + 4294967296L : value;
   }

   public static long readUnsignedLong(ByteBuffer buffer) {
      // If the first word has its top bit set, shifting it left 32 overflows to a negative long.
      // Only values up to 2^63 - 1 are returned; larger ones log and give 0.
      long high = readUnsignedInt(buffer) << 32;
      if (high >= 0L) {
         return readUnsignedInt(buffer) + high;
      }
      ParseLog.warn("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
      return 0L;
   }

   // 16.16 fixed-point value
   public static double readFixed1616(ByteBuffer buffer) {
      byte[] bytes = new byte[4];
      buffer.get(bytes);
      // A big-endian signed 32-bit value divided by 2^16. 0x00018000 gives 1.5 and 0xFFFF0000
      // gives -1.0.
      return (bytes[0] << 24 & 0xff000000 | bytes[1] << 16 & 0xff0000 | bytes[2] << 8 & 0xff00 | bytes[3] & 0xff) / 65536.0;
   }

   // 2.30 fixed-point value
   public static double readFixedPoint(ByteBuffer buffer) {
      byte[] bytes = new byte[4];
      buffer.get(bytes);
      // The same 32 bits divided by 2^30. 0x40000000 gives 1.0, so results lie between -2 and just
      // under 2.
      return (bytes[0] << 24 & 0xff000000 | bytes[1] << 16 & 0xff0000 | bytes[2] << 8 & 0xff00 | bytes[3] & 0xff) / 1.073741824E09;
   }

   /**
    * Builds request metadata. The version code is left unset when the package lookup fails.
    */
   public static DelegationRequest buildDelegationParams(Context context, String sessionId) {
        BasePresenter builder = DelegationRequest.newBuilder();
        // Each setter is preceded by copyOnWrite, so the instance it changes belongs to the
        // builder alone.
        builder.copyOnWrite();
        DelegationRequest.setDefaultPlatform((DelegationRequest) builder.instance);
        builder.copyOnWrite();
        DelegationRequest.setDefaultSdk((DelegationRequest) builder.instance);
        String packageName = context.getPackageName();
        builder.copyOnWrite();
        DelegationRequest.setPackageName((DelegationRequest) builder.instance, packageName);
        builder.copyOnWrite();
        DelegationRequest.setSessionId((DelegationRequest) builder.instance, sessionId);
        String versionCode = null;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException unused) {
            LogSink.warn("DelegationApiParamsBuilder", "No version code is found!");
        }
        if (versionCode != null) {
            builder.copyOnWrite();
            DelegationRequest.setVersionCode((DelegationRequest) builder.instance, versionCode);
        }

        return (DelegationRequest) builder.build();
    }


   public static Bundle buildRequestBundle(DelegationRequest delegationRequest, LiteProtoMessage params) {
      Bundle bundle = new Bundle();
      bundle.putByteArray("REQUEST_METADATA", delegationRequest.toByteArray());
      bundle.putByteArray("REQUEST_PARAMS", params.toByteArray());
      return bundle;
   }

   public static final void clearRange(int from, int to, Object[] array) {
      // Throws on a null array even when the range is empty. from is inclusive and to is
      // exclusive, and from >= to clears nothing.
      array.getClass();

      while(from < to) {
         array[from] = null;
         ++from;
      }

   }

   public static final long copyStream(InputStream input, OutputStream output) throws IOException {
      byte[] buffer = new byte[8192];
      int read = input.read(buffer);
      long total = 0L;
      // Stops only on -1. A read of 0 just loops again, and the return value is the number of
      // bytes copied.
      for (; read >= 0; read = input.read(buffer)) {
         output.write(buffer, 0, read);
         total += (long) read;
      }
      return total;
   }

   public static final byte[] readAllBytes(InputStream input) {
      try {
         input.getClass();
         // The starting capacity is 8192 or available(), whichever is larger. A checked
         // IOException leaves through rethrow as if it were unchecked.
         ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
         copyStream(input, output);
         byte[] bytes = output.toByteArray();
         bytes.getClass();
         return bytes;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static String escapeCString(ByteSequence bytes){
      StringBuilder builder = new StringBuilder(bytes.size());

      for(int index = 0; index < bytes.size(); ++index) {
         byte value = bytes.byteAt(index);
         switch(value) {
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
         case 34:
            builder.append("\\\"");
            break;
         case 39:
            builder.append("\\'");
            break;
         case 92:
            builder.append("\\\\");
            break;
         default:
            if (value < 32 || value > 126) {
               builder.append('\\');
               // Bytes are signed, so 128..255 arrive negative and fall into this branch. The
               // masks keep only the low 8 bits, so 0xE9 becomes \351 and 0 becomes \000.
               builder.append((char)('0' + (value >>> 6 & 3)));
               builder.append((char)('0' + (value >>> 3 & 7)));
               builder.append((char)('0' + (value & 7)));
            } else {
               builder.append((char)value);
            }
         }
      }

      String result = builder.toString();
      return result;
   }

   public static final String formatCollection(Object[] array, int offset, int length, CollectionLike owner) {
      StringBuilder builder = new StringBuilder(length * 3 + 2);
      builder.append("[");

      for(int index = 0; index < length; ++index) {
         if (index > 0) {
            builder.append(", ");
         }

         Object element = array[offset + index];
         // A collection that contains itself prints a marker rather than recursing into its own
         // toString.
         if (element == owner) {
            builder.append("(this Collection)");
         } else {
            builder.append(element);
         }
      }

      builder.append("]");
      return builder.toString();
   }

   public static LinkedHashMap newLinkedHashMapWithCapacity(int expectedSize) {
      // Sized so that expectedSize entries stay under the 0.75 load factor without a rehash. 12
      // gives 17, sizes below 3 just add one, and sizes from 2^30 up use Integer.MAX_VALUE.
      int capacity = expectedSize < 3 ? expectedSize + 1 : (expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE);
      LinkedHashMap map = new LinkedHashMap(capacity);
      return map;
   }

   public static boolean isAsciiUpper(char c) {
      boolean upper;
      if (c >= 'A' && c <= 'Z') {
         upper = true;
      } else {
         upper = false;
      }

      return upper;
   }

   public static String toLowerCaseAscii(String text) {
      int length = text.length();
      int index = 0;

      while(true) {
         if (index < length) {
            if (!isAsciiUpper(text.charAt(index))) {
               ++index;
               continue;
            }

            // The array is copied only at the first uppercase letter. A string with none is
            // returned as the same instance.
            char[] chars = text.toCharArray();

            while(index < length) {
               char c = chars[index];
               if (isAsciiUpper(c)) {
                  // XOR 32 flips the ASCII case bit, so 'A' (65) becomes 'a' (97). Characters
                  // outside A..Z, including non-ASCII, are left alone.
                  chars[index] = (char)(c ^ 32);
               }

               ++index;
            }

            text = String.valueOf(chars);
         }

         return text;
      }
   }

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

            // Same scheme as toLowerCaseAscii, limited to a..z.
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
            if (letterIndex >= '\u001a' || letterIndex != (char)((second | 32) - 97)) {
               return false;
            }
         }
      }

      return true;
   }

   public static int getIntPref(Context context, String name, String key) {
      try {
         // -1 is returned both when the key is missing and on any failure, so it cannot be told
         // apart from a stored -1.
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
    * Never null. An empty list means no keys, or a failure reading them.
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

   public static String getStringPref(Context context, String name, String key) {
      try {
         // null is returned for a missing key, a non-string value or any failure.
         return context.getSharedPreferences(name, 0).getString(key, null);
      } catch (Exception unused) {
         return null;
      }
   }

   public static synchronized int initialize(Context context) {
      return initializeRenderer(context);
   }

   /**
    * Loads at most once per process. A load failure returns its error code and leaves
    * rendererLoaded false, so a later call tries again. Once loaded, the method returns 0.
    */
   public static synchronized int initializeRenderer(Context context) {
      CommonUtils.checkNotNullWithMessage(context, "Context is null");
      Log.d("wn0", "preferredRenderer: ".concat("null"));
      if (!rendererLoaded) {
         RendererProxy proxy;
         try {
            // the loader may throw this checked exception without declaring it
            if (false) {
               throw (RendererUnavailableException) null;
            }
            proxy = RendererLoader.load(context);
         } catch (RendererUnavailableException e) {
            return e.errorCode;
         }

         try {
            PointsAdapter creator = proxy.getCreator();
            CommonUtils.checkNotNull(creator);
            WidgetHelper2.cameraFactory = creator;
            RendererDelegate delegate = proxy.getDelegate();
            // The delegate is kept from the first load and never replaced.
            if (ArrowState.delegate == null) {
               CommonUtils.checkNotNullWithMessage(delegate, "delegate must not be null");
               ArrowState.delegate = delegate;
            }
         } catch (RemoteException e) {
            throw new RendererWrapException(e, (byte)5);
         }

         // This is set before the type query. A RemoteException in the two transactions below is
         // only logged, is not retried, and leaves rendererType at 1 (LEGACY).
         rendererLoaded = true;

         try {
            Parcel reply = proxy.transact(proxy.newParcel(), 9);
            int type = reply.readInt();
            reply.recycle();
            if (type == 2) {
               rendererType = 2;
            }

            RendererCallback callback = new RendererCallback(context);
            Parcel request = proxy.newParcel();
            ParcelHelper.writeBinder(request, callback);
            request.writeInt(0);
            proxy.transactVoid(request, 10);
         } catch (RemoteException e) {
            Log.e("wn0", "Failed to retrieve renderer type or log initialization.", e);
         }

         int loaded = rendererType;
         Log.d("wn0", "loadedRenderer: ".concat(loaded != 1 ? loaded != 2 ? "null" : "LATEST" : "LEGACY"));
      }

      return 0;
   }

   public static CmacPrimitive parseKeyset(String keyset){
       try {
           try {
               tb5 reader = new tb5(new ByteArrayInputStream(keyset.getBytes(tb5.b)));
               byte[] keysetBytes;
               try {
                   keysetBytes = reader.a().getKeysetBytes();
               } catch (ProtoParseException unused) {
                   throw new GeneralSecurityException("invalid keyset");
               }
               try {
                   KeysetTemplates keysetTemplates = KeysetTemplates.INSTANCE;
                   int version = KeysetVersion.CURRENT;
                   KeysetProto parsed = KeysetProto.parseFrom(keysetBytes, KeysetTemplates.registry);
                   // Any key whose material type is 2, 3 or 4 rejects the whole keyset.
                   for (KeyEntry key : (List<KeyEntry>) parsed.getKeysList()) {
                       if (key.getKeyData().getKeyMaterialTypeValue() == 2 || key.getKeyData().getKeyMaterialTypeValue() == 3 || key.getKeyData().getKeyMaterialTypeValue() == 4) {
                           int materialType = key.getKeyData().getKeyMaterialTypeValue();
                           // The name table maps 2 to UNKNOWN_KEYMATERIAL, 3 to SYMMETRIC, 4 to
                           // ASYMMETRIC_PRIVATE, 5 to ASYMMETRIC_PUBLIC and 6 to REMOTE.
                           String materialName = materialType != 2
                                   ? materialType != 3
                                   ? materialType != 4 ? materialType != 5 ? materialType != 6 ? "UNRECOGNIZED" : "REMOTE" : "ASYMMETRIC_PUBLIC"
                                   : "ASYMMETRIC_PRIVATE" : "SYMMETRIC" : "UNKNOWN_KEYMATERIAL";
                           throw new GeneralSecurityException("keyset contains key material of type " + materialName + " for type url " + key.getKeyData().getTypeUrl());
                       }
                   }
                   return CmacPrimitive.create(parsed);
               } catch (ProtoParseException unused2) {
                   throw new GeneralSecurityException("invalid keyset");
               }
           } catch (IOException unused3) {
               // Only an IOException yields null. GeneralSecurityException reaches the caller
               // through rethrow without being declared.
               Logger2.logError("Parse keyset failed");
               return null;
           }
       } catch (Throwable thrown) {
           throw rethrow(thrown);
       }
   }


    // 0: parsed, 1: gave up or interrupted, 2: too many failed attempts
    public static int fetchWithRetry(Context context, String cacheKey, String request) {
        try {
            // The time recorded here is cleared on every exit except success and interruption.
            BottomMarginUtil.recordTime(cacheKey);
            int attempts = 0;
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    String tag = ChartColors.TAG;
                    return 1;
                }
                short connectTimeout = ChartColors.connectTimeout;
                short readTimeout = ChartColors.readTimeout;
                int result;
                try {
                    ResultHolder2 resultHolder2 = new ResultHolder2();
                    String rawResponse = SettingsStore.fetchRawResponse(context, connectTimeout, readTimeout, 1, request, resultHolder2);
                    int code = resultHolder2.getCode();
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
                // At most three failed attempts, with no pause between them.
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

    public static void refreshWidget(Context context, int widgetId) {
        try {
            int layoutId = ResourceIds.getLayoutId(context, "app_widget_3");
            MyWidgetItem loadWidgetItem = SettingsStore.loadWidgetItem(context, widgetId);
            // An id of -1 or a missing stored item leaves the widget untouched.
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

    public static void updateWidgetBitmap(Bitmap bitmap, Context context, int widgetId, int layoutId) {
        if (bitmap != null) {
            try {
                int id = ResourceIds.getId(context, "root");
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                if (instance != null) {
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                    remoteViews.setViewVisibility(ResourceIds.getId(context, "widget_clock"), 8);
                    remoteViews.setImageViewBitmap(id, null);
                    remoteViews.setImageViewBitmap(id, bitmap);
                    WidgetHelper.setNullCityWidgetClicks(context, widgetId, remoteViews);
                    // The bitmap is recycled once the views are built, so callers must not use it
                    // afterwards.
                    bitmap.recycle();
                }
            } catch (OutOfMemoryError | Exception unused) {
            }
        }
    }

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
            float scale = WidgetProviderBase.getScale(context, 294.0F);
            // The base size is 294 by 146 times scale, so a scale of 2 gives 588 by 292. ARGB_4444
            // uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap((int) (294.0F * scale), (int) (146.0F * scale), Bitmap.Config.ARGB_4444);
            W3.drawWidget(forceUpdate, context, widgetId, new Canvas(bitmap), scale, city);
            W3.applyBitmap(context, widgetId, bitmap);
            bitmap.recycle();
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    public static void refreshOnUi(String name, boolean showProgress, boolean updateScreens) {
       Activity activity = WeatherApp.activity();
       if (activity == null) {
           return;
       }
       // Runs at once on the main thread. Otherwise it is posted to the activity, and nothing
       // happens when no activity exists.
       if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
           refreshBarInfo(showProgress, updateScreens);
       } else {
           activity.runOnUiThread(new UiRunnable(name, showProgress, updateScreens));
       }
   }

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

   public static void refreshList(ArrayList items, boolean showProgress) {
       try {
           ScreenHome.setUpdateTextProgress(showProgress);
           ScreenCities.updateProgressAnimation();
           int size = items.size();
           int index = 0;
           while (index < size) {
               Object item = items.get(index);
               index++;
               String name = ((WidgetItemRef) item).name;
               boolean searchActive = ScreenCities.searchActive;
           }
       } catch (Exception e) {
           e.getMessage();
       } catch (OutOfMemoryError unused) {
       }
   }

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

    public static void updateStatusWidget(Context context, int widgetId) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo appWidgetInfo = instance.getAppWidgetInfo(widgetId);
        // Only widgets that declare a configure activity get the status view.
        if (appWidgetInfo != null && appWidgetInfo.configure != null) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context, "app_widget_status"));
            String statusKey = "widget_settings_unreadable";
            // "widget_settings_missing" is shown only when the key is absent. A key whose value is
            // not a string also reads as null and keeps "unreadable".
            if (getStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", "" + widgetId) == null) {
                if (!getPreferenceKeys(context, "com.deluxeware.weathernow.dataswidgetsv3").contains("" + widgetId)) {
                    statusKey = "widget_settings_missing";
                }
            } else {
                SettingsStore.loadWidgetItem(context, widgetId);
            }
            remoteViews.setTextViewText(ResourceIds.getId(context, "widget_status_text"), context.getString(ResourceIds.getString(context, statusKey)));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed because the configure screen is
            // started from the widget host and not from an activity.
            Intent putExtra = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE").setComponent(appWidgetInfo.configure).addFlags(268435456).putExtra("appWidgetId", widgetId).putExtra("EXTRA_APPWIDGET_INDEX", WidgetProviderBase.findCityIndex(context, widgetId));
            MyWidgetItem loadWidgetItem = SettingsStore.loadWidgetItem(context, widgetId);
            // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. Using widgetId as the request
            // code keeps each widget's intent separate. Alpha falls back to 128 when no item is
            // stored.
            PendingIntent activity = PendingIntent.getActivity(context, widgetId, putExtra.putExtra("EXTRA_APPWIDGET_TR", !(widgetId == -1 || loadWidgetItem == null) ? loadWidgetItem.getAlpha() : 128), 201326592);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId(context, "widget_status_root"), activity);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId(context, "widget_status_text"), activity);
            instance.updateAppWidget(widgetId, remoteViews);
        }
    }

    public static void setUpRootView(RootActivity rootActivity) {
      ResourceIds.getString(rootActivity, "version");
      try{
          WidgetUtils.glView = (GlView) new GlView(rootActivity);
          WidgetUtils.glView.initialize();

          RelativeLayout rlLayout = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "gl_view_parent"));
          // Index 0 puts the GL view behind the layout's other children, and the parent is hidden
          // right after.
          rlLayout.addView(WidgetUtils.glView, 0);

          MapController.start(rootActivity, rlLayout);

          rlLayout.setVisibility(View.GONE);
      } catch (Exception e){
        e.getLocalizedMessage();
      } catch (OutOfMemoryError outOfMemoryError){
      }
      // These run even when GL setup failed, because such errors are swallowed above.
      AdPlacementState.primaryState = 1;
      AdPlacementState.secondaryState = 1;

      RelativeLayout fLayout = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "container"));
      fLayout.addView((BarButtons) ((LayoutInflater) rootActivity.getSystemService("layout_inflater")).inflate(ResourceIds.getLayoutId(rootActivity, "bar_buttons"), fLayout, false));

      RelativeLayout rlStart = (RelativeLayout) rootActivity.findViewById(ResourceIds.getId(rootActivity, "run_root"));
      // run_root is inflated and added only when the current layout lacks it.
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
      throw (T) thrown;
   }

   public static void putIntPref(Context context, String name, String key, int value) {
      try {
         SharedPreferences prefs = context.getSharedPreferences(name, 0);
         SharedPreferences.Editor edit = prefs.edit();
         edit.putInt(key, value);
         // commit writes synchronously. Failures are swallowed, so callers cannot tell whether the
         // value was stored.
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

   public static boolean putStringPref(Context context, String name, String key, String value) {
      // A null value is never stored and returns false, as does a failed commit.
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

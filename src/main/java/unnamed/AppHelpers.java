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
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AppHelpers
{
   public static boolean writeBytes(File file, byte[] bytes)
   {
      FileOutputStream stream = null;

      try {
         // The stream is opened before the file is marked read-only, so the write goes through the
         // descriptor already open.
         stream = new FileOutputStream(file);
         if (Build.VERSION.SDK_INT >= 34) {
            file.setReadOnly();
         }

         stream.write(bytes);
         stream.flush();
         return true;
      } catch (IOException e) {
         // Returns false on any write failure. The stream is closed on every path.
         return false;
      } finally {
         ConnectivityUtils.closeQuietly(stream);
      }
   }

   public static File getOrCreateSubDir(File parent, String name)
   {
      // An empty name yields null. Otherwise the File is returned whether or not it could be
      // created.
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
      // With replaceFile set, a plain file in the way is deleted so the directory can take its
      // place. The result of mkdirs is not checked.
      if (replaceFile && dir.exists() && !dir.isDirectory()) {
         dir.delete();
      }

      if (!dir.exists()) {
         dir.mkdirs();
      }
   }

   public static boolean deleteRecursively(File file)
   {
      // A missing file counts as deleted.
      if (!file.exists()) {
         return true;
      } else {
         File[] children = file.listFiles();
         boolean allDeleted = true;
         if (children != null) {
            for(int index = 0; index < children.length; ++index) {
               File child = children[index];
               // The recursive call comes before allDeleted, so every child is still tried after
               // one fails.
               if (!(child != null && deleteRecursively(child) && allDeleted)) {
                  allDeleted = false;
               }
            }
         }

         // Children go first because a directory must be empty to delete. Success needs both this
         // and every child.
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
         // An invalid id or a missing saved item leaves the widget untouched.
         if (widgetId == -1 || widgetItem == null) {
            return;
         }

         if (widgetItem.getMessage() != null) {
            bitmap = CityNames.renderPlaceholder(context, true, false, false);
         } else {
            city = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
            if (city == null) {
               bitmap = CityNames.renderPlaceholder(context, false, false, false);
            } else {
               WeatherAppUtils.saveCity(context, city);
               WidgetHelper2.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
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
         if (bitmap != null) {
            if (AppWidgetManager.getInstance(context) != null) {
               RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
               // 8 is View.GONE.
               views.setViewVisibility(ResourceIds.getViewId(context, "widget_clock"), 8);
               views.setImageViewBitmap(rootId, null);
               views.setImageViewBitmap(rootId, bitmap);
               ForecastFormatter.updateWidget(context, widgetId, views);
               // The bitmap is recycled after the update, so callers must not use it again. It is
               // recycled only when the manager is available.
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
               float scale = ScaleUtils.getWidgetScale(context, 146.0F);
               // The canvas is 146 x 72 dp scaled, so scale 2.0 gives 292 x 144.
               int width = (int)(146.0F * scale);
               int height = (int)(72.0F * scale);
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

   public static void setRequestHeaders(Context context, HttpURLConnection connection, int appType)
   {
      connection.setRequestProperty("system_name", "Android");
      connection.setRequestProperty("system_version", android.os.Build.VERSION.RELEASE);
      connection.setRequestProperty("device_brand", Build.BRAND);
      connection.setRequestProperty("device_model", Build.MODEL);
      connection.setRequestProperty("app_version", "1.2.13");
      connection.setRequestProperty("device_serial", Build.SERIAL);
      connection.setRequestProperty("app_id", "YOUR_APP_ID");
      // Indices outside 0, 1, 2, 4 and 5 send no app_type header.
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

      int store = WidgetMath.installerSource(context);
      // Store codes other than 0-3 send no store_name header.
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
      // A null handler yields null. The proxy uses this class's loader, so type must be an
      // interface visible to it.
      return handler == null ? null : type.cast(Proxy.newProxyInstance(AppHelpers.class.getClassLoader(), new Class[]{type}, handler));
   }

   public static float coerceInFloat(float value, float min, float max)
   {
      // Throws if min is greater than max. Equal bounds are allowed and always return that bound.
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
         throw new IllegalArgumentException(StringFormat.rangeMessage("Cannot coerce value to an empty range: maximum ", " is less than minimum ", max).append(min).append('.').toString());
      } else if (value < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }

   public static long coerceInRange(long value, LongRange2 range)
   {
      long last = range.endInclusive;
      long first = range.start;
      if ((Object) range instanceof ClosedRangeCompat) {
         Long boxed = value;
         Comparable comparable = boxed;
         Number number = boxed;
         ClosedRangeCompat closedRange = (ClosedRangeCompat) (Object) range;
         FloatRangeBounds bounds = (FloatRangeBounds) closedRange;
         float upper = bounds.upperBound;
         if (bounds.isEmptyRange()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + closedRange + ".");
         }

         if (bounds.lessThanOrEquals(comparable, 0.0F) && !bounds.lessThanOrEquals(0.0F, comparable)) {
            Float lowered = 0.0F;
            comparable = lowered;
            number = lowered;
         } else if (bounds.lessThanOrEquals(upper, comparable) && !bounds.lessThanOrEquals(comparable, upper)) {
            Float capped = upper;
            comparable = capped;
            number = capped;
         }

         return number.longValue();
      } else if (range.isEmpty()) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');
      } else if (value < first) {
         return first;
      } else {
         return value > last ? last : value;
      }
   }

   public static String formatTimestamp(long seconds, String pattern, Locale locale, TimeZone zone)
   {
      SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
      format.setTimeZone(zone);
      // Seconds are turned into milliseconds: 90 becomes 90000.
      Date date = new Date(seconds * 1000L);
      return format.format(date);
   }

   /**
    * Each registered handler gets the exception first. A handler that throws is reported on its
    * own, and the remaining handlers still run.
    */
   public static final void handleCoroutineException(CoroutineContextData context, Throwable exception)
   {
      for (CoroutineExceptionHandlerEntry handler : (Collection<CoroutineExceptionHandlerEntry>) HandlerRegistry.handlers) {
         try {
            handler.handleException(context, exception);
         } catch (Throwable handlerError) {
            Throwable reported;
            // A handler that rethrows the same exception has it reported as is rather than wrapped
            // in itself.
            if (exception == handlerError) {
               reported = exception;
            } else {
               reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
               ExceptionReporter.addSuppressed(reported, exception);
            }

            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
         }
      }

      // Attaching the context is best effort. A failure here must not stop the final report below.
      try {
         ExceptionReporter.addSuppressed(exception, new CoroutineContextWrapper(context));
      } catch (Throwable ignored) {
      }

      // The exception always reaches the current thread's uncaught-exception handler, even after
      // handlers ran.
      Thread thread = Thread.currentThread();
      thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
   }

   public static Continuation2 asSerializable(Continuation2 continuation)
   {
      // Continuations already wrapped are returned unchanged, so wrapping is never nested.
      if (continuation instanceof MutableContinuation) {
         return continuation;
      } else {
         if (continuation instanceof SerializableContinuation) {
            return continuation;
         }

         if (continuation instanceof Serializable) {
            return (Continuation2)(new SerializableContinuation(continuation));
         }

         MutableContinuation wrapper = new MutableContinuation();
         // Throws NullPointerException for a null continuation before it is wrapped.
         continuation.getClass();
         wrapper.delegate = continuation;
         return wrapper;
      }
   }

   public static Bitmap loadWidgetIcon(Context context, int resId)
   {
      // The icon is 64 dp in pixels and never below 1. Density 2.75 gives 176 x 176.
      int size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 64.0F));
      return decodeSampledResource(context.getResources(), resId, size, size);
   }

   public static final ScopeImpl createScope(ScopeContext context, SegmentFactory factory)
   {
      return new ScopeImpl(context, factory);
   }

   /**
    * Returns null after reporting when uri is null, a size is not positive, or the bounds decode
    * yields no dimensions. Throws IOException if a stream cannot be opened or the final decode
    * fails.
    */
   public static Bitmap decodeSampledPhoto(RootActivity activity, Uri uri, int reqWidth, int reqHeight) throws IOException
   {
      if (uri != null && reqWidth > 0 && reqHeight > 0) {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;

         try (InputStream boundsStream = activity.getContentResolver().openInputStream(uri)) {
            if (boundsStream == null) {
               throw new IOException("Photo unavailable");
            }

            BitmapFactory.decodeStream(boundsStream, null, options);
         }

         if (options.outWidth > 0 && options.outHeight > 0) {
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            // The stream is opened again because the bounds pass consumed the first one.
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
            Exceptions.report("Invalid photo");
            return null;
         }
      } else {
         Exceptions.report("Invalid photo target");
         return null;
      }
   }

   public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight)
   {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // A bounds-only decode fills outWidth, outHeight and the densities without allocating
      // pixels.
      BitmapFactory.decodeResource(resources, resId, options);
      // Convert the requested size into the resource's own density before sampling.
      if (options.inDensity > 0 && options.inTargetDensity > 0 && options.inDensity != options.inTargetDensity && options.inDensity != options.inScreenDensity) {
         // Ceiling division in long avoids int overflow, and the result is clamped to
         // 1..Integer.MAX_VALUE. For 64 px at inDensity 160 and inTargetDensity 480: (64*160 +
         // 479) / 480 = 22.
         reqWidth = (int)Math.max(1L, Math.min(2147483647L, (((long)reqWidth * (long)options.inDensity + (long)options.inTargetDensity) - 1L) / (long)options.inTargetDensity));
         reqHeight = (int)Math.max(1L, Math.min(2147483647L, (((long)reqHeight * (long)options.inDensity + (long)options.inTargetDensity) - 1L) / (long)options.inTargetDensity));
      }

      options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeResource(resources, resId, options);
   }

   public static IntProgressionSpan withStep(IntInterval range, int step)
   {
      boolean positive = step > 0;
      Integer boxedStep = step;
      if (!positive) {
         throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
      }

      int first = range.first;
      int last = range.last;
      // Keeps the range's direction: a descending range given step 3 gets step -3. Step must be
      // positive, otherwise the method throws.
      int signedStep = range.step <= 0 ? -step : step;
      return new IntProgressionSpan(first, last, signedStep);
   }

   public static IntInterval rangeUntil(int start, int end)
   {
      // Guards end - 1 from wrapping round. Otherwise the range is start..end-1, so rangeUntil(0,
      // 5) is 0..4.
      if (end <= Integer.MIN_VALUE) {
         return IntInterval.EMPTY;
      }

      return new IntInterval(start, end - 1, 1);
   }

   public static File resolveFile(String dirName, String fileName, File parent)
   {
      // Null when either name is empty. The directory is created as a side effect.
      if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName)) {
         File dir = getOrCreateSubDir(parent, dirName);
         return new File(dir, fileName);
      } else {
         return null;
      }
   }

   /**
    * Returns Long.MIN_VALUE + 1 when no value is found: fewer than 5 bytes remain, a header check
    * fails, or the flag bit is clear.
    */
   public static long readTimestampField(PacketBuffer buffer, int position, int pid)
   {
      buffer.setPosition(position);
      if (buffer.bytesLeft() < 5) {
         return -9223372036854775807L;
      } else {
         int header = buffer.readInt();
         // Header bit 23 must be clear, bits 8-20 must equal pid and bit 5 must be set. The next
         // byte must be at least 7, at least 7 bytes must remain, and the byte after must have bit
         // 0x10 set. Short-circuiting means each byte is read only once the checks before it have
         // passed.
         if ((8388608 & header) == 0 && ((header >> 8 & 8191) == pid && (header & 32) != 0) && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 16) == 16) {
            byte[] fieldBytes = new byte[6];
            buffer.readBytes(fieldBytes, 0, 6);
            long byte0 = (long)fieldBytes[0];
            long byte1 = (long)fieldBytes[1];
            long byte2 = (long)fieldBytes[2];
            long byte3 = (long)fieldBytes[3];
            // The 33-bit result is bytes 0-3 shifted left by one, plus the top bit of byte 4.
            // Bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
            long lowBit = ((long)fieldBytes[4] & 255L) >> 7;
            return (byte0 & 255L) << 25 | (byte1 & 255L) << 17 | (byte2 & 255L) << 9 | (byte3 & 255L) << 1 | lowBit;
         } else {
            return -9223372036854775807L;
         }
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
    * Adds node to a stack of rope pieces, merging the smaller pieces on top so that sizes grow
    * from top to bottom. Unbalanced ropes are split and their halves pushed left first.
    */
   public static final void pushRopeNodes(ByteString2 node, ArrayDeque deque)
   {
      if (node.isBalanced()) {
         int size = node.size();
         int depthIndex = Arrays.binarySearch(ByteStringRope.minLengthByDepth, size);
         // Depth is the index of the largest minLengthByDepth entry not above size. A miss returns
         // -(insertion point) - 1, so this maps it to insertion point - 1.
         int depth = depthIndex < 0 ? -(depthIndex + 1) - 1 : depthIndex;
         int nextMinLength = ByteStringRope.minLength(depth + 1);
         // Only merges when the top piece is shorter than the next depth's minimum. Otherwise node
         // is simply pushed.
         if (!deque.isEmpty() && ((ByteString2)deque.peek()).size() < nextMinLength) {
            int minLength = ByteStringRope.minLength(depth);
            ByteString2 prefix = (ByteString2)deque.pop();

            while(!deque.isEmpty() && ((ByteString2)deque.peek()).size() < minLength) {
               ByteString2 left = (ByteString2)deque.pop();
               prefix = new ByteStringRope(left, prefix);
            }

            ByteStringRope merged = new ByteStringRope(prefix, node);

            // Keeps absorbing pieces below until the next one is at least as long as the minimum
            // for the depth above the merged result.
            while(!deque.isEmpty()) {
               int totalLength = merged.totalLength;
               int mergedIndex = Arrays.binarySearch(ByteStringRope.minLengthByDepth, totalLength);
               int mergedDepth = mergedIndex < 0 ? -(mergedIndex + 1) - 1 : mergedIndex;
               int nextDepth = mergedDepth + 1;
               int nextDepthLength = ByteStringRope.minLength(nextDepth);
               if (((ByteString2)deque.peek()).size() >= nextDepthLength) {
                  break;
               }

               ByteString2 left = (ByteString2)deque.pop();
               merged = new ByteStringRope(left, (ByteString2)merged);
            }

            deque.push(merged);
         } else {
            deque.push(node);
         }
      } else if (node instanceof ByteStringRope) {
         ByteStringRope rope = (ByteStringRope)node;
         pushRopeNodes(rope.left, deque);
         pushRopeNodes(rope.right, deque);
      } else {
         // Only balanced nodes and ByteStringRope are handled; any other type goes to fail().
         TypeCheckAdapter.fail("Has a new type of ByteString been created? Found " + node.getClass());
      }
   }

   public Object getMetadataAt(int index)
   {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   public boolean casNode(FutureStateHolder holder, WaiterNode expected, WaiterNode update)
   {
      AtomicReferenceFieldUpdater updater = FutureFieldUpdaters.waitersUpdater;

      // Retries while the field still holds expected, so false is returned only once another
      // reference is in place. The same pattern appears in casHead and casValue.
      do {
         if (updater.compareAndSet(holder, expected, update)) {
            return true;
         }
      } while(updater.get(holder) == expected);

      return false;
   }

   public Object resolveValue(MetadataEntry entry)
   {
      return null;
   }

   public boolean casHead(FutureHead head, FutureTail expected, FutureTail update)
   {
      AtomicReferenceFieldUpdater updater = FutureFieldUpdaters.listenersUpdater;

      do {
         if (updater.compareAndSet(head, expected, update)) {
            return true;
         }
      } while(updater.get(head) == expected);

      return false;
   }

   /**
    * Swaps the tombstone in and returns the previous list, so only one caller ever receives it.
    */
   public WaiterNode getAndClearLeading(FutureHead head)
   {
      WaiterNode tombstone = WaiterNode.TOMBSTONE;
      return (WaiterNode)FutureFieldUpdaters.waitersUpdater.getAndSet(head, tombstone);
   }

   public FutureTail getAndClearTrailing(FutureHead head)
   {
      FutureTail tombstone = FutureTail.TOMBSTONE;
      return (FutureTail)FutureFieldUpdaters.listenersUpdater.getAndSet(head, tombstone);
   }

   public boolean casValue(FutureStateHolder holder, Object expected, Object update)
   {
      AtomicReferenceFieldUpdater updater = FutureFieldUpdaters.valueUpdater;

      do {
         if (updater.compareAndSet(holder, expected, update)) {
            return true;
         }
      } while(updater.get(holder) == expected);

      return false;
   }

   /**
    * This is the empty-metadata form: size is 0, and every index lookup throws.
    */
   public int getSize()
   {
      return 0;
   }

   /**
    * lazySet is an ordered store without a full fence. Other threads are not guaranteed to see it
    * until a later volatile write or CAS.
    */
   public void setWaiter(WaiterNode node, Thread thread)
   {
      FutureFieldUpdaters.waiterThreadUpdater.lazySet(node, thread);
   }

   public MetadataEntry getFrame(int index)
   {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   public void setNext(WaiterNode node, WaiterNode next)
   {
      FutureFieldUpdaters.waiterNextUpdater.lazySet(node, next);
   }


public static volatile StateHolder head;
public static volatile StateHolder tail;
public static boolean initialized;
public static Method reflectMethod;
public static final Object lock = new Object();
public static final ResumeToken stateReg = new ResumeToken("STATE_REG", (byte) 5);
public static final ResumeToken stateCompleted = new ResumeToken("STATE_COMPLETED", (byte) 5);
public static final ResumeToken stateCancelled = new ResumeToken("STATE_CANCELLED", (byte) 5);
public static final ResumeToken noResult = new ResumeToken("NO_RESULT", (byte) 5);
public static final BufferPool zeroHolder;
public static final ElementKey sentinelHolder;
public static final Object stateLock;

static {
   new ResumeToken("PARAM_CLAUSE_0", (byte) 5);
   zeroHolder = new BufferPool((byte) 14);
   sentinelHolder = new ElementKey((byte) 3);
   stateLock = new Object();
}

}

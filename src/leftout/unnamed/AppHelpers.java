// Members moved unchanged from src/main/java/unnamed/AppHelpers.java: unreached library internals (see README)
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

/**
 * Gathers unrelated helpers that share no state except the static fields at the end. The range
 * helpers clamp a long into a range, build a stepped progression and build a half-open int range.
 * The coroutine helpers report a failure to every registered handler and then to the thread's
 * uncaught-exception handler, wrap continuations and create scopes. readTimestampField parses a
 * fixed header from a PacketBuffer, and pushRopeNodes rebalances rope pieces onto a stack. The
 * instance methods do compare-and-set, get-and-set and lazy-set updates on future and waiter
 * fields through the updaters held in FutureFieldUpdaters.
 */
abstract class AppHelpers {
   /**
    * Plain ranges clamp directly. With range 10..20, value 5 returns 10, 25 returns 20 and 15
    * returns 15. An empty range throws IllegalArgumentException before any comparison is made.
    */
   public static long coerceInRange(long value, LongRange2 range)
   {
      long last = range.endInclusive;
      long first = range.start;
      // A range that is also a ClosedRangeCompat goes through its FloatRangeBounds comparisons
      // instead of the long endpoints read above. The chosen Number is then converted back with
      // longValue.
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

         // If a Float bound was chosen, longValue truncates toward zero, so a bound of 7.9 yields
         // 7. An unchanged value stays a Long and comes back exactly.
         return number.longValue();
      } else if (range.isEmpty()) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');
      } else if (value < first) {
         return first;
      } else {
         return value > last ? last : value;
      }
   }

   /**
    * Each registered handler gets the exception first. A handler that throws is reported on its
    * own, and the remaining handlers still run.
    */
   public static final void handleCoroutineException(CoroutineContextData context, Throwable exception)
   {
      // Handlers are visited in the iteration order of HandlerRegistry.handlers. An empty registry
      // goes straight to the context attachment and the final report.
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
               // The original exception is attached as suppressed, so the report carries both the
               // handler's failure and the exception it was handling.
               ExceptionReporter.addSuppressed(reported, exception);
            }

            Thread thread = Thread.currentThread();
            // The report is made inside the loop, once per failing handler, before the next
            // handler is tried.
            thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
         }
      }

      // Attaching the context is best effort. A failure here must not stop the final report below.
      try {
         // The wrapper attaches the coroutine context to the exception as a suppressed entry, so
         // the final report also carries that context.
         ExceptionReporter.addSuppressed(exception, new CoroutineContextWrapper(context));
      } catch (Throwable ignored) {
      }

      // The exception always reaches the current thread's uncaught-exception handler, even after
      // handlers ran.
      Thread thread = Thread.currentThread();
      thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
   }

   /**
    * Returns either the input itself or a wrapper around it. A MutableContinuation wrapper keeps
    * the input in its delegate field.
    */
   public static Continuation2 asSerializable(Continuation2 continuation)
   {
      // Continuations already wrapped are returned unchanged, so wrapping is never nested.
      if (continuation instanceof MutableContinuation) {
         return continuation;
      } else {
         if (continuation instanceof SerializableContinuation) {
            return continuation;
         }

         // Serializable inputs get a SerializableContinuation wrapper. All other inputs fall
         // through to a MutableContinuation.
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

   public static final ScopeImpl createScope(ScopeContext context, SegmentFactory factory)
   {
      return new ScopeImpl(context, factory);
   }

   /**
    * For the ascending range 1..10 with step 2 the result is IntProgressionSpan(1, 10, 2). First
    * and last are copied unchanged and only the step is replaced.
    */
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
         // For example, rangeUntil(3, Integer.MIN_VALUE) returns EMPTY whatever the start is.
         return IntInterval.EMPTY;
      }

      return new IntInterval(start, end - 1, 1);
   }

   /**
    * Returns Long.MIN_VALUE + 1 when no value is found: fewer than 5 bytes remain, a header check
    * fails, or the flag bit is clear.
    */
   public static long readTimestampField(PacketBuffer buffer, int position, int pid)
   {
      // The position is set before every read, so earlier reads on the same buffer do not shift
      // where parsing starts.
      buffer.setPosition(position);
      if (buffer.bytesLeft() < 5) {
         return -9223372036854775807L;
      } else {
         // readInt consumes four bytes, so it and the following flag byte account for the 5 bytes
         // tested above.
         int header = buffer.readInt();
         // Header bit 23 must be clear, bits 8-20 must equal pid and bit 5 must be set. The next
         // byte must be at least 7, at least 7 bytes must remain, and the byte after must have bit
         // 0x10 set. Short-circuiting means each byte is read only once the checks before it have
         // passed.
         if ((8388608 & header) == 0 && ((header >> 8 & 8191) == pid && (header & 32) != 0) && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 && (buffer.readUnsignedByte() & 16) == 16) {
            byte[] fieldBytes = new byte[6];
            buffer.readBytes(fieldBytes, 0, 6);
            // The cast to long sign-extends each byte. The masks with 255 below bring each byte
            // back into 0 to 255 before it is shifted.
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
         // For example, a miss with insertion point 4 makes binarySearch return -5, so depth
         // becomes 3 and the merge threshold is minLength(4).
         int nextMinLength = ByteStringRope.minLength(depth + 1);
         // Only merges when the top piece is shorter than the next depth's minimum. Otherwise node
         // is simply pushed.
         if (!deque.isEmpty() && ((ByteString2)deque.peek()).size() < nextMinLength) {
            int minLength = ByteStringRope.minLength(depth);
            ByteString2 prefix = (ByteString2)deque.pop();

            // Pieces under prefix that are shorter than the minimum for node's own depth are
            // folded into prefix. Each popped piece becomes the left side, so byte order is kept.
            while(!deque.isEmpty() && ((ByteString2)deque.peek()).size() < minLength) {
               ByteString2 left = (ByteString2)deque.pop();
               prefix = new ByteStringRope(left, prefix);
            }

            // node goes on the right because it comes after every piece already on the stack.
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
         // The left half is pushed before the right one, so the stack keeps the rope's byte order
         // with the right half on top.
         pushRopeNodes(rope.left, deque);
         pushRopeNodes(rope.right, deque);
      } else {
         // Only balanced nodes and ByteStringRope are handled; any other type goes to fail().
         TypeCheckAdapter.fail("Has a new type of ByteString been created? Found " + node.getClass());
      }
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

   /**
    * Always returns null, whatever entry is given.
    */
   public Object resolveValue(MetadataEntry entry)
   {
      return null;
   }

   /**
    * Uses the same retry loop as casNode, applied to the listeners field of a FutureHead.
    */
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

   /**
    * Works like getAndClearLeading on the listeners field: it returns the previous FutureTail and
    * leaves FutureTail.TOMBSTONE in its place.
    */
   public FutureTail getAndClearTrailing(FutureHead head)
   {
      FutureTail tombstone = FutureTail.TOMBSTONE;
      return (FutureTail)FutureFieldUpdaters.listenersUpdater.getAndSet(head, tombstone);
   }

   /**
    * Uses the same retry loop as casNode on the value field. Both the swap and the retry test
    * compare by reference, so an equal but distinct object does not match.
    */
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
    * lazySet is an ordered store without a full fence. Other threads are not guaranteed to see it
    * until a later volatile write or CAS.
    */
   public void setWaiter(WaiterNode node, Thread thread)
   {
      FutureFieldUpdaters.waiterThreadUpdater.lazySet(node, thread);
   }

   /**
    * Always throws, so there is no index for which a frame is returned.
    */
   public MetadataEntry getFrame(int index)
   {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   /**
    * Does the same ordered, unfenced store as setWaiter, applied to the node's next link.
    */
   public void setNext(WaiterNode node, WaiterNode next)
   {
      FutureFieldUpdaters.waiterNextUpdater.lazySet(node, next);
   }

/**
 * Volatile, so a write by one thread is visible to later reads of the field on other threads.
 */
public static volatile StateHolder head;
public static volatile StateHolder tail;

/**
 * Created once at class load and shared by all users. Each token carries its own name string.
 */
public static final ResumeToken stateReg = new ResumeToken("STATE_REG", (byte) 5);
public static final ResumeToken stateCompleted = new ResumeToken("STATE_COMPLETED", (byte) 5);
public static final ResumeToken stateCancelled = new ResumeToken("STATE_CANCELLED", (byte) 5);
public static final ResumeToken noResult = new ResumeToken("NO_RESULT", (byte) 5);
/**
 * Assigned in the static block below rather than at the declaration.
 */
public static final BufferPool zeroHolder;
public static final ElementKey sentinelHolder;

// statements moved from the static initializer
static {
   new ResumeToken("PARAM_CLAUSE_0", (byte) 5);
   zeroHolder = new BufferPool((byte) 14);
   sentinelHolder = new ElementKey((byte) 3);
}
}

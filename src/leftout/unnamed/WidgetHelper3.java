// Members moved unchanged from src/main/java/unnamed/WidgetHelper3.java: unreached library internals (see README)
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.Widgets.W3.W3;
import app.Widget.Widgets.W3.W3_Config;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers: app set ID requests guarded by appSetLock, sparse-array and sorted-key lookups,
 * lifecycle scope creation, and index and range checks that build their messages with
 * lenientFormat.
 */
final class WidgetHelper3 {
    /**
     * initAppSetId reads and replaces both the client and the pending task while holding
     * appSetLock.
     */
    public static AppSetIdClient appSetIdClient;
    public static Task appSetIdTask;

    public static final ResumeToken resumeToken = new ResumeToken("RESUME_TOKEN", (byte) 5);
    /**
     * A slot in SparseArray2 holding this marker is treated as absent by getValue.
     */
    public static final Object sentinel = new Object();
    public static final BufferPool bufferPool = new BufferPool((byte) 18);
    public static final Object appSetLock = new Object();

    /**
     * Binary-searches the first size keys; a negative search result means the key is missing. It
     * returns null for a missing key or for a slot holding the sentinel.
     */
    public static final Object getValue(SparseArray2 sparseArray2, int key) {
        Object value = null;
        int[] keys = sparseArray2.keys;
        int size = sparseArray2.size;
        int index = WidgetUtils.binarySearchInt(size, key, keys);

        if (index >= 0) {
            Object obj = sparseArray2.values[index];
            if (obj != sentinel) {
                value = obj;
            }
        }
        return value;
    }

    /**
     * Returns the scope already stored on the lifecycle, or creates one whose context combines a
     * new job with the main dispatcher. Creation races are settled by compareAndSet on the
     * lifecycle's scope reference: the thread that wins launches LaunchCoroutine on the main
     * dispatcher and returns its scope.
     */
    public static final LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();

        LifecycleCoroutineScopeImpl newScope;
        while (true) {
            LifecycleCoroutineScopeImpl existingScope = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();

            if (existingScope != null) {
                return existingScope;
            }

            CoroutineContext2 job = ArrowState.createJob();
            MainDispatchers mainDispatchers = DispatcherHolder.mainDispatchers;

            CoroutineContext dispatcher = (CoroutineContext) mainDispatchers;
            CoroutineContext context = CityNames.combineContext(job, dispatcher);

            newScope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            AtomicReference<Object> internalScopeRef = lifecycle.getInternalScopeRef();

            do {
                if (internalScopeRef.compareAndSet(null, newScope)) {
                    MainDispatchers mainDispatchers2 = DispatcherHolder.mainDispatchers;
                    CoroutineContext dispatcher2 = (CoroutineContext) mainDispatchers2;
                    WeatherAppUtils.createLazyDeferred(newScope, dispatcher2, null, new LaunchCoroutine(newScope, null, (byte) 2), 2);
                    return newScope;
                }
            } while (internalScopeRef.get() == null);
        }
    }

    /**
     * A descriptor that is already nullable is returned unchanged, so it is never wrapped twice.
     */
    public static final Descriptor ensureDescriptor(Descriptor descriptor) {
        boolean nullable = descriptor.getDescriptor().isNullable();
        if (nullable) {
            return descriptor;
        }
        return new WrappedDescriptor(descriptor);
    }

    /**
     * Binary search for targetKey + 1 over the first values.length keys. A hit returns its index,
     * and a miss returns the insertion point (~(-low - 1) = low). Either way the result is the
     * index of the first key greater than targetKey. Example: with keys [2, 5, 9], targetKey 4
     * finds 5 at index 1, and targetKey 5 misses 6 and returns 2.
     */
    public static final int findIndex(SortedKeys sortedKeys, int targetKey) {
        int[] keys = sortedKeys.keys;
        int searchKey = targetKey + 1;

        int low = 0;
        int high = sortedKeys.values.length - 1;

        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            int mid = (low + high) >>> 1;
            int midKey = keys[mid];

            if (midKey >= searchKey) {
                if (midKey <= searchKey) {
                    index = mid;
                    break;
                } else {
                    high = mid - 1;
                }
            } else {
                low = mid + 1;
            }
        }

        return index >= 0 ? index : ~index;
    }

    public static void completeTask(Status status, Object result, TaskCompletionSource source) {
        int statusCode = status.c;
        // A field value of zero or less counts as success and sets result. Otherwise the source
        // fails with ApiExceptionWithStatus when status.e is set, or with ApiFailure when it
        // isn't.
        boolean isSuccess = statusCode <= 0;

        if (isSuccess) {
            source.setResult(result);
        } else {
            Exception exception;
            if (status.e != null) {
                exception = new ApiExceptionWithStatus(status);
            } else {
                exception = new ApiFailure(status);
            }
            source.setException(exception);
        }
    }

    public static void checkIndex(int index, int size) {
        boolean invalidIndex = index < 0 || index >= size;
        if (invalidIndex) {
            String message;
            // A negative index is reported before size is checked. Index -1 with size -1 throws
            // IndexOutOfBoundsException, while index 0 with size -1 goes to
            // failIllegalArgumentWithMessage and returns.
            if (index < 0) {
                message = WidgetUtils.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                TypeCheckAdapter.failIllegalArgumentWithMessage(StringFormat.prependLabel(size, "negative size: "));
                return;
            } else {
                message = WidgetUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void initAppSetId(Context context, boolean forceRefresh) {
        synchronized (appSetLock) {
            // The client is created once and reused by later calls.
            if (appSetIdClient == null) {
                appSetIdClient = AppSet.getClient(context);
            }

            // A new request is made when none exists, when the last one finished unsuccessfully,
            // or when forceRefresh is set and the last one has finished. A request that is still
            // running is kept even with forceRefresh.
            boolean needsNewTask = appSetIdTask == null
                    || (appSetIdTask.isComplete() && !appSetIdTask.isSuccessful())
                    || (forceRefresh && appSetIdTask.isComplete());

            if (needsNewTask) {
                try {
                    AppSetIdClient client = appSetIdClient;
                    CommonUtils.checkNotNullWithMessage(client, "the appSetIdClient shouldn't be null");
                    appSetIdTask = client.getAppSetIdInfo();
                } catch (ArrayIndexOutOfBoundsException e) {
                    String msg = e.getMessage();
                    int length = String.valueOf(msg).length();
                    // The extra 31 characters are the length of the fixed prefix, so the builder
                    // fits the whole message without growing.
                    StringBuilder sb = new StringBuilder(length + 31);
                    sb.append("Failed to get app set ID info: ").append(msg);
                    String logMsg = sb.toString();
                    zze.zza(logMsg);
                    appSetIdTask = Tasks.forException(e);
                }
            }
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // index may equal size. A failure builds its message through formatIndexMessage and raises
        // it through Exceptions.throwIndexError.
        if (index >= 0) {
            if (index <= size) {
                return;
            }
        }
        String indexMsg = formatIndexMessage(index, size, "index");
        Exceptions.throwIndexError(indexMsg);
    }

    public static byte[] decodeBytes(String input, boolean urlSafe) {
        Base64Codec codec;
        // URL-safe decoding switches to a decoder with the same alphabet and no padding whenever
        // the shared URL-safe codec defines padding.
        if (urlSafe) {
            codec = Base64Codec.urlSafe;
            Object padding = codec.padding;
            if (padding != null) {
                Base64Decoder decoder = new Base64Decoder(codec.alphabet, null);
                codec = decoder;
            }
        } else {
            codec = Base64Codec.standard;
        }

        byte[] decoded = codec.decode(input);
        boolean isEmptyResult = decoded.length == 0;

        // An empty input decodes to zero bytes and is returned as is. For non-empty input, a
        // zero-byte result is treated as a decode failure and returns null after the report.
        if (isEmptyResult) {
            int length = input.length();
            if (length > 0) {
                String errorMsg = "Unable to decode ".concat(input);
                TypeCheckAdapter.failIllegalArgumentWithMessage(errorMsg);
                return null;
            }
        }

        return decoded;
    }

    public static void checkRange(int start, int end, int size) {
        boolean isValid = true;

        // isValid starts true and is cleared only when 0 <= start <= end <= size, so a true value
        // below means the range is rejected. Example: start 3, end 2, size 5 passes both bound
        // tests and gets the order message.
        if (start >= 0) {
            if (end >= start) {
                if (end <= size) {
                    isValid = false;
                }
            }
        }

        if (isValid) {
            String message;
            if (start < 0 || start > size) {
                message = formatIndexMessage(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = formatIndexMessage(end, size, "end index");
            } else {
                message = WidgetUtils.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Returns the negative-index message first, then the above-size message. When the index is not
     * negative and size is, the failure is reported through failIllegalArgumentWithMessage and
     * null is returned.
     */
    public static String formatIndexMessage(int index, int size, String labelName) {
        String result = null;
        if (index < 0) {
            result = WidgetUtils.lenientFormat("%s (%s) must not be negative", labelName, index);
        } else {
            if (size >= 0) {
                result = WidgetUtils.lenientFormat("%s (%s) must not be greater than size (%s)", labelName, index, size);
            } else {
                TypeCheckAdapter.failIllegalArgumentWithMessage(StringFormat.prependLabel(size, "negative size: "));
            }
        }
        return result;
    }
}

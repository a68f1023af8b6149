// Members moved unchanged from src/main/java/unnamed/WeatherRenderer.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProtocolException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;

// implements clause moved with createPrf (tink PRF); nothing uses WeatherRenderer as a PrfPrimitive
abstract class WeatherRenderer implements PrfPrimitive {
    /**
     * Shared zero-length array, so callers that need an empty Element array do not allocate one
     * each time.
     */
    public static final Element[] EMPTY_ELEMENTS = new Element[0];
    /**
     * Flag keyed "gads:pan:experiment_id" with an empty-string default; the 4 is passed to AdsFlag
     * as it stands.
     */
    public static final AdsFlag PAN_EXPERIMENT_ID = new AdsFlag("gads:pan:experiment_id", 4, "");
    public static final TaggedTask TAGGED_INSTANCE = new TaggedTask((byte) 22);

    /**
     * Looks up the job stored under ContextKeys.JOB in the context. When no job is present,
     * throwMissingElement gets the context and the message, and the trailing null is returned only
     * if that call returns.
     */
    public static final JobHandle getJob(CoroutineCtx context) {
        JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
        if (job != null) {
            return job;
        }
        ContextErrors.throwMissingElement(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    public static final HandlerRegistration invokeOnCompletion(JobHandle job, boolean invokeNow,
            CompletionCallback handler) {
        // CompletableJobImpl takes the handler directly; other jobs get it wrapped as a callback
        // reference.
        if (job instanceof CompletableJobImpl) {
            // Here invokeNow and the handler go straight to registerHandler, so the handler's
            // isOnCancelling value is not consulted on this path.
            return ((CompletableJobImpl) job).registerHandler(invokeNow, handler);
        }
        // On the generic path the onCancelling argument comes from the handler itself. The
        // CallbackReference points at the handler's invoke(Throwable) method, so the job can call
        // it through its usual callback type.
        return job.invokeOnCompletion(handler.isOnCancelling(), invokeNow,
                new CallbackReference(1, handler, CompletionCallback.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0));
    }

    public static HandlerRegistration registerCompletion(JobHandle job, CompletionCallback handler) {
        // Shorthand for invokeOnCompletion with invokeNow always set to true.
        return invokeOnCompletion(job, true, handler);
    }

    public static final ArrayWrapper wrapArray(Object[] array) {
        return new ArrayWrapper(array);
    }

    public static final LaunchedTask launch(SuspendingBlock block, TaskScope scope) {
        // The block is wrapped in a BlockRunner and passed to TaskUtils.launch with two null
        // arguments and the fixed value 3.
        return TaskUtils.launch(scope, null, null, new BlockRunner(block, null, (byte) 2), 3);
    }

    /**
     * Accepts HTTP/1.0, HTTP/1.1 and ICY status lines. For "HTTP/1.1 200 OK" the version digit is
     * at index 7, the code at 9..11 and the message from 13. For "ICY 200 OK" the code is at 4..6,
     * and the protocol stays HTTP_1_0. Any other shape throws ProtocolException.
     */
    public static StatusLine parseStatusLine(String line) throws ProtocolException {
        // Only the "HTTP/1." prefix is checked here; the minor version digit is checked further
        // down.
        boolean http1 = StringMatching.startsWith(line, "HTTP/1.", false);
        HttpProtocol protocol = HttpProtocol.HTTP_1_0;
        int codeStart;
        if (http1) {
            codeStart = 9;
            // Index 8 must be the space before the code. A line shorter than 9 characters, or one
            // with no space there, is rejected before charAt(7) is read.
            if (line.length() < 9 || line.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            // Subtracting 48, the code of '0', turns the digit into its value. "HTTP/1.2" gives 2
            // and is rejected, and a non-digit gives some other value that fails the same way.
            int minorVersion = line.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(line));
                }
                protocol = HttpProtocol.HTTP_1_1;
            }
        } else {
            if (!StringMatching.startsWith(line, "ICY ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            codeStart = 4;
        }
        int length = line.length();
        // codeEnd is exclusive: 12 for HTTP lines and 7 for ICY lines.
        int codeEnd = codeStart + 3;
        if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
        }
        int code;
        try {
            // Exactly three characters are parsed. "HTTP/1.1 20x" raises NumberFormatException,
            // which is rethrown below as ProtocolException.
            code = Integer.parseInt(line.substring(codeStart, codeEnd));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
        }
        String message;
        // A code with nothing after it gives an empty message. A non-space after the code is
        // rejected, as in "HTTP/1.1 2000".
        if (line.length() > codeEnd) {
            if (line.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(line));
            }
            // codeStart + 4 skips the three digits and the following space. "ICY 200 OK" yields
            // "OK", taken from index 8.
            message = line.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new StatusLine(protocol, code, message);
    }

    public static final Object unwrapResult(Object value) {
        // A FailureWrapper is replaced by a failure result built from its exception; any other
        // value, null included, is returned unchanged.
        return value instanceof FailureWrapper ? TaskUtils.createFailure(((FailureWrapper) value).exception) : value;
    }

    /**
     * Returns the 53-bit significand so that d equals it times 2^(getExponent(d) - 52); 1.0 gives
     * 2^52. Zero and subnormals report exponent -1023 and have no implicit bit, so their fraction
     * is doubled to keep that formula.
     */
    public static long getSignificand(double d) {
        // Infinities and NaN fail this check, so only finite values reach the bit extraction.
        MathPreconditions.checkArgument("not a normal value", isFinite(d));
        int exponent = Math.getExponent(d);
        // The mask keeps the 52 stored fraction bits and drops the sign and exponent.
        long bits = Double.doubleToRawLongBits(d) & 0xfffffffffffffL;
        if (exponent == -1023) {
            return bits + bits;
        }
        // Normal values get the implicit leading bit, worth 2^52, added. For example, 1.5 has
        // fraction bits 2^51, giving 2^52 + 2^51.
        return bits | 0x10000000000000L;
    }

    /**
     * Accepts only 100, 102, 104 and 105, the values onCreate names; anything else fails with the
     * value in the message.
     */
    public static void toFloat(int i) {
        boolean z;
        // Any other value leaves z false; 101 produces "priority 101 must be a Priority.PRIORITY_*
        // constant". Reassigning i to 105 does not change the message.
        if (i != 100 && i != 102 && i != 104) {
            if (i == 105) {
                z = true;
                i = 105;
            } else {
                z = false;
            }
        } else {
            z = true;
        }
        ArgumentChecks.checkArgument(z, "priority %d must be a Priority.PRIORITY_* constant", i);
    }

    /**
     * Logs only while the flag is on.
     */
    public static void topOf(String str) {
        if ((Boolean) AdsFlags.loggingFlag.get()) {
            int ignored = zze.zza;
            zzo.zzd(str);
        }
    }

    public static String onCreate(int i) {
        // Maps exactly the four values toFloat accepts to their names.
        if (i == 100) {
            return "HIGH_ACCURACY";
        }
        if (i == 102) {
            return "BALANCED_POWER_ACCURACY";
        }
        if (i == 104) {
            return "LOW_POWER";
        }
        // Unknown values are reported and give null.
        if (i != 105) {
            UnexpectedValues.report();
            return null;
        }
        return "PASSIVE";
    }

    public static PrfPrimitive createPrf(PrfKey prfKey) {
        KeyData keyData = prfKey.keyData;
        // The plain AES-CMAC PRF is built before the provider probe, so it is ready as the
        // fallback on every path.
        AesCmacPrf prf = new AesCmacPrf(((SecretBytes) keyData.keyBytes).toByteArray());
        try {
            // A null provider is turned into a GeneralSecurityException, so it takes the same
            // fallback as a failed probe.
            Provider provider = SecurityProviders.getConscrypt();
            if (provider == null) {
                throw new GeneralSecurityException("Conscrypt not available");
            }
            // Probes that the provider implements AES-CMAC; its NoSuchAlgorithmException is a
            // GeneralSecurityException and leads to the plain implementation.
            Mac.getInstance("AESCMAC", provider);
            // The provider-backed variant is built from a second copy of the same key bytes.
            PrfVariant providerPrf = new PrfVariant(((SecretBytes) keyData.keyBytes).toByteArray(), provider);
            // On success both implementations are combined in one PrfVariant tagged 29, with the
            // plain PRF first.
            return new PrfVariant(prf, providerPrf, (byte) 29);
        } catch (GeneralSecurityException e) {
            // Without a provider-backed AES-CMAC the plain implementation is used.
            return prf;
        }
    }

    public static JobImpl newJob() {
        // Creates a fresh job, passing null to the constructor.
        return new JobImpl(null);
    }

    /**
     * Cancels direct children only; the job itself is not cancelled here.
     */
    public static void cancelChildren(CoroutineCtx context) {
        JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
        if (job != null) {
            // Iterates the children the job reports at this moment. Each one gets cancel(null), so
            // no cause is supplied.
            for (Iterator iterator = job.getChildren().iterator(); iterator.hasNext();) {
                JobHandle child = (JobHandle) iterator.next();
                child.cancel(null);
            }
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            // Calls throwNpe with str as the message only when obj is null; otherwise the method
            // returns with no effect.
            NullErrors.throwNpe(str);
        }
    }

    /**
     * Throws the job's cancellation exception once it is inactive; a context without a job passes.
     */
    public static final void ensureActive(CoroutineCtx context) {
        // Reads the job the same way getJob does, but a missing job is not an error here.
        JobHandle job = (JobHandle) context.get(ContextKeys.JOB);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }
}

// Members moved unchanged from src/main/java/unnamed/WidgetUpdater.java: unreached library internals (see README)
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
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W4.W4;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Static helpers grouped in one class: an EGL probe for protected content, conversion of an
 * SSLSession into a TlsHandshake, small integer mappings that report unknown inputs through
 * TypeCheckAdapter.fail, restoration of bundle and URI state, saturating nanosecond arithmetic on
 * encoded durations, delays that may suspend a continuation, and camera updates sent through the
 * binder proxy in cameraFactory. Apart from cameraFactory the members share no mutable state, and
 * cameraFactory must be assigned before any camera method runs or the not-null check rejects the
 * call.
 */
final class WidgetUpdater {
   public static final ByteConstantHolder noOpListener = new ByteConstantHolder((byte)0);
   public static final ElementKey defaultSerializer = new ElementKey((byte)12);
   public static final ApiFeature clientTelemetry;
   public static final ApiFeature clientNotificationTelemetry;
   /**
    * Assigned in the static initializer at the end of the class, after both features exist, so the
    * array holds clientTelemetry then clientNotificationTelemetry and no null entries.
    */
   public static final ApiFeature[] telemetryTags;

   /**
    * Returns false below API 24. Below API 26 it also returns false for one excluded manufacturer,
    * for an empty model string, or when the VR high-performance system feature is missing. Every
    * remaining device is decided by hasEglExtension, so EGL failures arrive as EglCheckException
    * rather than as false.
    */
   public static boolean checkProtectedContentSupport(Context context) throws EglCheckException {
      if (Build.VERSION.SDK_INT < 24) {
         return false;
      } else {
         boolean allowedDevice;
         // Both exclusions apply only before API 26. From API 26 on, every device passes and the
         // VR feature is not consulted.
         if (Build.VERSION.SDK_INT < 26 && ("samsung".equals(Build.MANUFACTURER) || "".equals(Build.MODEL))) {
            allowedDevice = false;
         } else {
            allowedDevice = true;
         }

         if (!allowedDevice) {
            return false;
         } else if (Build.VERSION.SDK_INT < 26 && !context.getPackageManager().hasSystemFeature("android.hardware.vr.high_performance")) {
            return false;
         } else {
            return hasEglExtension("EGL_EXT_protected_content");
         }
      }
   }

   /**
    * Initializes the default EGL display and insists that no EGL error is pending. It then
    * searches the display's extension string for the given name with a plain substring test.
    */
   public static boolean hasEglExtension(String extension) throws EglCheckException {
      EGLDisplay display = EGL14.eglGetDisplay(0);
      checkEgl("No EGL display.", !display.equals(EGL14.EGL_NO_DISPLAY));
      int[] major = new int[1];
      int[] minor = new int[1];
      // A false result from eglInitialize throws through checkEgl with an empty code list.
      checkEgl("Error in eglInitialize.", EGL14.eglInitialize(display, major, 0, minor, 0));
      // The error is checked even after a successful initialize. Any other code throws with its
      // hex form in the message and the raw code in the list, so 12289 yields "0x3001".
      int error = EGL14.eglGetError();
      // 12288 is EGL_SUCCESS
      if (error != 12288) {
         String hexCode = String.valueOf(Integer.toHexString(error));
         ImmutableObjectList codes = ImmutableList2.of(error);
         String message = "Error in getDefaultEglDisplay, error code: 0x".concat(hexCode);
         throw new EglCheckException(message, codes);
      } else {
         // 12373 is EGL_EXTENSIONS
         String extensionsString = EGL14.eglQueryString(display, 12373);
         // A null extension string returns false instead of throwing.
         return extensionsString != null && extensionsString.contains(extension);
      }
   }

   /**
    * Throws EglCheckException with the given text and an empty code list when condition is false,
    * and does nothing otherwise. hasEglExtension uses it for each EGL precondition.
    */
   public static void checkEgl(String text, boolean condition) throws EglCheckException {
      if (!condition) {
         ListSeed seed = ImmutableList2.SEED;
         ImmutableObjectList empty = ImmutableObjectList.EMPTY;
         throw new EglCheckException(text, empty);
      }
   }

   /**
    * Reads the cipher suite, the protocol and the certificates from the session, in that order. A
    * null suite or protocol is logged and gives null. A suite or protocol that marks an
    * unnegotiated session goes through Exceptions.raise, and null is returned if that call comes
    * back. Certificate arrays are copied into lists, and a missing array on either side becomes
    * the shared empty list.
    */
   public static TlsHandshake handshakeFromSession(SSLSession sslSession) {
      List emptyList = CollectionDefaults.EMPTY_LIST;
      String cipherSuiteString = sslSession.getCipherSuite();
      if (cipherSuiteString == null) {
         DebugLog.error("cipherSuite == null");
         return null;
      }

      // Both names denote the null cipher suite that a session reports before a handshake has
      // completed.
      if (cipherSuiteString.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuiteString.equals("SSL_NULL_WITH_NULL_NULL")) {
         Exceptions.raise("cipherSuite == ".concat(cipherSuiteString));
         return null;
      }

      TlsCipher cipherSuite = TlsCipher.Companion.fromName(cipherSuiteString);
      String javaName = sslSession.getProtocol();
      if (javaName == null) {
         DebugLog.error("tlsVersion == null");
         return null;
      }

      if ("NONE".equals(javaName)) {
         Exceptions.raise("tlsVersion == NONE");
         return null;
      }

      TlsProtocolVersion tlsVersion = WidgetMath.tlsVersionForJavaName(javaName);
      List peerCertificates;
      // An unauthenticated peer makes getPeerCertificates throw SSLPeerUnverifiedException. That
      // case is treated like an empty chain, so the handshake is still built.
      try {
         Certificate[] peer = sslSession.getPeerCertificates();
         if (peer != null) {
            peerCertificates = HexUtils.listOf(Arrays.copyOf(peer, peer.length));
         } else {
            peerCertificates = emptyList;
         }
      } catch (SSLPeerUnverifiedException e) {
         peerCertificates = emptyList;
      }

      // getLocalCertificates declares no checked exception, so only a null array needs handling
      // here.
      Certificate[] local = sslSession.getLocalCertificates();
      List localCertificates;
      if (local != null) {
         localCertificates = HexUtils.listOf(Arrays.copyOf(local, local.length));
      } else {
         localCertificates = emptyList;
      }

      return new TlsHandshake(tlsVersion, cipherSuite, localCertificates, new StoreLambda(peerCertificates, (byte)1));
   }

   /**
    * Shifts inputs 0 through 5 up by one, so 2 gives 3. Any other input is reported through
    * TypeCheckAdapter.fail with a message naming the value, and 0 is returned only if that call
    * returns.
    */
   public static int mapWorkState(int state) {
      switch (state) {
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
         default:
            TypeCheckAdapter.fail(ViewFactory.surround(state, "Could not convert ", " to State"));
            return 0;
      }
   }

   /**
    * Maps 0 to 1 and 1 to 2. Other values are reported the same way as in mapWorkState.
    */
   public static int toBackoffPolicy(int policy) {
      switch (policy) {
         case 0:
            return 1;
         case 1:
            return 2;
         default:
            TypeCheckAdapter.fail(ViewFactory.surround(policy, "Could not convert ", " to BackoffPolicy"));
            return 0;
      }
   }

   /**
    * Unlike its neighbors, it switches on ChoiceBinder.ordinal(state) rather than on state, and
    * returns ordinals 0 through 5 unchanged. The failure message uses StateNames.nameOf(state)
    * instead of the number.
    */
   public static int mapResultCode(int state) {
      switch (ChoiceBinder.ordinal(state)) {
         case 0:
            return 0;
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 4;
         case 5:
            return 5;
         default:
            NumberLogger.failJoined(StateNames.nameOf(state), " to int", "Could not convert ");
            return 0;
      }
   }

   /**
    * Shifts 0 through 4 up by one, so 3 gives 4. Input 5 gives 6 only on API 30 or later; on older
    * releases it falls into the default branch and is reported as unconvertible.
    */
   public static int toNetworkType(int type) {
      switch (type) {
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
            if (Build.VERSION.SDK_INT >= 30) {
               return 6;
            }
            // below API 30 this type is not convertible
         default:
            TypeCheckAdapter.fail(ViewFactory.surround(type, "Could not convert ", " to NetworkType"));
            return 0;
      }
   }

   /**
    * Maps 0 to 1 and 1 to 2. Other values are reported the same way as in the other converters.
    */
   public static int toOutOfQuotaPolicy(int policy) {
      switch (policy) {
         case 0:
            return 1;
         case 1:
            return 2;
         default:
            TypeCheckAdapter.fail(ViewFactory.surround(policy, "Could not convert ", " to OutOfQuotaPolicy"));
            return 0;
      }
   }

   /**
    * When newValue is null, the remembered bundle is converted by toMap, or an empty RestoredState
    * is made when both are null. Otherwise rememberedBundle is ignored, and newValue must hold
    * parallel "keys" and "values" lists of equal size. A missing list or a size mismatch is logged
    * and gives null, not an empty state.
    */
   public static RestoredState mergeBundleState(Bundle newValue, Bundle rememberedBundle) {
      if (newValue == null) {
         return rememberedBundle == null ? new RestoredState() : new RestoredState(toMap(rememberedBundle));
      } else {
         ArrayList rememberedKeys = newValue.getParcelableArrayList("keys");
         ArrayList rememberedValues = newValue.getParcelableArrayList("values");
         if (rememberedKeys != null && rememberedValues != null && rememberedKeys.size() == rememberedValues.size()) {
            // LinkedHashMap keeps the keys in list order. A repeated key keeps its first position
            // but takes the last value, so keys [a, b, a] with values [1, 2, 3] give {a=3, b=2}.
            Map<String, Object> map = new LinkedHashMap();
            int i = 0;

            for(int size = rememberedKeys.size(); i < size; ++i) {
               // Each key must be a String; the cast throws ClassCastException for anything else.
               String key = (String)rememberedKeys.get(i);
               map.put(key, rememberedValues.get(i));
            }

            return new RestoredState(map);
         } else {
            DebugLog.error("Invalid bundle passed as restored state");
            return null;
         }
      }
   }

   /**
    * Expects an int count followed by count pairs, each a UTF string and a boolean. Null input
    * yields an empty set. An IOException is printed and swallowed, so entries read before the
    * failure stay in the result and callers never see the error.
    */
   public static UriPermissionSet deserializeUris(byte[] uris) {
      UriPermissionSet savedMap = new UriPermissionSet();
      if (uris != null) {
         ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(uris);
         ObjectInputStream objectInputStream = null;

         try {
            objectInputStream = new ObjectInputStream(arrayInputStream);

            // A zero or negative count reads no entries.
            for(int count = objectInputStream.readInt(); count > 0; --count) {
               Uri uri = Uri.parse(objectInputStream.readUTF());
               boolean isAllowed = objectInputStream.readBoolean();
               UriPermissionEntry uriPermission = new UriPermissionEntry(isAllowed, uri);
               savedMap.entries.add(uriPermission);
            }
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            // The object stream stays null when its constructor fails, as it does for a bad stream
            // header. In that case only the byte stream is closed.
            if (objectInputStream != null) {
               try {
                  objectInputStream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            try {
               arrayInputStream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }

      return savedMap;
   }

   // Adds a duration to a saturated nanosecond value; durations too large for a long are added in two halves.
   public static final long addDurations(long value, long duration) {
      // value is a nanosecond count in which Long.MAX_VALUE and Long.MIN_VALUE act as positive and
      // negative infinity. The duration is first converted to the same unit.
      TimeScale nanoseconds = TimeScale.NANOSECONDS;
      long durationInUnit = DurationOps.inUnit(duration, nanoseconds);
      long half = 0L;
      // The expression equals Long.MAX_VALUE exactly when value is Long.MAX_VALUE or
      // Long.MIN_VALUE, since Long.MIN_VALUE minus 1 wraps to Long.MAX_VALUE. Such a saturated
      // value absorbs any finite duration.
      if ((value - 1L | 1L) == Long.MAX_VALUE) {
         // Opposite signs make the XOR negative, so adding an infinite duration to the other
         // infinity fails.
         if (DurationOps.isInfinite(duration) && (value ^ durationInUnit) < 0L) {
            TypeCheckAdapter.fail("Summing infinities of different signs");
            return 0L;
         }
         return value;
      }
      // Here the duration saturated on conversion, so it is too large for nanoseconds. It is split
      // into a half and a remainder, which are added one after the other.
      if ((durationInUnit - 1L | 1L) == Long.MAX_VALUE) {
         long negativeInfinite = DurationOps.NEG_INFINITE;
         long positiveInfinite = DurationOps.INFINITE;
         // The low bit selects the encoded unit: 0 takes the nanosecond branch and, for a finite
         // duration, 1 takes the millisecond branch. The upper bits, duration >> 1, hold the
         // count.
         int unitBit = (int)duration & 1;
         if (unitBit == 0) {
            // A nanosecond count of 10 halves to 5.
            half = LayoutScaler.durationFromNanos((duration >> 1) / 2L);
         } else if (DurationOps.isInfinite(duration)) {
            // Integer.signum(2) is 1, so an infinite duration takes half = duration. Its
            // conversion then saturates, and it is returned below.
            int factorSign = Integer.signum(2);
            if (DurationOps.isInfinite(duration)) {
               if (factorSign == 0) {
                  TypeCheckAdapter.fail("Multiplying infinite duration by zero yields an undefined result.");
                  return 0L;
               }
               if (factorSign > 0) {
                  half = duration;
               } else {
                  half = DurationOps.negate(duration);
               }
            } else if (factorSign != 0) {
               long rawValue = duration >> 1;
               long factor = factorSign;
               long product = rawValue * factor;
               if (unitBit == 0) {
                  if (-2147483647L <= rawValue && rawValue < 2147483648L) {
                     half = LayoutScaler.durationFromNanos(product);
                  } else if (product / factor == rawValue) {
                     half = -4611686018426999999L <= product && product < 4611686018427000000L ? LayoutScaler.durationFromNanos(product)
                           : LayoutScaler.toDurationRaw(product / 1000000L);
                  } else {
                     long millis = rawValue / 1000000L;
                     long millisProduct = millis * factor;
                     long total = (rawValue - millis * 1000000L) * factor / 1000000L + millisProduct;
                     if (millisProduct / factor == millis && (total ^ millisProduct) >= 0L) {
                        half = LayoutScaler.toDurationRaw(AppHelpers.coerceInRange(total, new LongRange2(-4611686018427387903L, 4611686018427387903L)));
                     } else {
                        int rawSign = Long.signum(rawValue);
                        if (Integer.signum(factorSign) * rawSign <= 0) {
                           half = negativeInfinite;
                        } else {
                           half = positiveInfinite;
                        }
                     }
                  }
               } else if (product / factor == rawValue) {
                  half = LayoutScaler.toDurationRaw(AppHelpers.coerceInRange(product, new LongRange2(-4611686018427387903L, 4611686018427387903L)));
               } else {
                  int rawSign = Long.signum(rawValue);
                  if (Integer.signum(factorSign) * rawSign <= 0) {
                     half = negativeInfinite;
                  } else {
                     half = positiveInfinite;
                  }
               }
            }
         } else {
            // Halves the millisecond count and keeps the odd millisecond as nanoseconds: 5 ms
            // gives halfMillis 2 and 2_000_000 + 1_000_000 / 2 = 2_500_000 ns. A half outside the
            // nanosecond range stays a millisecond duration.
            long millisValue = duration >> 1;
            long halfMillis = millisValue / 2L;
            if (-4611686018426L <= halfMillis && halfMillis < 4611686018427L) {
               half = LayoutScaler.durationFromNanos(halfMillis * 1000000L + (millisValue - halfMillis * 2L) * 1000000L / 2L);
            } else {
               half = LayoutScaler.toDurationRaw(halfMillis);
            }
         }
         // If even the half saturates, that infinity is the result and no further addition
         // happens.
         long halfInUnit = DurationOps.inUnit(half, nanoseconds);
         if ((halfInUnit - 1L | 1L) == Long.MAX_VALUE) {
            return halfInUnit;
         }
         // Adding the half and then duration minus half lets each step saturate on its own. A huge
         // duration therefore lands on Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
         return addDurations(addDurations(value, half), DurationOps.plus(duration, DurationOps.negate(half)));
      }
      long sum = value + durationInUnit;
      // Overflow happened when the sum's sign differs from both operands. The result then clamps
      // by the sign of value, so Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE.
      if (((durationInUnit ^ sum) & (value ^ sum)) < 0L) {
         if (value < 0L) {
            return Long.MIN_VALUE;
         }
         return Long.MAX_VALUE;
      }
      return sum;
   }

   /**
    * Returns value minus other as an encoded duration. The overflow test is true only when the
    * operands have different signs and the difference took the sign of other.
    */
   public static final long subtractDurations(long value, long other) {
      long tempDiffNs = value - other;
      TimeScale nanoseconds = TimeScale.NANOSECONDS;
      if (((tempDiffNs ^ value) & ~(tempDiffNs ^ other)) < 0L) {
         TimeScale milliseconds = TimeScale.MILLISECONDS;
         if (nanoseconds.compareTo(milliseconds) < 0) {
            // The split avoids the overflow. Value Long.MAX_VALUE and other -1 give 9223372036854
            // ms and 775807 - (-1) = 775808 ns, and the two durations are summed.
            long diffMs = value / 1000000L - other / 1000000L;
            long diffNsRem = value % 1000000L - other % 1000000L;
            int marker = DurationOps.instanceMarker;
            return DurationOps.plus(LayoutScaler.toDurationSaturated(diffMs, milliseconds), LayoutScaler.toDurationSaturated(diffNsRem, nanoseconds));
         } else {
            // When nanoseconds do not rank below milliseconds, the result is an infinity whose
            // sign is opposite to that of the wrapped difference.
            return DurationOps.negate(infinityOfSign(tempDiffNs));
         }
      } else {
         return LayoutScaler.toDurationSaturated(tempDiffNs, nanoseconds);
      }
   }

   /**
    * Zero counts as positive, so infinityOfSign(0) is the positive infinity.
    */
   public static final long infinityOfSign(long value) {
      if (value < 0L) {
         int marker = DurationOps.instanceMarker;
         return DurationOps.NEG_INFINITE;
      }
      int marker = DurationOps.instanceMarker;
      return DurationOps.INFINITE;
   }

   /**
    * A zero or negative delay returns the unit result at once without suspending. Otherwise a
    * CancellableTask wraps the intercepted continuation, and the context's DelayScheduler is asked
    * to resume it after timeMillis. Long.MAX_VALUE schedules nothing, so the task stays suspended
    * until something else completes it.
    */
   public static final Object delayMillis(long timeMillis, BaseContinuation continuation) {
      if (timeMillis <= 0L) {
         return UnitResult.INSTANCE;
      } else {
         CancellableTask cancellable = new CancellableTask(1, MiscUtils.interceptContinuation(continuation));
         cancellable.initCancellability();
         if (timeMillis < Long.MAX_VALUE) {
            getDispatcher(cancellable.context).scheduleResume(timeMillis, cancellable);
         }

         Object result = cancellable.getResult();
         // The suspension marker is passed up unchanged so the caller suspends too. Any other
         // result means the task already finished, and it maps to the unit result.
         if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
         } else {
            return UnitResult.INSTANCE;
         }
      }
   }

   public static final Object delayDuration(long duration, ContinuationFrame continuation) {
      // Durations are rounded up first, so 1 ns waits 1 ms. Zero or negative durations return
      // without suspending.
      Object result = delayMillis(clampPositiveDuration(duration), continuation);
      return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
   }

   /**
    * Takes the interceptor element from the context when it implements DelayScheduler, and falls
    * back to FallbackDelay.INSTANCE otherwise, so it never returns null.
    */
   public static final DelayScheduler getDispatcher(TaskContext context) {
      ContextElement element = context.get(DispatcherKeys.INTERCEPTOR);
      DelayScheduler scheduler;
      if (element instanceof DelayScheduler) {
         scheduler = (DelayScheduler)element;
      } else {
         scheduler = null;
      }

      return scheduler == null ? FallbackDelay.INSTANCE : scheduler;
   }

   // Rounds a positive duration up to whole milliseconds; other durations give 0.
   public static final long clampPositiveDuration(long duration) {
      int marker = DurationOps.instanceMarker;
      int sign;
      if (duration > 0L) {
         sign = 1;
      } else {
         sign = 0;
      }

      if (sign == 1) {
         // Adding 999999 ns before truncating makes any partial millisecond count as a whole one.
         // For example, 1.5 ms becomes 2.499999 ms and truncates to 2, while exactly 2 ms stays 2.
         return DurationOps.inWholeMilliseconds(DurationOps.plus(duration, LayoutScaler.toDurationSaturated(999999L, TimeScale.NANOSECONDS)));
      }
      if (sign == 0) {
         return 0L;
      }
      TypeCheckAdapter.noWhenBranchMatched();
      return 0L;
   }

   static {
      // The features are created before the array is assembled, since the array reads both fields.
      clientTelemetry = new ApiFeature("CLIENT_TELEMETRY");
      clientNotificationTelemetry = new ApiFeature("CLIENT_NOTIFICATION_TELEMETRY");
      telemetryTags = new ApiFeature[]{clientTelemetry, clientNotificationTelemetry};
   }

   // Camera updates of the map SDK, built through its binder proxy; only MapCallbackStub (not built) called them.
   public static CameraUpdateFactoryProxy cameraFactory;

   /**
    * Writes the zoom into a request parcel, sends it as transaction code 4 and wraps the binder
    * from the reply in a CameraMove. A RemoteException is passed to
    * NumberLogger.handleRemoteException, and null is returned.
    */
   public static CameraMove zoomCameraUpdate(float zoom) {
      try {
         CameraUpdateFactoryProxy iCameraUpdateFactoryDelegate = cameraFactory;
         CommonUtils.checkNotNullWithMessage(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
         Parcel obtain = iCameraUpdateFactoryDelegate.obtainData();
         obtain.writeFloat(zoom);
         Parcel obtain2 = iCameraUpdateFactoryDelegate.transact(obtain, 4);
         WrappedObject wrapped = RendererCallback.asInterface(obtain2.readStrongBinder());
         // The reply is recycled only after its binder has been read, since a recycled parcel must
         // not be read again.
         obtain2.recycle();
         return new CameraMove(wrapped);
      } catch (RemoteException e) {
         NumberLogger.handleRemoteException(e);
         return null;
      }
   }

   /**
    * latLng is checked before the try. It is then written before the zoom in transaction code 9,
    * and the write order must match what the receiving side reads.
    */
   public static CameraMove latLngZoomToCameraUpdate(LatLng latLng, float zoom) {
      CommonUtils.checkNotNullWithMessage(latLng, "latLng must not be null");

      try {
         CameraUpdateFactoryProxy iCameraUpdateFactoryDelegate = cameraFactory;
         CommonUtils.checkNotNullWithMessage(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
         Parcel obtain = iCameraUpdateFactoryDelegate.obtainData();
         ParcelWriter.writeParcelable(obtain, latLng);
         obtain.writeFloat(zoom);
         Parcel obtain2 = iCameraUpdateFactoryDelegate.transact(obtain, 9);
         WrappedObject wrapped = RendererCallback.asInterface(obtain2.readStrongBinder());
         obtain2.recycle();
         return new CameraMove(wrapped);
      } catch (RemoteException e) {
         NumberLogger.handleRemoteException(e);
         return null;
      }
   }

   /**
    * Follows the same steps as latLngZoomToCameraUpdate, with code 8 and no zoom.
    */
   public static CameraMove latLngToCameraUpdate(LatLng latLng) {
      try {
         CameraUpdateFactoryProxy iCameraUpdateFactoryDelegate = cameraFactory;
         CommonUtils.checkNotNullWithMessage(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
         Parcel obtain = iCameraUpdateFactoryDelegate.obtainData();
         ParcelWriter.writeParcelable(obtain, latLng);
         Parcel obtain2 = iCameraUpdateFactoryDelegate.transact(obtain, 8);
         WrappedObject wrapped = RendererCallback.asInterface(obtain2.readStrongBinder());
         obtain2.recycle();
         return new CameraMove(wrapped);
      } catch (RemoteException e) {
         NumberLogger.handleRemoteException(e);
         return null;
      }
   }
}

// Members moved unchanged from src/main/java/unnamed/PreferenceWriter.java: unreached library internals (see README)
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

/**
 * Groups static helpers that share no state except the renderer flags. enterContext and
 * restoreThreadContext form a pair: whatever the first returns for a context (the marker, a
 * ContextSnapshot or an element's own state) is what the second must be given for that same
 * context, and both fold the context with the ContextOp constants. findSegment walks and extends a
 * chain of tb1 segments linked through a next slot accessed with Unsafe, so several threads can
 * extend it at once. buildDelegationParams produces the metadata that buildRequestBundle
 * serializes next to the params. initialize and initializeRenderer hold the class monitor while
 * they read and set rendererLoaded and rendererType, and parseKeyset turns a keyset string into a
 * CmacPrimitive after rejecting some key material types.
 */
final class PreferenceWriter {
   /**
    * Becomes true in initializeRenderer once the proxy's creator and delegate are stored; it stays
    * false after any load failure so that the next call retries.
    */
   public static boolean rendererLoaded;
   /**
    * Starts at 1, logged as LEGACY, and changes to 2, logged as LATEST, only when the renderer
    * reports type 2.
    */
   public static int rendererType = 1;
   /**
    * findSegment compares a segment's next link with this object by identity and returns it when
    * they match, ending the walk.
    */
   public static final ResumeToken closedMarker = (ResumeToken)(new ResumeToken("CLOSED", (byte)5));
   /**
    * restoreThreadContext recognizes this marker by identity and does nothing for it.
    */
   public static final ResumeToken noThreadElements = (ResumeToken)(new ResumeToken("NO_THREAD_ELEMENTS", (byte)5));
   /**
    * These three are fold operations: countContext folds with countAll, restoreThreadContext with
    * findThreadContext, and enterContext with combineWith.
    */
   public static final ContextOp countAll = (ContextOp)(new ContextOp((byte)7));
   public static final ContextOp findThreadContext = (ContextOp)(new ContextOp((byte)8));
   public static final ContextOp combineWith = (ContextOp)(new ContextOp((byte)9));
   public static final BufferPool threadLocalFold = (BufferPool)(new BufferPool((byte)20));
   public static final ElementKey elementKey = (ElementKey)(new ElementKey((byte)9));

   /**
    * Folds the context starting from 0; enterContext takes the result as the number of elements to
    * snapshot.
    */
   public static final Object countContext(ln context) {
      Object count = context.fold(0, countAll);
      // A null fold result throws here rather than later.
      count.getClass();
      return count;
   }

   public static final Object enterContext(ln context, Object state) {
      Object current = state;
      // A null state means no count has been computed yet, so the fold runs here; a caller that
      // already holds a count can pass it to skip this fold.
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
      // The marker check comes first, so the no-element case never reaches a fold.
      if (state != noThreadElements) {
         if (!(state instanceof ContextSnapshot)) {
            // The single element is found by folding from null with findThreadContext, and the
            // null check on the next line throws if the fold finds none.
            Object element = context.fold(null, findThreadContext);
            element.getClass();
            ((yads.sc0)element).restoreThreadContext(context, state);
         } else {
            ContextSnapshot snapshot = (ContextSnapshot)state;
            // values[index] holds the value saved for elements[index], so both arrays are read
            // with the same index.
            yads.sc0[] elements = snapshot.elements;

            // Restores run from the last element to the first, in reverse of their index order.
            for(int index = elements.length - 1; index >= 0; --index) {
               // With three elements the restores run on indexes 2, 1 and 0; a null element throws
               // at the getClass call on the next line.
               yads.sc0 element = elements[index];
               element.getClass();
               element.restoreThreadContext(context, snapshot.values[index]);
            }
         }
      }

   }

   // walks the linked segments until one with at least the wanted id is found, appending new ones as needed
   public static final Object findSegment(tb1 start, long id, SegmentFactory factory) {
      // Example with start f = 4 and id = 6: 4 is too small and next is null, so segment 5 is
      // created and linked, then segment 6; since 6 >= 6 and d() is false, segment 6 is returned.
      while (true) {
         tb1 current = start;
         while (true) {
            // A segment for which d() is true is passed over even when its f already reaches id.
            if (current.f >= id && !current.d()) {
               return current;
            }
            // A volatile read, so a segment another thread linked a moment ago is seen here.
            Object next = UnsafeAccess.unsafe.getObjectVolatile(current, SegmentLink.NEXT_OFFSET);
            ResumeToken closed = closedMarker;
            if (next == closed) {
               return closed;
            }
            // start is reused to hold the successor, so the outer loop resumes from there rather
            // than from the original start.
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
                  // After created is linked, d() is checked again on current, and e() runs on it
                  // only when that check is true.
                  if (current.d()) {
                     current.e();
                  }
                  // The walk goes straight on from the segment this thread linked, without
                  // rereading the next slot.
                  current = created;
                  break;
               }
            } while (unsafe.getObjectVolatile(current, offset) == null);
         }
      }
   }

   public static long readUnsignedLong(ByteBuffer buffer) {
      // If the first word has its top bit set, shifting it left 32 overflows to a negative long.
      // Only values up to 2^63 - 1 are returned; larger ones log and give 0.
      long high = readUnsignedInt(buffer) << 32;
      // On the overflow path the second word is never read, so the buffer stops after the first
      // word.
      if (high >= 0L) {
         return readUnsignedInt(buffer) + high;
      }
      ParseLog.warn("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
      return 0L;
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
        // The same package name is used again below for the version lookup.
        String packageName = context.getPackageName();
        builder.copyOnWrite();
        DelegationRequest.setPackageName((DelegationRequest) builder.instance, packageName);
        builder.copyOnWrite();
        DelegationRequest.setSessionId((DelegationRequest) builder.instance, sessionId);
        // Stays null when the lookup throws, which skips the setter below, so the built request
        // has no version code.
        String versionCode = null;
        try {
            // The int versionCode becomes decimal text, so 42 is stored as "42".
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException unused) {
            LogSink.warn("DelegationApiParamsBuilder", "No version code is found!");
        }
        if (versionCode != null) {
            builder.copyOnWrite();
            DelegationRequest.setVersionCode((DelegationRequest) builder.instance, versionCode);
        }

        // build returns the instance that the setters above filled in.
        return (DelegationRequest) builder.build();
    }


   public static Bundle buildRequestBundle(DelegationRequest delegationRequest, LiteProtoMessage params) {
      Bundle bundle = new Bundle();
      // Metadata and params are stored as serialized bytes under two fixed keys; whoever reads the
      // bundle must use the same keys.
      bundle.putByteArray("REQUEST_METADATA", delegationRequest.toByteArray());
      bundle.putByteArray("REQUEST_PARAMS", params.toByteArray());
      return bundle;
   }

   public static String escapeCString(ByteSequence bytes){
      // The capacity equals the input length, which is enough when no byte needs escaping; each
      // escape then grows the builder.
      StringBuilder builder = new StringBuilder(bytes.size());

      for(int index = 0; index < bytes.size(); ++index) {
         byte value = bytes.byteAt(index);
         // Bell, backspace, tab, newline, vertical tab, form feed, carriage return, both quote
         // characters and backslash get their short C escapes, so byte 10 becomes \n rather than
         // \012.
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
            // Only bytes from 32 to 126 are copied as they are; for example 65 becomes A, while 31
            // becomes \037.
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
      // The capacity guesses three characters per element plus the two brackets.
      StringBuilder builder = new StringBuilder(length * 3 + 2);
      builder.append("[");

      // Elements are read from array[offset] through array[offset + length - 1]; a length of 0
      // gives "[]".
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
            // StringBuilder.append(Object) writes a null element as the text null.
            builder.append(element);
         }
      }

      builder.append("]");
      return builder.toString();
   }

   public static synchronized int initialize(Context context) {
      // Both methods synchronize on the class, and the monitor is reentrant, so this nested call
      // does not block.
      return initializeRenderer(context);
   }

   /**
    * Loads at most once per process. A load failure returns its error code and leaves
    * rendererLoaded false, so a later call tries again. Once loaded, the method returns 0.
    */
   public static synchronized int initializeRenderer(Context context) {
      // A null context fails here, before any load attempt.
      CommonUtils.checkNotNullWithMessage(context, "Context is null");
      // The preferred renderer is always logged as null.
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
            // cameraFactory is set on every load attempt that gets this far, even if the delegate
            // step below throws and a later call loads again.
            WidgetHelper2.cameraFactory = creator;
            RendererDelegate delegate = proxy.getDelegate();
            // The delegate is kept from the first load and never replaced.
            if (ArrowState.delegate == null) {
               CommonUtils.checkNotNullWithMessage(delegate, "delegate must not be null");
               ArrowState.delegate = delegate;
            }
         } catch (RemoteException e) {
            // This throw comes before rendererLoaded is set, so the next call starts the whole
            // load over.
            throw new RendererWrapException(e, (byte)5);
         }

         // This is set before the type query. A RemoteException in the two transactions below is
         // only logged, is not retried, and leaves rendererType at 1 (LEGACY).
         rendererLoaded = true;

         try {
            // The reply holds a single int, and the parcel is recycled right after that int is
            // read.
            Parcel reply = proxy.transact(proxy.newParcel(), 9);
            int type = reply.readInt();
            reply.recycle();
            // Any value other than 2 leaves rendererType as it was.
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
         // 1 is logged as LEGACY, 2 as LATEST and anything else as null.
         Log.d("wn0", "loadedRenderer: ".concat(loaded != 1 ? loaded != 2 ? "null" : "LATEST" : "LEGACY"));
      }

      // Returns 0 both after a fresh load and when the renderer was already loaded.
      return 0;
   }

   public static CmacPrimitive parseKeyset(String keyset){
       try {
           try {
               tb5 reader = new tb5(new ByteArrayInputStream(keyset.getBytes(tb5.b)));
               byte[] keysetBytes;
               try {
                   // A parse failure of the outer format is reported as "invalid keyset", the same
                   // message as a failure of the inner proto below.
                   keysetBytes = reader.a().getKeysetBytes();
               } catch (ProtoParseException unused) {
                   throw new GeneralSecurityException("invalid keyset");
               }
               try {
                   KeysetTemplates keysetTemplates = KeysetTemplates.INSTANCE;
                   int version = KeysetVersion.CURRENT;
                   // The parse uses KeysetTemplates.registry; a malformed proto falls through to
                   // the "invalid keyset" catch below.
                   KeysetProto parsed = KeysetProto.parseFrom(keysetBytes, KeysetTemplates.registry);
                   // Any key whose material type is 2, 3 or 4 rejects the whole keyset.
                   for (KeyEntry key : (List<KeyEntry>) parsed.getKeysList()) {
                       // Types 5 and 6, and any other value outside 2 to 4, pass this check.
                       if (key.getKeyData().getKeyMaterialTypeValue() == 2 || key.getKeyData().getKeyMaterialTypeValue() == 3 || key.getKeyData().getKeyMaterialTypeValue() == 4) {
                           int materialType = key.getKeyData().getKeyMaterialTypeValue();
                           // The name table maps 2 to UNKNOWN_KEYMATERIAL, 3 to SYMMETRIC, 4 to
                           // ASYMMETRIC_PRIVATE, 5 to ASYMMETRIC_PUBLIC and 6 to REMOTE.
                           String materialName = materialType != 2
                                   ? materialType != 3
                                   ? materialType != 4 ? materialType != 5 ? materialType != 6 ? "UNRECOGNIZED" : "REMOTE" : "ASYMMETRIC_PUBLIC"
                                   : "ASYMMETRIC_PRIVATE" : "SYMMETRIC" : "UNKNOWN_KEYMATERIAL";
                           // For example, a key with material type 3 throws "keyset contains key
                           // material of type SYMMETRIC for type url " followed by that key's URL.
                           throw new GeneralSecurityException("keyset contains key material of type " + materialName + " for type url " + key.getKeyData().getTypeUrl());
                       }
                   }
                   // Reached only when no key in the list has material type 2, 3 or 4.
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
           // The result of rethrow is thrown, so this path never returns normally.
           throw rethrow(thrown);
       }
   }
}

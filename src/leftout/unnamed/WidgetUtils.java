// Members moved unchanged from src/main/java/unnamed/WidgetUtils.java: unreached library internals (see README)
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.logging.Level;
import java.util.logging.Logger;

final class WidgetUtils {
   public static final BufferPool headerCodec = new BufferPool((byte) 28);
   public static final ElementKey bodyCodec = new ElementKey((byte) 10);

   /**
    * A WrappedList yields its unwrapped list and a ListAdapter yields its delegate. Any other list
    * is wrapped in a new adapter.
    */
   public static List asRandomAccessList(List list) {
      // Wrappers are unwrapped instead of wrapped again, so repeated calls never nest adapters.
      // The RandomAccess marker is carried over to the adapter.
      return (List)(list instanceof WrappedList ? ((WrappedList)list).unwrap() : (list instanceof ListAdapter ? ((ListAdapter)list).delegate : (list instanceof RandomAccess ? new RandomAccessListAdapter(list) : new ListAdapter(list))));
   }

   // Reads the object header and returns the position where the object ends.
   public static int readObjectHeader(Parcel parcel) {
      int header = parcel.readInt();
      int size = readHeaderSize(parcel, header);
      // start is recorded only after readHeaderSize returns, so it marks where the object's fields
      // begin. With start 100 and size 24 the object ends at 124, which is accepted while dataSize
      // is at least 124.
      int start = parcel.dataPosition();
      // Only the low 16 bits identify the header; they must equal 0x4F45. The upper bits carry the
      // size that was already read.
      if ((char)header != '\u4f45') {
         String hex = Integer.toHexString(header);
         String message = "Expected object header. Got 0x".concat(String.valueOf(hex));
         throw new ParcelException(message, parcel);
      } else {
         // The returned end is meant for checkFullyRead once all fields of the object have been
         // consumed.
         int end = start + size;
         // The end >= start check rejects a negative size and an int overflow of start + size. The
         // second check keeps the object inside the parcel's data.
         if (end >= start && end <= parcel.dataSize()) {
            return end;
         } else {
            String message = "Size read is invalid start=" + start + " end=" + end;
            throw new ParcelException(message, parcel);
         }
      }
   }

   /**
    * Throws ParcelException when the size taken from header differs from expected. Expected 4 with
    * an actual 8 gives "Expected size 4 got 8 (0x8)".
    */
   public static void validateSize(Parcel parcel, int header, int expected) {
      int actual = readHeaderSize(parcel, header);
      if (actual != expected) {
         String hex = Integer.toHexString(actual);
         String message = "Expected size " + expected + " got " + actual + " (0x" + hex + ")";
         throw new ParcelException(message, parcel);
      }
   }

   // The short and int values are computed at runtime from constant arithmetic.
   public static byte[] buildHeaderBytes() {
      // The result depends only on these constants and on ListUtils.combine; no input is read.
      int remainder = 1037127828 % 1034949299;
      int intValue = (~1070575321 & 0x335e857 | 0x2c3293b0) + (0x3fcfaed9 & 0x63476a4f | 0x68d20698) - 1358657052
              ^ 1555319301 % 382697713;
      int shortValue = (~1529195746 & 0x70a0790 | 0x330b0e) + (0x5b25ace2 & 0x27280493 | 0x30f56b4f) - 940522761 ^ remainder;
      int[] parts = {350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856,
              1275373743};
      int part0 = parts[0];
      int part1 = parts[1];
      int part2 = parts[2];
      int part3 = parts[3];
      int part4 = parts[4];
      int part5 = parts[5];
      int part6 = parts[6];
      int part7 = parts[7];
      int combined = ListUtils.combine(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
      // The buffer is filled as a 2-byte short followed by a 4-byte int, little-endian. Its
      // capacity must be at least 6 bytes, or the puts throw.
      ByteBuffer buffer = ByteBuffer.allocate(part7 % 1275373743 ^ combined);
      // ByteBuffer starts out big-endian, so the order must be set before the puts for it to take
      // effect.
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      buffer.putShort((short) shortValue);
      buffer.putInt(intValue);
      // array() returns the whole backing array, so any capacity past the six written bytes comes
      // back as zeros.
      return buffer.array();
   }

   public static boolean readBoolean(Parcel parcel, int header) {
      // Booleans are stored as a full 4-byte int, and any nonzero value reads as true.
      validateSize(parcel, header, 4);
      boolean result = true;
      if (parcel.readInt() == 0) {
         result = false;
      }
      return result;
   }

   public static byte readByte(Parcel parcel, int header) {
      validateSize(parcel, header, 4);
      // The byte is stored as a 4-byte int, and the cast keeps only its low 8 bits.
      return (byte)parcel.readInt();
   }

   /**
    * The float must have been stored with a size of exactly 4 bytes, which is checked before
    * reading.
    */
   public static float readFloat(Parcel parcel, int header) {
      validateSize(parcel, header, 4);
      return parcel.readFloat();
   }

   public static Float readFloatObject(Parcel parcel, int header) {
      int size = readHeaderSize(parcel, header);
      // A zero size means a null Float. Any other size must be exactly 4, or validateSizeArg
      // throws.
      if (size == 0) {
         return null;
      } else {
         validateSizeArg(parcel, size, 4);
         return parcel.readFloat();
      }
   }

   /**
    * Reads a 4-byte int only after validateSize has confirmed the stored size.
    */
   public static int readInt(Parcel parcel, int header) {
      validateSize(parcel, header, 4);
      return parcel.readInt();
   }

   /**
    * A long requires a stored size of exactly 8, so a 4-byte field throws here instead of being
    * read past its end.
    */
   public static long readLong(Parcel parcel, int header) {
      validateSize(parcel, header, 8);
      return parcel.readLong();
   }

   /**
    * Pass the end returned by readObjectHeader. A reader that skips a field or reads one too many
    * leaves the position elsewhere and fails here.
    */
   public static void checkFullyRead(Parcel parcel, int end) {
      int position = parcel.dataPosition();
      // Any mismatch throws, whether the fields stopped short of end or ran past it.
      if (position != end) {
         String message = "Overread allowed size end=".concat(String.valueOf(end));
         ParcelException exception = new ParcelException(message, parcel);
         throw exception;
      }
   }

   // Feeds every line to the callback and closes the reader afterwards, also on failure.
   public static final void forEachLine(BufferedReader reader, LineCallback callback) {
      try {
         try {
            LineReaderAdapter adapter = new LineReaderAdapter(reader, (byte)2);
            Iterator iterator = (new LineSequence(adapter)).iterator();

            while (iterator.hasNext()) {
               Object line = iterator.next();
               // Lines arrive one at a time in reading order. An exception from the callback stops
               // the loop and takes the close-and-rethrow path below.
               callback.invoke(line);
            }
         } catch (Throwable e) {
            try {
               // The finally closes the reader with closeSafely while e is still propagating, so
               // the original failure is what reaches the outer catch.
               throw e;
            } finally {
               IoUtils.closeSafely(reader, e);
            }
         }
         // The reader is closed here only on success. The failure path closes it through
         // closeSafely before rethrowing.
         reader.close();
      } catch (Throwable thrown) {
         // Checked exceptions from the reader pass through unchanged without being declared.
         // rethrowUnchecked always throws, so this throw is never reached.
         throw rethrowUnchecked(thrown);
      }
   }

   // Parses the Cache-Control and Pragma headers into a cache policy.
   public static CachePolicy parseCacheControl(HeaderList headers) {
      int size = headers.size();
      boolean canUseHeaderValue = true;
      String headerValue = null;
      boolean noCache = false;
      boolean noStore = false;
      // -1 marks a duration that was not given.
      int maxAgeSeconds = -1;
      int sMaxAgeSeconds = -1;
      boolean isPrivate = false;
      boolean isPublic = false;
      boolean mustRevalidate = false;
      int maxStaleSeconds = -1;
      int minFreshSeconds = -1;
      boolean onlyIfCached = false;
      boolean noTransform = false;
      boolean immutable = false;

      for (int index = 0; index < size; ++index) {
         String name = headers.nameAt(index);
         String value = headers.valueAt(index);
         if (StringMatch.matches(name, "Cache-Control", true)) {
            if (headerValue == null) {
               headerValue = value;
            } else {
               canUseHeaderValue = false;
            }
         } else {
            if (!StringMatch.matches(name, "Pragma", true)) {
               continue;
            }
            canUseHeaderValue = false;
         }

         // Each pass reads one directive and its optional parameter, then advances pos past them.
         // Repeated directives overwrite earlier ones, so with two max-age values the last wins.
         int pos = 0;
         while (pos < value.length()) {
            int length = value.length();
            int tokenEnd = pos;
            while (true) {
               if (tokenEnd >= length) {
                  tokenEnd = value.length();
                  break;
               }
               // A directive name ends at '=', ',' or ';'. For "max-age=60, no-cache" the first
               // name is "max-age".
               if (StringScan.containsChar("=,;", value.charAt(tokenEnd))) {
                  break;
               }
               tokenEnd++;
            }

            String directive = StringScan.trim(value.substring(pos, tokenEnd)).toString();
            String parameter;
            // Only a '=' introduces a parameter. A ',' or ';' ends the directive with a null
            // parameter.
            if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
               tokenEnd++;
               byte[] sharedBytes = HexUtils.SHARED_BYTES;
               // Spaces and tabs after '=' are skipped before the parameter starts.
               int valueLength = value.length();
               while (true) {
                  if (tokenEnd >= valueLength) {
                     tokenEnd = value.length();
                     break;
                  }
                  char current = value.charAt(tokenEnd);
                  if (current != ' ' && current != '\t') {
                     break;
                  }
                  tokenEnd++;
               }

               // A quoted parameter runs to the next quote, and parsing resumes just after that
               // closing quote.
               if (tokenEnd < value.length() && value.charAt(tokenEnd) == '"') {
                  tokenEnd++;
                  int closingQuote = StringScan.indexOf(value, '"', tokenEnd, 4);
                  parameter = value.substring(tokenEnd, closingQuote);
                  pos = closingQuote + 1;
               } else {
                  int remainingLength = value.length();
                  pos = tokenEnd;
                  while (true) {
                     if (pos >= remainingLength) {
                        pos = value.length();
                        break;
                     }
                     if (StringScan.containsChar(",;", value.charAt(pos))) {
                        break;
                     }
                     pos++;
                  }
                  // An unquoted parameter runs to the next ',' or ';' and is trimmed. "max-age=60
                  // , private" gives "60", then an empty directive at the comma that matches
                  // nothing, and then "private".
                  parameter = StringScan.trim(value.substring(tokenEnd, pos)).toString();
               }
            } else {
               // This steps past the separator. At the end of the value it moves pos past the
               // length, which ends the loop.
               tokenEnd++;
               pos = tokenEnd;
               parameter = null;
            }

            if ("no-cache".equalsIgnoreCase(directive)) {
               noCache = true;
            } else if ("no-store".equalsIgnoreCase(directive)) {
               noStore = true;
            } else if ("max-age".equalsIgnoreCase(directive)) {
               maxAgeSeconds = HexUtils.parseSeconds(-1, parameter);
            } else if ("s-maxage".equalsIgnoreCase(directive)) {
               sMaxAgeSeconds = HexUtils.parseSeconds(-1, parameter);
            } else if ("private".equalsIgnoreCase(directive)) {
               isPrivate = true;
            } else if ("public".equalsIgnoreCase(directive)) {
               isPublic = true;
            } else if ("must-revalidate".equalsIgnoreCase(directive)) {
               mustRevalidate = true;
            } else if ("max-stale".equalsIgnoreCase(directive)) {
               // A bare max-stale with no seconds defaults to Integer.MAX_VALUE. The other
               // durations fall back to -1.
               maxStaleSeconds = HexUtils.parseSeconds(Integer.MAX_VALUE, parameter);
            } else if ("min-fresh".equalsIgnoreCase(directive)) {
               minFreshSeconds = HexUtils.parseSeconds(-1, parameter);
            } else if ("only-if-cached".equalsIgnoreCase(directive)) {
               onlyIfCached = true;
            } else if ("no-transform".equalsIgnoreCase(directive)) {
               noTransform = true;
            } else if ("immutable".equalsIgnoreCase(directive)) {
               // Unknown directives are ignored without error.
               immutable = true;
            }
         }
      }

      // The header value is null whenever canUseHeaderValue was cleared, even if a Cache-Control
      // value was seen.
      String resultHeaderValue = canUseHeaderValue ? headerValue : null;
      return new CachePolicy(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, resultHeaderValue);
   }

   /**
    * Performs the same check as validateSize, but on a size that was already read. This lets
    * readFloatObject test for zero before enforcing 4 without reading the header size twice.
    */
   public static void validateSizeArg(Parcel parcel, int actual, int expected) {
      if (actual != expected) {
         String hex = Integer.toHexString(actual);
         String message = "Expected size " + expected + " got " + actual + " (0x" + hex + ")";
         throw new ParcelException(message, parcel);
      }
   }

   /**
    * Failures to parse the serialized bytes surface only as a GeneralSecurityException with the
    * IOException as its cause.
    */
   public static KeyHandle parseSerializedKey(byte[] serializedKey) throws GeneralSecurityException {
        KeysetProto registryKeyset;
		try {
			KeysetTemplates templates = KeysetTemplates.DEFAULT;
            int version = KeysetVersion.VALUE;
            registryKeyset = KeysetProto.parse(serializedKey, KeysetTemplates.PARSE_REGISTRY);
		} catch (IOException e) {
			throw new GeneralSecurityException("Failed to parse proto", e);
        }
        KeyRegistry keyRegistry = KeyRegistry.INSTANCE;
        MultiRoleWrapper protoSchema = MultiRoleWrapper.fromProto(registryKeyset);
        RegistrySnapshot snapshot = (RegistrySnapshot) keyRegistry.providers.get();
        KeyHandle newKey = null;
        // The lookup key pairs the MultiRoleWrapper class with the keyset's primary, which must be
        // a HexBytes or the cast throws.
        KeyIdentifier keyIdentifier = new KeyIdentifier(MultiRoleWrapper.class, (HexBytes) protoSchema.primary);
		// The registry creates the key only when it has a creator for the primary's identifier.
		// Otherwise the parsed keyset is wrapped directly.
		if (snapshot.keyCreators.containsKey(keyIdentifier)) {
            newKey = keyRegistry.createKey(protoSchema);
        } else {
			newKey = new KeyWrapper(protoSchema);
		}
        return newKey;
    }
}

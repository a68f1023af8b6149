// Members moved unchanged from src/main/java/unnamed/DurationConverter.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.Data.CityItem;
import app.Widget.Widgets.W6.W6;
import app.Widget.Widgets.W6.W6_Config;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * Static helpers with no shared state: time-unit conversion, content-type parsing, a padding
 * length check, AAC audio config parsing, nonnegative big-integer encoding, word shingle hashing
 * with top-N selection, and SHA-256 certificate pins. Most range and parse failures are reported
 * through logging helpers and answered with null or 0. Malformed audio headers throw
 * AudioFormatException instead.
 */
final class DurationConverter {
    public static final StateToken REMOVED_TASK_TOKEN = new StateToken("REMOVED_TASK", (byte) 5);
    public static final StateToken CLOSED_EMPTY_TOKEN = new StateToken("CLOSED_EMPTY", (byte) 5);

    /**
     * Indexed by the 4-bit sampling frequency index; only 0 to 12 are valid, since 13 and 14 are
     * rejected and 15 means an explicit frequency.
     */
    public static final int[] SAMPLE_RATES = {
            96000,
            88200,
            64000,
            48000,
            44100,
            32000,
            24000,
            22050,
            16000,
            12000,
            11025,
            8000,
            7350,
    };

    /**
     * Indexed by the 4-bit channel configuration, so any read value 0 to 15 is in range; -1 marks
     * values that parseAudioSpecificConfig rejects.
     */
    public static final int[] CHANNEL_CONFIG_MAP = {
            0, 1, 2, 3, 4, 5, 6, 8,
            -1, -1, -1, 7, 8, -1, 8, -1
    };

    /**
     * Multiplies when the target unit is finer, and otherwise divides. Seconds to milliseconds
     * gives factor 1000, so 2.0 becomes 2000.0. Milliseconds to seconds gives factor 0, so 2000.0
     * is divided by 1000.
     */
    public static final double convertDuration(double duration, vv sourceUnit, vv targetUnit) {
        TimeUnit toJavaTimeUnit = targetUnit.c;
        TimeUnit fromJavaTimeUnit = sourceUnit.c;
        // TimeUnit.convert truncates, so a coarser target yields factor 0. The else branch then
        // divides by the reverse factor, which is at least 1 in that case. Equal units give factor
        // 1 and leave the value unchanged.
        long conversionFactor = toJavaTimeUnit.convert(1, fromJavaTimeUnit);
        if (conversionFactor > 0) {
            return duration * conversionFactor;
        } else {
            return duration / fromJavaTimeUnit.convert(1, toJavaTimeUnit);
        }
    }

    /**
     * A missing type/subtype is reported and null returned; a malformed parameter throws
     * IllegalArgumentException instead. Type and subtype are lower-cased, and parameters are
     * stored as alternating attribute/value entries.
     */
    public static ContentTypeValue parseContentType(String string) {
        String type;
        String subtype;
        // lookingAt anchors at the start but not the end, which leaves the text after the subtype
        // for the parameter loop.
        Matcher typeSubtypeMatcher = ContentTypeValue.TYPE_SUBTYPE.matcher(string);
        if (!typeSubtypeMatcher.lookingAt()) {
            Log2.reportParseError(TextConcat.concatWithChar('"', "No subtype found for: \"", string));
            return null;
        }
        String group = typeSubtypeMatcher.group(1);
        type = group.toLowerCase(Locale.US);
        group = typeSubtypeMatcher.group(2);
        subtype = group.toLowerCase(Locale.US);
        ArrayList parameterList = new ArrayList();
        Matcher parameterMatcher = ContentTypeValue.PARAMETER.matcher(string);
        for (int s = typeSubtypeMatcher.end(); s < string.length(); s = parameterMatcher.end()) {
            // Each pass limits the parameter matcher to the unparsed tail, and the loop resumes at
            // the end of the last match, so parameters must follow one another with no unmatched
            // text between them.
            parameterMatcher.region(s, string.length());
            if (!parameterMatcher.lookingAt()) {
                throw new IllegalArgumentException(
                        ("Parameter is not formatted correctly: \"" + string.substring(s) + "\" for: \"" + string + '\"').toString());
            }
            String parameterAttribute = parameterMatcher.group(1);
            // A match without an attribute only consumes separator text.
            if (parameterAttribute == null) {
                s = parameterMatcher.end();
            } else {
                String parameterValue = parameterMatcher.group(2);
                // When group 2 did not match, the value comes from group 3. Single quotes are
                // stripped only when something lies between them, so "''" is kept as is.
                if (parameterValue == null) {
                    parameterValue = parameterMatcher.group(3);
                } else if (StringHelpers.startsWith(parameterValue, "'", false) && parameterValue.endsWith("'") && parameterValue.length() > 2) {
                    parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                }
                // Attribute names keep their case; only the type and subtype were lower-cased.
                parameterList.add(parameterAttribute);
                parameterList.add(parameterValue);
            }
        }
        return new ContentTypeValue(string, (String[]) parameterList.toArray(new String[0]));
    }

    /**
     * Turns the IllegalArgumentException from a malformed parameter into null.
     */
    public static ContentTypeValue tryParseContentType(String value) {
        // Null therefore covers both a missing subtype and a malformed parameter.
        try {
            return parseContentType(value);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        return null;
    }

    public abstract Object process(EventInput input, cn output);

    /**
     * Returns the bytes left after the padding. Bit 0x8 in type takes one byte of length for the
     * pad count. With length 100, that bit set and payloadLen 10, max is 99 and 89 is returned.
     * Overflow is reported and 0 returned.
     */
    public static int checkPadding(int length, int type, int payloadLen) {
        int max = length;
        if ((type & 8) != 0) {
            max = length - 1;
        }
        // payloadLen equal to max is accepted and returns 0. The error path also returns 0, for
        // example with length 10, no 0x8 bit and payloadLen 11.
        boolean z = payloadLen <= max;
        if (z) {
            return max - payloadLen;
        }
        CrashReporter.reportError(StringBuilders.formatIntPair(payloadLen, max, "PROTOCOL_ERROR padding ", " > remaining length "));
        return 0;
    }

    /**
     * toByteArray is two's complement, so 128 gives {0x00, 0x80} with a leading sign byte kept.
     */
    public static byte[] toMagnitudeBytes(BigInteger signum) {
        // Zero counts as nonnegative and gives the single byte {0x00}.
        if (signum.signum() != -1) {
            return signum.toByteArray();
        }

        Log2.reportNegativeValue("n must not be negative");
        return null;
    }

    public static final ByteConstantHolder HOLDER_EIGHT = new ByteConstantHolder((byte) 8);
    public static final ByteConstantHolderSeven HOLDER_SEVEN = new ByteConstantHolderSeven((byte) 7);

    public static void checkEntryNotNull(Object key, Object value) {
        // A null key is reported together with the value's text. A non-null key with a null value
        // is reported as "null value in entry: key=null". When both are non-null, the method
        // returns silently.
        if (key != null) {
            if (value != null) {
                return;
            }
            String keyText = key.toString();
            int length = keyText.length();
            // The 26 covers the fixed text: 21 characters of prefix plus 5 of "=null".
            Log2.reportNullEntry(TextConcat.appendParts(new StringBuilder(length + 26), "null value in entry: ", keyText, "=null"));
            return;
        }
        Log2.reportNullEntry("null key in entry: null=".concat(String.valueOf(value)));
    }

    /**
     * A missing key gives defaultValue, but a value of the wrong type is logged and gives null,
     * not the default.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        // Bundle.get gives null both for an absent key and for a key stored with null, so both
        // cases yield defaultValue.
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom accepts subclasses, so passing Object.class as type accepts every
        // non-null value.
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        String expectedName = type.getCanonicalName();
        String actualName = value.getClass().getCanonicalName();
        PropertyLogger.logError(StringBuilders.concatThree(StringBuilders.concatFive("Invalid conditional user property field type. '", key, "' expected [", expectedName,
                "] but was ["), actualName, "]"));
        return null;
    }

    /**
     * Big-endian, left-padded with zeros to size bytes. 255 with size 1 gives {0x00, 0xFF}, whose
     * sign byte is dropped. 1 with size 4 gives {0, 0, 0, 1}.
     */
    public static byte[] toFixedBytes(BigInteger signum, int size) {
        if (signum.signum() != -1) {
            byte[] byteArray = signum.toByteArray();
            int length = byteArray.length;
            if (length == size) {
                return byteArray;
            }
            // A length of size + 1 arises when toByteArray added a sign byte. If that first byte
            // is non-zero, the value needs more than size bytes: 256 with size 1 gives {0x01,
            // 0x00} and is rejected.
            if (length <= size + 1) {
                if (length == size + 1) {
                    if (byteArray[0] == 0) {
                        return Arrays.copyOfRange(byteArray, 1, length);
                    }
                    ValueChecks.reportOutOfRange("integer too large");
                    return null;
                } else {
                    // A shorter array is copied into the tail of a zeroed array, at offset size -
                    // length.
                    byte[] bArr2 = new byte[size];
                    int i = size - length;
                    System.arraycopy(byteArray, 0, bArr2, i, length - 0);
                    return bArr2;
                }
            } else {
                // Two or more bytes over size always means the value does not fit.
                ValueChecks.reportOutOfRange("integer too large");
                return null;
            }
        } else {
            Log2.reportNegativeValue("integer must be nonnegative");
            return null;
        }
    }

    /**
     * Joins words[start] to words[start + shingleSize - 1] with single spaces. With {"a","b","c"},
     * start 1 and size 2, the result is "b c". A window past the end gives "".
     */
    public static String buildShingle(String[] words, int start, int shingleSize) {
        // The window needs start + shingleSize words. With three words, start 2 and size 2, the
        // window ends past the array and "" is returned.
        if (words.length < start + shingleSize) {
            int clientState = zze.zza;
            zzo.zzf("Unable to construct shingle");
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < start + shingleSize - 1; i++) {
                builder.append(words[i]);
                builder.append(' ');
            }
            // The last word is appended after the loop, so no trailing space is left.
            builder.append(words[start + shingleSize - 1]);
            return builder.toString();
        }
    }

    /**
     * Builds a certificate pin of the form "sha256/" followed by the Base64 of the SHA-256 digest
     * of the certificate's public key.
     */
    public static String pinSha256(X509Certificate x509Certificate) {
        StringBuilder builder = new StringBuilder("sha256/");
        DigestHasher empty = DigestHasher.EMPTY;
        byte[] encoded = x509Certificate.getPublicKey().getEncoded();
        int length = encoded.length;
        // The encoded public key bytes are copied and hashed, and digest("SHA-256").data is the
        // 32-byte hash of that copy.
        ArrayBounds.checkOffsetAndCount(encoded.length, 0L, length);
        byte[] digest = new DigestHasher(ArrayCopies.copyOf(length, encoded)).digest("SHA-256").data;
        byte[] alphabet = Base64Alphabet.BASE64;
        // A 32-byte SHA-256 digest gives 30 bytes in full groups plus 2 left over, so 44 output
        // characters ending in one '='.
        byte[] out = new byte[(digest.length + 2) / 3 * 4];
        int fullEnd = digest.length - digest.length % 3;
        int in = 0;
        int pos = 0;
        while (in < fullEnd) {
            byte b0 = digest[in];
            byte b1 = digest[in + 1];
            byte b2 = digest[in + 2];
            in += 3;
            // Masking with 0xff keeps negative bytes from sign-extending before the shift.
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            // Each group of three input bytes splits into four 6-bit indices: the top 6 bits of
            // b0; the low 2 bits of b0 with the top 4 of b1; the low 4 bits of b1 with the top 2
            // of b2; and the low 6 bits of b2.
            out[pos + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[pos + 2] = alphabet[(b1 & 0xf) << 2 | (b2 & 0xff) >> 6];
            out[pos + 3] = alphabet[b2 & 0x3f];
            pos += 4;
        }
        // Encode the trailing one or two bytes with '=' padding
        int remainder = digest.length - fullEnd;
        // One leftover byte gives 2 alphabet characters plus two '=', and two leftover bytes give
        // 3 characters plus one '='. A remainder of 0 writes nothing more.
        if (remainder == 1) {
            byte b0 = digest[in];
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            out[pos + 1] = alphabet[(b0 & 3) << 4];
            // 61 is the ASCII code of '='.
            out[pos + 2] = 61;
            out[pos + 3] = 61;
        } else if (remainder == 2) {
            byte b0 = digest[in];
            byte b1 = digest[in + 1];
            out[pos] = alphabet[(b0 & 0xff) >> 2];
            out[pos + 1] = alphabet[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[pos + 2] = alphabet[(b1 & 0xf) << 2];
            out[pos + 3] = 61;
        }
        return builder.append(new String(out, TextCharsets.DEFAULT)).toString();
    }

    public static int parseSamplingFrequency(BitReader rh) throws AudioFormatException {
        // Four bits select the index, and indexes 0 to 12 are looked up in SAMPLE_RATES, so index
        // 3 gives 48000.
        int freqIdx = rh.readBits(4);
        // Index 15 means a 24-bit frequency follows explicitly; 13 and 14 are rejected.
        if (freqIdx == 15) {
            // Checking bitsLeft first makes a truncated explicit frequency throw the malformed
            // error.
            if (rh.bitsLeft() < 24) {
                throw AudioFormatException.malformed(null, "AAC header insufficient data");
            }
            int freq = rh.readBits(24);
            return freq == 0 ? 0 : freq;
        } else if (freqIdx < 13) {
            return SAMPLE_RATES[freqIdx];
        } else {
            throw AudioFormatException.malformed(null, "AAC header wrong Sampling Frequency Index");
        }
    }

    public static AudioConfig parseAudioSpecificConfig(BitReader r, boolean shortRateFlag) throws AudioFormatException {
        int rawAudioObjectType = r.readBits(5);
        // Object type 31 is an escape: the real type is 32 plus the next 6 bits.
        if (rawAudioObjectType == 31) {
            rawAudioObjectType = r.readBits(6) + 32;
        }
        // Fields are read in bitstream order: object type, then frequency, then channel
        // configuration.
        int sampleRate = parseSamplingFrequency(r);
        int channelConfig = r.readBits(4);

        // typeDigits plus 8 sizes the builder for the eight characters of "mp4a.40." and the
        // number, so type 2 needs 9 and gives "mp4a.40.2".
        int typeDigits = String.valueOf(rawAudioObjectType).length();
        // The codec string uses the first object type. It is built before the SBR/PS replacement
        // below, so type 5 yields "mp4a.40.5".
        String mimeBase = StringBuilders.appendIntTo(rawAudioObjectType, "mp4a.40.", new StringBuilder(typeDigits + 8));

        // SBR / PS: the extension sampling frequency and the real object type follow
        if (rawAudioObjectType == 5 || rawAudioObjectType == 29) {
            sampleRate = parseSamplingFrequency(r);
            int extensionType = r.readBits(5);
            rawAudioObjectType = extensionType == 31
                    ? r.readBits(6) + 32
                    : extensionType;

            // Only extension type 22 carries another 4-bit channel configuration, which replaces
            // the one read before.
            if (rawAudioObjectType == 22) {
                channelConfig = r.readBits(4);
            }
        }

        // The type-specific fields below are read only when shortRateFlag is set; otherwise
        // parsing stops after the channel configuration.
        if (shortRateFlag) {
            // This check uses the object type after any SBR/PS replacement, so an extension type
            // outside the list throws unsupported.
            switch (rawAudioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    break;
                default:
                    throw AudioFormatException.unsupported("Unsupported audio object type: " + rawAudioObjectType);
            }

            // A set frameLengthFlag only logs a warning, and parsing continues.
            if (r.readBit()) {
                AudioLogger.warn("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            // When this bit is set, 14 more bits follow and are skipped.
            if (r.readBit()) {
                r.skipBits(14);
            }
            boolean dependsOnCoreCoder = r.readBit();
            // A channel configuration of 0 is accepted only when shortRateFlag is false, where it
            // maps to 0 channels.
            if (channelConfig == 0) {
                // The caller receives null here rather than an exception, after dependsOnCoreCoder
                // has already been read.
                AudioConfigChecks.reportInvalidChannelConfig();
                return null;
            }

            if (rawAudioObjectType == 6) {
                r.skipBits(3);
            } else if (rawAudioObjectType == 20) {

                r.skipBits(3);
            }
            // Fields are skipped in bitstream order, and the final 1-bit skip applies to every
            // type under this flag.
            if (dependsOnCoreCoder) {
                if (rawAudioObjectType == 22) {
                    r.skipBits(16);
                }

                if (rawAudioObjectType == 17 ||
                        rawAudioObjectType == 19 ||
                        rawAudioObjectType == 20 ||
                        rawAudioObjectType == 23) {

                    r.skipBits(3);
                }
                r.skipBits(1);
            }

            switch (rawAudioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = r.readBits(2);
                    // Only epConfig 0 and 1 are accepted.
                    if (epConfig == 2 || epConfig == 3) {
                        // The 22 matches the length of "Unsupported epConfig: ".
                        int capacity = StringSizes.capacityFor(epConfig, 22);
                        throw AudioFormatException.unsupported(new StringBuilder(capacity).append("Unsupported epConfig: ").append(epConfig).toString());
                    }
                    break;

                default:
                    break;
            }
        }

        // channelConfig is always a 4-bit value, so the index is in range; for example, 11 maps to
        // 7 channels and 7 maps to 8.
        int channelCount = CHANNEL_CONFIG_MAP[channelConfig];
        if (channelCount == -1) {
            throw AudioFormatException.malformed(null, null);
        }

        // The sample rate may be the SBR/PS extension rate, while mimeBase still names the first
        // object type.
        return new AudioConfig(sampleRate, channelCount, mimeBase);
    }

    /**
     * Polynomial hash modulo 1073807359 with base 16785407. Adding 2147483647 lifts any int-range
     * hash to non-negative. hash stays below 2^30, so hash*16785407 stays below 2^54 and fits a
     * long.
     */
    public static long hashShingles(int shingleSize, String[] tokens) {
        // tokens[0] is read even when shingleSize is 0 or 1, and in those cases its reduced hash
        // alone is returned. tokens needs at least shingleSize entries.
        int i = 1;
        long hash = (StringHasher.hash(tokens[0]) + 2147483647L) % 1073807359L;
        while (i < shingleSize) {
            // Each step multiplies the running hash by the base and adds the next token's reduced
            // hash, all modulo 1073807359, so the order of the tokens changes the result.
            long x = (hash * 16785407) % 1073807359L;
            hash = (x + (StringHasher.hash(tokens[i]) + 2147483647L) % 1073807359L) % 1073807359L;
            i++;
        }
        return hash;
    }

    /**
     * Keeps at most maxShingleCount candidates, with the head as the lowest ranked. When full, a
     * candidate enters only if its score and position are both at least the head's, which is then
     * evicted. Equal candidates are not added twice.
     */
    public static void offerCandidate(int maxShingleCount, long shingleHash, String shingle, int occurrenceCount, PriorityQueue<ScoredCandidate> queue) {
        ScoredCandidate candidateRank = new ScoredCandidate(occurrenceCount, shingleHash, shingle);
        // The || short-circuits, so peek is read only when the queue is full.
        if (queue.size() != maxShingleCount || queue.peek().score <= occurrenceCount && queue.peek().position <= shingleHash) {
            if (!queue.contains(candidateRank)) {
                queue.add(candidateRank);
                // Polling after the add removes the lowest-ranked entry, which can be the
                // candidate just added.
                if (queue.size() > maxShingleCount) {
                    queue.poll();
                }
            }
        }
    }
}

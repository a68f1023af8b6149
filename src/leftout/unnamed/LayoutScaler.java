// Members moved unchanged from src/main/java/unnamed/LayoutScaler.java: unreached library internals (see README)
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InputEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W5.W5;

import java.io.Serializable;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for tooltips, IP and host parsing, UTF-8 sizing, encoded durations and
 * continuation resumption. It also holds compare-and-set helpers for PendingResult and three
 * abstract methods that subclasses supply.
 */
abstract class LayoutScaler {
    public static final NamedMarker undefinedMarker = new NamedMarker("UNDEFINED", (byte) 5);
    public static final NamedMarker reusableClaimedMarker = new NamedMarker("REUSABLE_CLAIMED", (byte) 5);

    public static final ByteWrapper dispatcherHolder = new ByteWrapper((byte) 4);

    public static final ElementKey reusableQueue = new ElementKey((byte) 15);

    /**
     * Sets or clears the tooltip of a view, and empty or null text clears it.
     */
    public static void setTooltip(final View view, final CharSequence text) {
        // From API 26 the platform tooltip is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later only the platform call is made, and the TooltipHelper statics
            // are neither read nor changed.
            PopupMessages.setViewTooltipText(view, text);
        } else {
            // A helper already active for this view is dropped before the text changes.
            if (TooltipHelper.activeHelper != null && TooltipHelper.activeHelper.view == view) {
                TooltipHelper.setActive(null);
            }
            if (TextUtils.isEmpty(text)) {
                if (TooltipHelper.pendingHelper != null && TooltipHelper.pendingHelper.view == view) {
                    // A helper in pendingHelper that belongs to this view is hidden, since the
                    // view is about to lose its tooltip.
                    TooltipHelper.pendingHelper.hide();
                }
                // Clearing the long-click and hover listeners stops the view from raising a
                // tooltip on long press or hover.
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                // The new helper is not kept in a local or a field here, so whatever keeps it
                // alive and attached to the view happens in its constructor.
                new TooltipHelper(view, text);
            }
        }
    }

    // Parses an IPv6 literal (optionally with an embedded IPv4 tail) from input[pos, limit).
    public static final InetAddress parseIpv6(int pos, int limit, String input) {
        // Malformed input within [pos, limit) returns null rather than throwing.
        try {
            // address collects the 16 bytes, two per hex group. addressLevel is the index of the
            // next byte to fill, so a value of 16 means all eight groups are present.
            byte[] address = new byte[16];
            int addressLevel = 0;
            // compress stays -1 until '::' is seen, and a second '::' returns null.
            int compress = -1;
            // groupStart is where the digits of the current group begin, and it is also where IPv4
            // parsing restarts.
            int groupStart = -1;
            while (pos < limit) {
                if (addressLevel == 16) {
                    return null;
                }
                int partialAddressEnd = pos + 2;
                // '::' is checked first so that its second ':' is not taken as a group separator.
                if (partialAddressEnd <= limit && HostUtils.startsWithAt(pos, input, "::", false)) {
                    if (compress != -1) {
                        return null;
                    }
                    // '::' advances the level by one group, as if it were a zero group, so it must
                    // replace at least one group. Eight explicit groups plus '::' hit the 16-byte
                    // check at the top of the loop and fail.
                    addressLevel += 2;
                    // compress marks where the zero run goes. Groups parsed after it are moved to
                    // the end of the array once parsing finishes.
                    compress = addressLevel;
                    // A trailing '::' ends parsing. The zero run then fills from compress to the
                    // end, as in '1::'.
                    if (partialAddressEnd == limit) {
                        break;
                    }
                    groupStart = partialAddressEnd;
                } else {
                    // Every group after the first must follow a ':', and the first group has no
                    // separator to skip.
                    if (addressLevel != 0) {
                        if (!HostUtils.startsWithAt(pos, input, ":", false)) {
                            if (HostUtils.startsWithAt(pos, input, ".", false)) {
                                int byteIndex;
                                // A '.' after a group means the digits just read as hex were
                                // really the first IPv4 byte. Parsing restarts at that group's
                                // start and overwrites the group's two bytes.
                                int firstByte = byteIndex = addressLevel - 2;
                                int cursor;
                                for (; groupStart < limit; groupStart = cursor) {
                                    if (byteIndex == 16) {
                                        return null;
                                    }
                                    // After the first IPv4 byte, each byte must be preceded by a
                                    // '.'.
                                    if (byteIndex != firstByte) {
                                        if (input.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int decimalByte = 0;
                                    for (cursor = groupStart; cursor < limit; cursor++) {
                                        char c = input.charAt(cursor);
                                        // Digits are read until the first char outside '0'–'9'.
                                        if (WidgetHelper.compare(c, 48) < 0 || WidgetHelper.compare(c, 57) > 0) {
                                            break;
                                        }
                                        // Leading zeros are rejected: '0' alone is a valid byte,
                                        // '01' is not.
                                        if (decimalByte == 0 && groupStart != cursor) {
                                            return null;
                                        }
                                        decimalByte = decimalByte * 10 + c - 48;
                                        if (decimalByte > 255) {
                                            return null;
                                        }
                                    }
                                    // An empty byte, as in '::1.2..4', returns null.
                                    if (cursor - groupStart == 0) {
                                        return null;
                                    }
                                    address[byteIndex] = (byte) decimalByte;
                                    byteIndex++;
                                }
                                if (byteIndex == addressLevel + 2) {
                                    addressLevel += 2;
                                    break;
                                }
                            }
                            // Any other char after a group, or a dotted tail with the wrong byte
                            // count, returns null.
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                int hextet = 0;
                for (pos = groupStart; pos < limit; pos++) {
                    // decodeDigit gives -1 for a char that is not a hex digit, and that ends the
                    // group.
                    int hexDigit = HexCodec.decodeDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    // Each hex digit shifts in four bits, so 'ffff' gives 65535.
                    hextet = (hextet << 4) + hexDigit;
                }
                int groupLength = pos - groupStart;
                // A hex group needs one to four digits, which also keeps its value within 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int nextLevel = addressLevel + 1;
                // The group is stored big-endian, with the high byte at addressLevel and the low
                // byte after it.
                address[addressLevel] = (byte) (0xff & hextet >>> 8);
                addressLevel += 2;
                address[nextLevel] = (byte) (hextet & 0xff);
            }
            // Without '::' all eight groups are required. With it, the groups after the '::' slide
            // to the end and the gap is zero-filled. For '1::2' the level is 6 and compress is 4,
            // so bytes 4–5 move to 14–15 and bytes 4–13 become zero.
            if (addressLevel != 16) {
                if (compress == -1) {
                    return null;
                }
                int tailLength = addressLevel - compress;
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compress, 16 - addressLevel + compress, (byte) 0);
            }
            // getByAddress declares UnknownHostException only for an illegal length, and this
            // array is always 16 bytes. The catch only satisfies the checked-exception rule and
            // rethrows unchanged.
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns the canonical form of a host: compressed IPv6, dotted IPv4 or lower-case ASCII name.
    public static final String canonicalizeHost(String host) {
        // Any colon sends the host to IPv6 parsing. A bracketed literal is parsed without its
        // brackets, and an unparsable one yields null.
        if (StringUtils.contains(host, ":", false)) {
            InetAddress bTestHostAddress;
            if (HostUtils.startsWith(host, "[", false) && host.endsWith("]")) {
                // For '[::1]' only the text between the brackets is parsed.
                bTestHostAddress = parseIpv6(1, host.length() - 1, host);
            } else {
                bTestHostAddress = parseIpv6(0, host.length(), host);
            }
            // A null parse falls through to the final return null.
            if (bTestHostAddress != null) {
                byte[] address = bTestHostAddress.getAddress();
                if (address.length != 16) {
                    if (address.length == 4) {
                        return bTestHostAddress.getHostAddress();
                    }
                    Assertions.illegalArgument(TextJoiner.join('\'', "Invalid IPv6 address: '", host));
                    return null;
                }
                // The scan steps through the address one two-byte group at a time. longestGapStart
                // stays -1 when there is no run of two or more zero groups, and then no '::' is
                // written.
                int newLongestCompressionGap = 0;
                int longestGapStart = -1;
                int longestGapSize = 0;
                while (newLongestCompressionGap < address.length) {
                    int currentGapStart = newLongestCompressionGap;
                    // Extends the run while the group at currentGapStart is zero, and the bound of
                    // 16 stops it at the end of the address.
                    while (currentGapStart < 16 && address[currentGapStart] == 0 && address[currentGapStart + 1] == 0) {
                        currentGapStart += 2;
                    }
                    int gapSize = currentGapStart - newLongestCompressionGap;
                    // Only runs of two or more zero groups are compressed, and on a tie the first
                    // run wins. 2001:db8:0:0:1:0:0:1 becomes 2001:db8::1:0:0:1.
                    if (gapSize > longestGapSize && gapSize >= 4) {
                        longestGapStart = newLongestCompressionGap;
                        longestGapSize = gapSize;
                    }
                    // Skips the zero run and the nonzero group that ended it. At the end of the
                    // address this lands past 16 and ends the loop.
                    newLongestCompressionGap = currentGapStart + 2;
                }
                HostBuilder hostBuilder = new HostBuilder();
                int j = 0;
                while (j < address.length) {
                    // The gap writes one ':', and the next group adds its own separator, giving
                    // '::'. A gap that reaches the end needs the second ':' written here, so all
                    // zeros prints '::' and 1:0:0:0:0:0:0:0 prints '1::'.
                    if (j == longestGapStart) {
                        hostBuilder.writeByte(':');
                        j += longestGapSize;
                        if (j == 16) {
                            hostBuilder.writeByte(':');
                        }
                    } else {
                        // Each group after the first is preceded by a ':'.
                        if (j > 0) {
                            hostBuilder.writeByte(':');
                        }
                        byte high = address[j];
                        byte[] hexDigits = HexCodec.DIGITS;
                        // The two bytes are joined into one 16-bit group value, which is then
                        // written as hex.
                        hostBuilder.writeHex(((high & 255) << 8) | (address[j + 1] & 255));
                        j += 2;
                    }
                }
                // The whole content of the builder is read back as the result.
                return hostBuilder.readString(hostBuilder.size, CharsetConstants.DEFAULT);
            }
        } else {
            try {
                // IDN.toASCII converts Unicode labels to punycode and throws
                // IllegalArgumentException for invalid names, which yields null. Lower-casing uses
                // Locale.US so the result does not vary with the device locale.
                String canonicalHost = IDN.toASCII(host);
                Locale locale = Locale.US;
                String obj = canonicalHost.toLowerCase(locale);
                // An empty name returns null.
                if (obj.length() == 0) {
                    return null;
                }
                int index = 0;
                while (true) {
                    if (index < obj.length()) {
                        char c = obj.charAt(index);
                        // A control character, DEL, any non-ASCII char or one of the listed
                        // delimiters makes the whole host invalid.
                        if (WidgetHelper.compare(c, 31) <= 0 || WidgetHelper.compare(c, 127) >= 0) {
                            break;
                        }
                        if (StringUtils.indexOf(" #%/:?@[\\]", c, 0, 6) != -1) {
                            break;
                        }
                        index++;
                    } else {
                        // Reached only when every char has passed both checks, and the lower-cased
                        // ASCII form is returned.
                        return obj;
                    }
                }
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Serializable objects are wrapped in SerializableHolder, and anything else in
     * NonSerializableWrapper.
     */
    public static SerializableWrapper toSerializable(SerializableWrapper obj) {
        // A value already wrapped is returned unchanged, so wrapping never nests.
        return obj instanceof NonSerializableWrapper ? obj : obj instanceof SerializableHolder ? obj : obj instanceof Serializable ? new SerializableHolder(obj) : new NonSerializableWrapper(obj);
    }

    /**
     * Returns normally in both cases. When FIPS is enabled, Exceptions.handle decides what happens
     * to the error.
     */
    public static void checkFipsMode() {
        try {
            // Throwing and catching here sends the error through Exceptions.handle instead of out
            // of this method.
            if (FipsChecker.isFipsEnabled()) {
                throw new GeneralSecurityException("Cannot use non-FIPS-compliant AeadConfigurationV1 in FIPS mode");
            }
        } catch (GeneralSecurityException e) {
            Exceptions.handle(e);
        }
    }

    // Number of bytes the string takes in UTF-8.
    public static int utf8Length(String str) {
        // Example: 'aé€' has 3 chars. 'a' is in the ASCII prefix, 'é' adds 1 and '€' adds 2,
        // giving 6.
        int strLen = str.length();
        int i;
        // The ASCII prefix costs one byte per char, which the initial strLen already covers.
        for (i = 0; i < strLen && str.charAt(i) < 128; i++) {
        }
        int utf8Length = strLen;
        // The first char at or above 2048 moves counting to the inner loop, which runs to the end
        // of the string, so the outer loop exits after that pass.
        while (i < strLen) {
            char charAt = str.charAt(i);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c > 127, so chars U+0080–U+07FF add one byte
                // to the one already counted. For example, 'é' counts 2.
                utf8Length += (127 - charAt) >>> 31;
                i++;
                continue;
            }
            int extra;
            try {
                int replacement = Utf8Constants.ENCODED_REPLACEMENT_CHARACTER;
                int strLen2 = str.length();
                extra = 0;
                for (; i < strLen2; i++) {
                    char charAt2 = str.charAt(i);
                    if (charAt2 < 2048) {
                        extra += (127 - charAt2) >>> 31;
                    } else {
                        // Chars from U+0800 up count 3 bytes, so '€' counts 3. A valid surrogate
                        // pair already counts 2 as two chars, gets 2 more here and skips its low
                        // half, for 4 bytes in total.
                        extra += 2;
                        // 55296–57343 is the UTF-16 surrogate range U+D800–U+DFFF.
                        if (55296 <= charAt2 && charAt2 <= 57343) {
                            // codePointAt returns the surrogate itself, below 65536, unless it is
                            // a high surrogate followed by a low one.
                            if (Character.codePointAt(str, i) < 65536) {
                                // An unpaired surrogate switches to real encoding, so the count
                                // matches what getBytes produces with its replacement.
                                throw new SurrogateException("Unpaired surrogate at index " + i + " of " + strLen2);
                            }
                            // Skips the low half of the pair, which the two extra bytes already
                            // cover.
                            i++;
                        }
                    }
                }
            } catch (SurrogateException e) {
                return str.getBytes(StandardCharsets.UTF_8).length;
            }
            utf8Length += extra;
            break;
        }
        // A total below the char count means the int wrapped. Adding 2^32 recovers the true count
        // for the report, and 0 is returned.
        if (utf8Length >= strLen) {
            return utf8Length;
        }
        NumberLogger.reportOverflow(utf8Length + 4294967296L);
        return 0;
    }

    /**
     * Results use the encoded forms of durationFromNanos and toDurationRaw. For example, 5 seconds
     * becomes 5,000,000,000 ns and encodes as 10,000,000,000.
     */
    public static final long toDuration(int value, DurationScale unit) {
        // Up to seconds, an int always fits in nanoseconds: Integer.MAX_VALUE s is about 2.1e18
        // ns, below the 4.6e18 limit.
        if (unit.compareTo(DurationScale.SECONDS) <= 0) {
            return durationFromNanos(TimeUnit.NANOSECONDS.convert((long) value, unit.timeUnit));
        }
        // Minutes and longer units can exceed the nanosecond range, so they take the saturating
        // path.
        return toDurationSaturated(value, unit);
    }

    public static final long toDurationSaturated(long value, DurationScale unit) {
        // This is the nanosecond limit expressed in the given unit. TimeUnit.convert saturates
        // instead of overflowing, so neither maxValue nor the millisecond conversion below can
        // wrap.
        long maxValue = unit.timeUnit.convert(4611686018426999999L, TimeUnit.NANOSECONDS);
        // Within the limit the value is kept in nanoseconds; for example, 1 day is
        // 86,400,000,000,000 ns.
        if (-maxValue <= value && value <= maxValue) {
            return durationFromNanos(TimeUnit.NANOSECONDS.convert(value, unit.timeUnit));
        }
        // Beyond the limit the value is stored in milliseconds, clamped to ±(2^62 − 1). The
        // positive extreme encodes as Long.MAX_VALUE.
        return toDurationRaw(AppHelpers.clamp(TimeUnit.MILLISECONDS.convert(value, unit.timeUnit), -4611686018427387903L, 4611686018427387903L));
    }

    // Parses an ISO-8601 duration such as "PT1H30M" or "-P2DT0.5S".
    public static final long parseIsoDuration(String value) {
        // Trace of '-PT1H30M': the '-' sets start to 1, 'P' is checked and 'T' switches to time
        // units. '1H' adds one hour and '30M' adds thirty minutes, and the 90-minute sum is
        // negated at the end.
        int length = value.length();
        if (length != 0) {
            int flags = DurationMath.flags;
            char firstChar = value.charAt(0);
            int start;
            if (firstChar != '+' && firstChar != '-') {
                start = 0;
            } else {
                start = 1;
            }
            // The leading sign applies to the whole duration and is applied only after all
            // components are summed: '-P1DT1H' is minus 25 hours.
            boolean isNegative = start > 0 && StringUtils.startsWithChar(value, '-');
            // A lone sign with nothing after it fails as having no components.
            if (length > start) {
                // The first char after the sign must be 'P'.
                if (value.charAt(start) == 'P') {
                    int index = start + 1;
                    // A 'P' with nothing after it is an invalid format.
                    if (index != length) {
                        DurationScale lastUnit = null;
                        long result = 0L;
                        boolean isTimeComponent = false;
                        while (index < length) {
                            // 'T' may appear only once and must be followed by a component. Only
                            // 'D' is accepted before it.
                            if (value.charAt(index) == 'T') {
                                // A 'T' at the very end, as in 'P1DT', or a second 'T' fails.
                                if (!isTimeComponent && ++index != length) {
                                    isTimeComponent = true;
                                    continue;
                                }
                                DurationErrors.invalidFormat();
                                return 0L;
                            }
                            int end;
                            for (end = index; end < value.length(); end++) {
                                char c = value.charAt(end);
                                // A number run accepts digits plus '+', '-' and '.', so 'PT-5M' is
                                // read. Malformed runs throw later in parseLongSaturated or
                                // parseDouble.
                                if (('0' > c || c >= ':') && !StringUtils.containsChar("+-.", c)) {
                                    break;
                                }
                            }
                            String number = value.substring(index, end);
                            // A unit letter with no number before it, as in 'PTH', leaves number
                            // empty and fails as an invalid format.
                            if (number.length() != 0) {
                                index = number.length() + index;
                                // A number that runs to the end of the string, as in 'PT5', has no
                                // unit letter and fails with 'Missing unit'.
                                if (index >= 0 && index < value.length()) {
                                    char unitChar = value.charAt(index);
                                    index++;
                                    DurationScale seconds = DurationScale.SECONDS;
                                    DurationScale unit;
                                    if (!isTimeComponent) {
                                        // Before 'T' only days are allowed, so 'P1M' is rejected
                                        // rather than read as months.
                                        if (unitChar != 'D') {
                                            throw new IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: " + unitChar);
                                        }
                                        unit = DurationScale.DAYS;
                                    } else {
                                        switch (unitChar) {
                                            case 'H':
                                                unit = DurationScale.HOURS;
                                                break;
                                            case 'M':
                                                unit = DurationScale.MINUTES;
                                                break;
                                            case 'S':
                                                unit = seconds;
                                                break;
                                            default:
                                                throw new IllegalArgumentException("Invalid duration ISO time unit: " + unitChar);
                                        }
                                    }
                                    // Components must come in strictly decreasing unit order,
                                    // based on DurationScale's ordering. 'PT30M1H' and 'PT1H1H'
                                    // both fail.
                                    if (lastUnit != null && lastUnit.compareTo(unit) <= 0) {
                                        TypeCheckAdapter.fail("Unexpected order of duration components");
                                        return 0L;
                                    }
                                    int fracIndex = StringUtils.indexOf(number, '.', 0, 6);
                                    // Only seconds may carry a fraction, and only after at least
                                    // one digit, so 'PT0.5S' adds 500 ms. 'PT1.5H' or 'PT.5S'
                                    // reach Long.parseLong and throw.
                                    if (unit == seconds && fracIndex > 0) {
                                        // whole already includes the earlier components plus the
                                        // integer seconds, and the fraction is added to it next.
                                        long whole = DurationMath.plus(result, toDurationSaturated(parseLongSaturated(number.substring(0, fracIndex)), unit));
                                        // parseDouble reads the fraction together with its dot, so
                                        // '.5' is 0.5 seconds.
                                        double fraction = Double.parseDouble(number.substring(fracIndex));
                                        double nanos = AudioSpecificConfigParser.convertDuration(fraction, unit, DurationScale.NANOSECONDS);
                                        long fractionDuration;
                                        if (!Double.isNaN(nanos)) {
                                            long roundedNanos = WidgetMath.roundToLong(nanos);
                                            // A fraction that fits the nanosecond range is stored
                                            // in nanoseconds, and a larger one in milliseconds.
                                            fractionDuration = -4611686018426999999L <= roundedNanos && roundedNanos < 4611686018427000000L
                                                    ? durationFromNanos(roundedNanos)
                                                    : durationFromMillis(WidgetMath.roundToLong(AudioSpecificConfigParser.convertDuration(fraction, unit, DurationScale.MILLISECONDS)));
                                        } else {
                                            TypeCheckAdapter.fail("Duration value cannot be NaN.");
                                            fractionDuration = 0L;
                                        }
                                        result = DurationMath.plus(whole, fractionDuration);
                                    } else {
                                        // Every other component is converted to a duration in its
                                        // unit and added to the running sum.
                                        result = DurationMath.plus(result, toDurationSaturated(parseLongSaturated(number), unit));
                                    }
                                    // lastUnit is updated after each component, so the order check
                                    // can use it on the next one.
                                    lastUnit = unit;
                                    continue;
                                }
                                TypeCheckAdapter.fail("Missing unit for value ".concat(number));
                                return 0L;
                            }
                            DurationErrors.invalidFormat();
                            return 0L;
                        }
                        if (isNegative) {
                            return DurationMath.negate(result);
                        }
                        return result;
                    }
                    DurationErrors.invalidFormat();
                    return 0L;
                }
                DurationErrors.invalidFormat();
                return 0L;
            }
            TypeCheckAdapter.fail("No components");
            return 0L;
        }
        TypeCheckAdapter.fail("The string is empty");
        return 0L;
    }

    // Parses a long, saturating to Long.MIN_VALUE/MAX_VALUE when there are too many digits.
    public static final long parseLongSaturated(String text) {
        int length = text.length();
        int start;
        // A leading sign is left out of the digit count, and the sign is checked again when
        // saturating.
        if (length > 0 && StringUtils.containsChar("+-", text.charAt(0))) {
            start = 1;
        } else {
            start = 0;
        }
        digits:
        {
            // With more than 16 digits, leading zeros are ignored, and 17 or more significant
            // digits saturate by sign instead of throwing. A non-digit leaves the text to
            // Long.parseLong, which throws.
            if (length - start > 16) {
                int firstNonZero = start;
                for (int index = start; index < length; index++) {
                    char c = text.charAt(index);
                    if (c == '0') {
                        // firstNonZero advances only while the zeros are leading, so it stops at
                        // the first significant digit.
                        if (firstNonZero == index) {
                            firstNonZero++;
                        }
                    } else if ('1' > c || c >= ':') {
                        break digits;
                    }
                }
                if (length - firstNonZero > 16) {
                    // Examples: '00000000000000000042' has 2 significant digits and goes on to
                    // Long.parseLong as 42, while '-12345678901234567890' has 20 and returns
                    // Long.MIN_VALUE.
                    return text.charAt(0) == '-' ? Long.MIN_VALUE : Long.MAX_VALUE;
                }
            }
        }
        // A leading '+' is dropped only when a digit follows. '+' before anything else still goes
        // to Long.parseLong.
        if (HostUtils.startsWith(text, "+", false) && length > 1) {
            char c = text.charAt(1);
            if ('0' <= c && c < ':') {
                return Long.parseLong(StringUtils.drop(1, text));
            }
        }
        return Long.parseLong(text);
    }

    public static final long toDurationRaw(long value) {
        int flags = DurationMath.flags;
        int typ = ThreadLocalPool.MAX_LOCAL_SLOTS;
        // A low bit of 1 marks a millisecond value, so 1500 ms encodes as 3001. Callers clamp to
        // ±(2^62 − 1) first so the shift cannot overflow.
        return (value << 1) + 1L;
    }

    public static final long durationFromMillis(long millis) {
        // Any value within ±4611686018426 ms, times 10^6, stays inside the nanosecond range and is
        // kept at nanosecond precision. Beyond that the clamped millisecond form is used.
        if (-4611686018426L <= millis && millis < 4611686018427L) {
            // Example: 1 ms becomes 1,000,000 ns, which encodes as 2,000,000.
            return durationFromNanos(millis * 1000000L);
        }
        return toDurationRaw(AppHelpers.clamp(millis, -4611686018427387903L, 4611686018427387903L));
    }

    public static final long durationFromNanos(long nanos) {
        int flags = DurationMath.flags;
        int typ = ThreadLocalPool.MAX_LOCAL_SLOTS;
        // A low bit of 0 marks a nanosecond value, so 1500 ns encodes as 3000. Callers keep
        // |nanos| below about 4.6e18 so the shift cannot overflow.
        return nanos << 1;
    }

    // Resumes the continuation, dispatching it or running it on the current event loop.
    public static final void resumeCancellable(Resumable continuation, Object result) {
        // Only a DispatchedResumable gets dispatch handling; any other type skips to the direct
        // resume at the end.
        if (continuation instanceof DispatchedResumable) {
            DispatchedResumable dispatched = (DispatchedResumable) continuation;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            Resumable delegate = dispatched.continuation;
            // A null from exceptionOf means the result is stored as it is.
            Throwable exception = ResultUtils.exceptionOf(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                // A failed result is wrapped in FailedResult, so the stored state carries the
                // exception rather than the raw result.
                state = new FailedResult(exception, false);
            }
            if (safeIsDispatchNeeded(dispatcher, delegate.getContext())) {
                // State and mode are stored before dispatch because the dispatcher may run the
                // task at once, possibly on another thread.
                dispatched.state = state;
                dispatched.resumeMode = 1;
                // The dispatched object itself is the task handed to the dispatcher.
                safeDispatch(dispatcher, delegate.getContext(), dispatched);
                return;
            }
            LocalEventLoop eventLoop = EventLoopHolder.current();
            // The loop is already running unconfined tasks: queue instead of nesting.
            if (eventLoop.useCount >= 4294967296L) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatched);
            } else {
                // Counting as unconfined makes nested resumes on this thread queue rather than
                // recurse. Every exit path below decrements exactly once.
                eventLoop.incrementUseCount(true);
                try {
                    // The job is looked up under ContextKeys.WORK in the continuation's context,
                    // and a context without one resumes normally.
                    WorkHandle job = (WorkHandle) delegate.getContext().get(ContextKeys.WORK);
                    // A cancelled job resumes with its cancellation exception instead of the
                    // result.
                    if (job != null && !job.isActive()) {
                        // The failure result replaces the result entirely, so the continuation
                        // never sees the value passed in.
                        dispatched.resumeWith(WeatherAppUtils.failureResult(job.getCancellationException()));
                    } else {
                        Object countOrElement = dispatched.countOrElement;
                        ExecContext context = delegate.getContext();
                        // The continuation's context elements are installed on this thread for the
                        // resume. They are restored afterwards unless clearThreadContext returns
                        // false.
                        Object oldValue = ContextState.update(context, countOrElement);
                        UndispatchedResume undispatched;
                        if (oldValue != ContextState.NO_ELEMENTS) {
                            undispatched = UndispatchedSupport.attach(delegate, context, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            // The original result, not the wrapped state, is passed to the
                            // continuation here.
                            delegate.resumeWith(result);
                        } finally {
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                ContextState.restore(context, oldValue);
                            }
                        }
                    }
                    // Tasks queued by nested resumes are drained before the count is released.
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (Throwable e) {
                    try {
                        // If handleFatalException throws as well, the count is released before the
                        // rethrow.
                        dispatched.handleFatalException(e);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                // Reached after a normal resume or after handleFatalException returns, and it
                // releases the count taken above.
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        // Any other continuation resumes directly on the caller's thread.
        continuation.resumeWith(result);
    }

    public static final void safeDispatch(TaskDispatcher dispatcher, ExecContext context, Runnable runnable) {
        try {
            try {
                dispatcher.dispatch(context, runnable);
                return;
            } catch (Throwable e) {
                // The failure is wrapped with the dispatcher and context that raised it.
                // sneakyThrow rethrows it without a checked declaration.
                throw new DispatchFailure(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Failures are wrapped the same way as in safeDispatch, so a throwing isDispatchNeeded
     * surfaces as a DispatchFailure that names the dispatcher and the context.
     */
    public static final boolean safeIsDispatchNeeded(TaskDispatcher dispatcher, ExecContext context) {
        try {
            try {
                return dispatcher.isDispatchNeeded(context);
            } catch (Throwable e) {
                throw new DispatchFailure(e, dispatcher, context);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This is a compare-and-set by reference under the future's monitor. It returns false and
     * changes nothing when the current value is not expect.
     */
    public boolean casListeners(PendingResult future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
        }
        return true;
    }

    /**
     * The same compare-and-set as casListeners, for the value field. All three cas methods lock
     * the same future, so they never interleave on one future.
     */
    public boolean casValue(PendingResult future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    /**
     * A compare-and-set on the waiters field, under the same monitor.
     */
    public boolean casWaiters(PendingResult future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    /**
     * A plain write with no lock. Another thread is guaranteed to see it only after this thread
     * later releases a monitor that the other thread then acquires, such as the future's lock in
     * casWaiters.
     */
    public void putNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    /**
     * Also a write without a lock, with the same visibility rule as putNext.
     */
    public void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    /**
     * Subclasses implement these three methods. Each takes a Resumable like the ones
     * resumeCancellable resumes and returns a plain Object.
     */
    public abstract Object getApiStatus(Resumable continuation);

    public abstract Object registerSource(Uri source, InputEvent event, Resumable continuation);

    public abstract Object registerTrigger(Uri trigger, Resumable continuation);
}

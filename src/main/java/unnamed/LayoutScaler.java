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

public abstract class LayoutScaler {

    public static float widthScale = 1.0f;
    public static float densityScale = 1.0f;
    public static float fontScale = 1.0f;
    /**
     * A value of 0 marks these as not yet computed, and initScale fills both.
     */
    public static float layoutScale = 0.0f;
    public static float marginScale = 0.0f;

    public static float minScreenSide;

    public static boolean enabled;
    public static final NamedMarker undefinedMarker = new NamedMarker("UNDEFINED", (byte) 5);
    public static final NamedMarker reusableClaimedMarker = new NamedMarker("REUSABLE_CLAIMED", (byte) 5);
    public static final Object lock = new Object();
    public static final ByteWrapper dispatcherHolder = new ByteWrapper((byte) 4);
    public static int unitCount;
    public static final ElementKey reusableQueue = new ElementKey((byte) 15);

    public static void applyTextStyle(View v, Typeface f, float scale) {
        if (f != null) {
            ((TextView) v).setTypeface(f);
        }
        if (scale != 0.0f) {
            // setTextSize(float) takes sp, so the value is later multiplied by the device's scaled
            // density.
            float realSize = scale * fontScale;
            ((TextView) v).setTextSize(realSize);
        }
    }

    public static void scaleTextView(TextView tt, Typeface f, float scale) {
        if (f != null) {
            tt.setTypeface(f);
        }
        if (scale != 0.0f) {
            // getTextSize is in pixels and the result is set in sp. At density 3 with fontScale
            // 0.25, 48 px becomes 48 / 3 × 4 × 0.25 = 4 sp. The current size is read, so repeated
            // calls compound.
            tt.setTextSize(tt.getTextSize() / scale * 4.0f * fontScale);
        }
    }

    public static float getScaledDensity(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.scaledDensity;
    }

    /**
     * A size is taken as pixels divided by the given density, then multiplied by layoutScale, so
     * 96 px at density 3 with layoutScale 2.025 becomes 64 after truncation. Only positive sizes
     * change, so MATCH_PARENT and WRAP_CONTENT keep their codes, but margins always scale. A
     * second call scales again.
     */
    public static void scaleImageLayout(ImageView im, float scale) {
        initScale();

        if (im == null || scale == 0.0f) return;

        RelativeLayout.LayoutParams ll;
        // RelativeLayout params are tried first. Anything else lands in the catch and is cast to
        // LinearLayout params, which throws for any other type.
        try {
            ll = (RelativeLayout.LayoutParams) im.getLayoutParams();
        } catch (Exception ex) {
            LinearLayout.LayoutParams llll = (LinearLayout.LayoutParams) im.getLayoutParams();

            if (llll.height > 0.0f) {
                llll.height = (int) (llll.height / scale * layoutScale);
            }
            if (llll.width > 0.0f) {
                llll.width = (int) (llll.width / scale * layoutScale);
            }
            llll.topMargin = (int) (llll.topMargin / scale * marginScale);
            llll.bottomMargin = (int) (llll.bottomMargin / scale * marginScale);
            llll.rightMargin = (int) (llll.rightMargin / scale * marginScale);
            llll.leftMargin = (int) (llll.leftMargin / scale * marginScale);
            return;
        }

        if (ll.height > 0.0f) {
            ll.height = (int) (ll.height / scale * layoutScale);
        }
        if (ll.width > 0.0f) {
            ll.width = (int) (ll.width / scale * layoutScale);
        }
        ll.topMargin = (int) (ll.topMargin / scale * marginScale);
        ll.bottomMargin = (int) (ll.bottomMargin / scale * marginScale);
        ll.rightMargin = (int) (ll.rightMargin / scale * marginScale);
        ll.leftMargin = (int) (ll.leftMargin / scale * marginScale);
    }

    public static void applyTextPadding(TextView tt) {

        try {
            // Only the left padding is replaced, using the current text and typeface, so those
            // must be set first. A failure leaves the padding as it was.
            tt.setPadding(measureTextInset(tt, true, false, false, false), tt.getPaddingTop(), tt.getPaddingRight(), tt.getPaddingBottom());
        } catch (Exception ex) {

        }
    }

    public static void setTooltip(final View view, final CharSequence text) {
        // From API 26 the platform tooltip is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PopupMessages.setViewTooltipText(view, text);
        } else {
            // A helper already active for this view is dropped before the text changes.
            if (TooltipHelper.activeHelper != null && TooltipHelper.activeHelper.view == view) {
                TooltipHelper.setActive(null);
            }
            if (TextUtils.isEmpty(text)) {
                if (TooltipHelper.pendingHelper != null && TooltipHelper.pendingHelper.view == view) {
                    TooltipHelper.pendingHelper.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipHelper(view, text);
            }
        }
    }

    public static void scaleLayoutParams(RelativeLayout tt, float num) {
        if (tt == null) return;

        // Parameter types are tried in turn: RelativeLayout, then j, then LinearLayout. The first
        // cast that succeeds is scaled, and a view matching none is left unchanged.
        try {
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tt.getLayoutParams();
            if (ll.height > 0.0f) {
                ll.height = (int) (ll.height / num * layoutScale);
            }
            if (ll.width > 0.0f) {
                ll.width = (int) (ll.width / num * layoutScale);
            }
            ll.topMargin = (int) (ll.topMargin / num * marginScale);
            ll.bottomMargin = (int) (ll.bottomMargin / num * marginScale);
            ll.rightMargin = (int) (ll.rightMargin / num * marginScale);
            ll.leftMargin = (int) (ll.leftMargin / num * marginScale);

        } catch (Exception ex) {

            try {
                androidx.recyclerview.widget.j ll = (androidx.recyclerview.widget.j) tt.getLayoutParams();

                if (ll.height > 0.0f) {
                    ll.height = (int) (ll.height / num * layoutScale);
                }
                if (ll.width > 0.0f) {
                    ll.width = (int) (ll.width / num * layoutScale);
                }
                ll.topMargin = (int) (ll.topMargin / num * marginScale);
                ll.bottomMargin = (int) (ll.bottomMargin / num * marginScale);
                ll.rightMargin = (int) (ll.rightMargin / num * marginScale);
                ll.leftMargin = (int) (ll.leftMargin / num * marginScale);

            } catch (Exception ex2) {


                try {
                    LinearLayout.LayoutParams lll = (LinearLayout.LayoutParams) tt.getLayoutParams();
                    if (lll.height > 0.0f) {
                        lll.height = (int) (lll.height / num * layoutScale);
                    }
                    if (lll.width > 0.0f) {
                        lll.width = (int) (lll.width / num * layoutScale);
                    }
                    lll.topMargin = (int) (lll.topMargin / num * marginScale);
                    lll.bottomMargin = (int) (lll.bottomMargin / num * marginScale);
                    lll.rightMargin = (int) (lll.rightMargin / num * marginScale);
                    lll.leftMargin = (int) (lll.leftMargin / num * marginScale);
                    ex2.getMessage();

                } catch (Exception exx) {
                    exx.getMessage();
                    ex2.getMessage();
                }
            }
        }
    }

    public static void scaleTextViewLayout(TextView tt, float num) {
        if (tt == null) return;


        // This throws ClassCastException unless the view has RelativeLayout params, because there
        // is no fallback here.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tt.getLayoutParams();
        if (ll.height > 0.0f) {
            ll.height = (int) (ll.height / num * layoutScale);
        }
        if (ll.width > 0.0f) {
            ll.width = (int) (ll.width / num * layoutScale);
        }
        scaleTextMargins(tt, num);
    }

    public static void scaleTextSize(TextView t, float num) {
        if (t == null) return;

        {
            t.setTextSize(t.getTextSize() / num * 4.0f * fontScale);
        }
    }

    public static void scaleTextMargins(TextView t, float num) {
        if (t == null) return;

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) t.getLayoutParams();
        ll.topMargin = (int) (ll.topMargin / num * marginScale);
        ll.bottomMargin = (int) (ll.bottomMargin / num * marginScale);
        ll.rightMargin = (int) (ll.rightMargin / num * marginScale);
        ll.leftMargin = (int) (ll.leftMargin / num * marginScale);
    }

    // Derives layout and margin scale from the screen size class and density bucket.
    public static void initScale() {

        // A layoutScale of 0 means not yet computed, and updateFontScale resets it to force a
        // recompute. Every branch below sets a non-zero value unless the resource lookup throws.
        if (layoutScale == 0.0f) {
            try {
                WindowManager wm = (WindowManager) WeatherApp.activity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // If reading the metrics fails, minScreenSide keeps its previous value (0 on first
                // use). That makes every formula below 0 and falls through to the check_screen
                // resource.
                minScreenSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            } catch (Exception ex) {

            }


            int size = WeatherApp.activity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            int dp = 4;

            switch (size) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    dp = 0;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    dp = 1;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    dp = 2;
                    break;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    dp = 3;
                    break;
                default:
                    break;

            }

            DisplayMetrics metrics = new DisplayMetrics();

            WeatherApp.activity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Densities not listed keep 20 and take the default formula of their size class.
            int dpiCategory = 20;
            switch (metrics.densityDpi) {


                case DisplayMetrics.DENSITY_LOW:
                    dpiCategory = 0;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    dpiCategory = 1;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    dpiCategory = 2;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    dpiCategory = 3;
                    break;
                case 260:
                    dpiCategory = 4;
                    break;
                case 280:
                    dpiCategory = 5;
                    break;
                case 300:
                    dpiCategory = 6;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    dpiCategory = 7;
                    break;
                case 340:
                    dpiCategory = 8;
                    break;
                case 360:
                    dpiCategory = 9;
                    break;
                case 400:
                    dpiCategory = 10;
                    break;
                case 420:
                    dpiCategory = 11;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    dpiCategory = 12;
                    break;
                case 540:
                    dpiCategory = 13;
                    break;
                case 560:
                    dpiCategory = 14;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    dpiCategory = 15;
                    break;
                case 720:
                    dpiCategory = 16;
                    break;
            }

            float scale = 0.0f;

            // Worked examples: small/ldpi with a 240 px side gives 0.65. Normal/xhdpi with 720 px
            // gives 720 × 2.25 / 800 = 2.025. The default min × 4 / 1440 gives 3.0 for a 1080 px
            // side.
            if (dp == 0) {
                if (dpiCategory == 0) {
                    scale = minScreenSide * (0.65f) / 240.0f;
                } else if (dpiCategory == 1) {
                    scale = minScreenSide * (0.9f) / 360.0f;
                } else if (dpiCategory == 3) {
                    scale = minScreenSide * (1.35f) / 480.0f;
                } else if (dpiCategory == 7) {
                    scale = minScreenSide * (1.75f) / 600.0f;
                } else if (dpiCategory == 12) {
                    scale = minScreenSide * (2.2f) / 768.0f;
                } else if (dpiCategory == 15) {
                    scale = minScreenSide * (3.5f) / 1200.0f;
                } else {
                    scale = minScreenSide * 4.0f / 1440.0f;
                }
                if (scale != 0.0f) {
                    marginScale = scale;
                    layoutScale = scale;
                    return;
                }
            }
            if (dp == 1) {
                if (dpiCategory == 1) {
                    scale = minScreenSide * 1.25f / 480.0f;
                } else if (dpiCategory == 3) {
                    scale = minScreenSide * (1.5f) / 540.0f;
                } else if (dpiCategory == 5) {
                    scale = minScreenSide * (2.0f) / 720.0f;
                } else if (dpiCategory == 7) {
                    scale = minScreenSide * (2.25f) / 800.0f;
                } else if (dpiCategory == 10) {
                    scale = minScreenSide * (2.85f) / 1028.0f;
                } else if (dpiCategory == 11 || dpiCategory == 12) {
                    scale = minScreenSide * 3.0f / 1080.0f;
                } else {
                    scale = minScreenSide * 4.0f / 1440.0f;
                }
                if (scale != 0.0f) {
                    marginScale = scale;
                    layoutScale = scale;
                    return;
                }
            }
            if (dp == 2) {
                scale = minScreenSide * 4.0f / 1440.0f;
                if (scale != 0.0f) {
                    marginScale = scale;
                    layoutScale = scale;
                    return;
                }
            }
            if (dp == 3) {
                scale = minScreenSide * 4.0f / 1440.0f;
                if (scale != 0.0f) {
                    marginScale = scale;
                    layoutScale = scale;
                    return;
                }
            }

            // This is reached for an undefined size class (dp 4) or when every formula gave 0.
            int check = WeatherApp.activity().getResources().getInteger(ResourceIds.getIntegerId(WeatherApp.activity(), "check_screen"));

            if (check == 0) {
                layoutScale = 3.0f;
                marginScale = 3.0f;
                return;
            } else if (check == 1 || check == 3) {
                layoutScale = 2.0f;
                marginScale = 2.0f;
                return;
            } else if (check == 2) {
                layoutScale = 4.0f;
                marginScale = 4.0f;
                return;
            }
            layoutScale = 3.0f;
            marginScale = 3.0f;
        }
    }

    // Parses an IPv6 literal (optionally with an embedded IPv4 tail) from input[pos, limit).
    public static final InetAddress parseIpv6(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int addressLevel = 0;
            int compress = -1;
            int groupStart = -1;
            while (pos < limit) {
                if (addressLevel == 16) {
                    return null;
                }
                int partialAddressEnd = pos + 2;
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
                    if (partialAddressEnd == limit) {
                        break;
                    }
                    groupStart = partialAddressEnd;
                } else {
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
                                    if (byteIndex != firstByte) {
                                        if (input.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int decimalByte = 0;
                                    for (cursor = groupStart; cursor < limit; cursor++) {
                                        char c = input.charAt(cursor);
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
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                int hextet = 0;
                for (pos = groupStart; pos < limit; pos++) {
                    int hexDigit = HexCodec.decodeDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    hextet = (hextet << 4) + hexDigit;
                }
                int groupLength = pos - groupStart;
                // A hex group needs one to four digits, which also keeps its value within 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int nextLevel = addressLevel + 1;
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

    public static int dpToPx(float dp) {
        return (int) (dp * 3.0f * densityScale);
    }

    /**
     * This is a three-state encoding: true 1, false 0, null -1. byteToBoolean maps any byte other
     * than 0 or 1 back to null.
     */
    public static byte booleanToByte(Boolean bool) {
        if (bool != null) {
            return (byte) (bool ? 1 : 0);
        }
        return (byte) -1;
    }

    // Returns the canonical form of a host: compressed IPv6, dotted IPv4 or lower-case ASCII name.
    public static final String canonicalizeHost(String host) {
        // Any colon sends the host to IPv6 parsing. A bracketed literal is parsed without its
        // brackets, and an unparsable one yields null.
        if (StringUtils.contains(host, ":", false)) {
            InetAddress bTestHostAddress;
            if (HostUtils.startsWith(host, "[", false) && host.endsWith("]")) {
                bTestHostAddress = parseIpv6(1, host.length() - 1, host);
            } else {
                bTestHostAddress = parseIpv6(0, host.length(), host);
            }
            if (bTestHostAddress != null) {
                byte[] address = bTestHostAddress.getAddress();
                if (address.length != 16) {
                    if (address.length == 4) {
                        return bTestHostAddress.getHostAddress();
                    }
                    Assertions.illegalArgument(TextJoiner.join('\'', "Invalid IPv6 address: '", host));
                    return null;
                }
                int newLongestCompressionGap = 0;
                int longestGapStart = -1;
                int longestGapSize = 0;
                while (newLongestCompressionGap < address.length) {
                    int currentGapStart = newLongestCompressionGap;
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
                        if (j > 0) {
                            hostBuilder.writeByte(':');
                        }
                        byte high = address[j];
                        byte[] hexDigits = HexCodec.DIGITS;
                        hostBuilder.writeHex(((high & 255) << 8) | (address[j + 1] & 255));
                        j += 2;
                    }
                }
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

    public static int murmurHash3(String str) {
        // This is 32-bit MurmurHash3 (x86 variant, seed 0) over UTF-8 bytes. Changing the charset
        // or any constant changes every result.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        int tail = 0;
        int offset = 0;
        int hash = 0;
        int blockEnd;
        while (true) {
            blockEnd = length & ~3;
            if (offset >= blockEnd) {
                break;
            }
            // Blocks are read little-endian. The top byte is left unmasked because the shift by 24
            // pushes its sign-extension bits out.
            int block = (bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                    | bytes[offset + 3] << 24) * -862048943;
            int mixed = hash ^ (block >>> 17 | block << 15) * 461845907;
            hash = (mixed >>> 19 | mixed << 13) * 5 - 430675100;
            offset += 4;
        }
        // One to three trailing bytes are mixed in without the rotate-multiply-add step that full
        // blocks get.
        int remaining = length & 3;
        int tailBlock;
        if (remaining == 1) {
            tailBlock = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (tailBlock >>> 17 | tailBlock << 15) * 461845907;
        } else if (remaining == 2) {
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            tailBlock = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (tailBlock >>> 17 | tailBlock << 15) * 461845907;
        } else if (remaining == 3) {
            tail = (bytes[blockEnd + 2] & 0xff) << 16;
            tail |= (bytes[blockEnd + 1] & 0xff) << 8;
            tailBlock = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (tailBlock >>> 17 | tailBlock << 15) * 461845907;
        }
        // The length is mixed in before the final avalanche, so inputs differing only by trailing
        // zero bytes still hash differently.
        int i11 = hash ^ length;
        int i12 = (i11 ^ i11 >>> 16) * -2048144789;
        int i13 = (i12 ^ i12 >>> 13) * -1028477387;
        return i13 ^ i13 >>> 16;
    }

    public static SerializableWrapper toSerializable(SerializableWrapper obj) {
        // A value already wrapped is returned unchanged, so wrapping never nests.
        return obj instanceof NonSerializableWrapper ? obj : obj instanceof SerializableHolder ? obj : obj instanceof Serializable ? new SerializableHolder(obj) : new NonSerializableWrapper(obj);
    }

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

    public static void setCodecSpecificData(MediaFormat format, List<byte[]> data) {

        // Buffers become csd-0, csd-1, … in list order. ByteBuffer.wrap shares the array, so later
        // changes to the array show in the format.
        int i = 0;
        while (i < data.size()) {
            byte[] bytes = data.get(i);
            int i2 = String.valueOf(i).length();
            StringBuilder sb = new StringBuilder(i2 + 4);
            sb.append("csd-");
            sb.append(i);
            format.setByteBuffer(sb.toString(), ByteBuffer.wrap(bytes));
            i++;
        }
    }

    // Number of bytes the string takes in UTF-8.
    public static int utf8Length(String str) {
        int strLen = str.length();
        int i;
        // The ASCII prefix costs one byte per char, which the initial strLen already covers.
        for (i = 0; i < strLen && str.charAt(i) < 128; i++) {
        }
        int utf8Length = strLen;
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
                        if (55296 <= charAt2 && charAt2 <= 57343) {
                            if (Character.codePointAt(str, i) < 65536) {
                                // An unpaired surrogate switches to real encoding, so the count
                                // matches what getBytes produces with its replacement.
                                throw new SurrogateException("Unpaired surrogate at index " + i + " of " + strLen2);
                            }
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

    public static Boolean byteToBoolean(byte b) {
        if (b != 0) {
            return b != 1 ? null : true;
        }
        return false;
    }

    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        // -1 means unset, and in that case the key stays absent from the format.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    // Splits text into words; each CJK character becomes a word of its own.
    public static String[] splitWords(String text, boolean keepApostrophe) {
        if (text == null) {
            return null;
        }
        ArrayList words = new ArrayList();
        char[] chars = text.toCharArray();
        int index = 0;
        int wordStart = 0;
        boolean usePreviousCharIndex = false;
        while (index < text.length()) {
            int codePointAt = Character.codePointAt(chars, index);
            int charCount = Character.charCount(codePointAt);
            if (Character.isLetter(codePointAt)) {
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(codePointAt);
                // Each ideograph, kana or hangul letter is a word of its own, as are code points
                // in U+FF66–U+FF9D and U+FFA1–U+FFDC. Any word in progress is closed first.
                if (unicodeBlock.equals(Character.UnicodeBlock.BOPOMOFO) || unicodeBlock.equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED) || unicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY) || unicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || unicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) || unicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || unicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || unicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || unicodeBlock.equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) || unicodeBlock.equals(Character.UnicodeBlock.HANGUL_JAMO) || unicodeBlock.equals(Character.UnicodeBlock.HANGUL_SYLLABLES) || unicodeBlock.equals(Character.UnicodeBlock.HIRAGANA) || unicodeBlock.equals(Character.UnicodeBlock.KATAKANA) || unicodeBlock.equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) || ((codePointAt >= 65382 && codePointAt <= 65437) || (codePointAt >= 65441 && codePointAt <= 65500))) {
                    if (usePreviousCharIndex) {
                        words.add(new String(chars, wordStart, index - wordStart));
                    }
                    words.add(new String(chars, index, charCount));
                    usePreviousCharIndex = false;
                } else if (Character.isLetterOrDigit(codePointAt) || Character.getType(codePointAt) == 6 || Character.getType(codePointAt) == 8) {
                    if (!usePreviousCharIndex) {
                        wordStart = index;
                    }
                    usePreviousCharIndex = true;
                } else if (!keepApostrophe || Character.charCount(codePointAt) != 1 || Character.toChars(codePointAt)[0] != '\'') {
                    if (usePreviousCharIndex) {
                        words.add(new String(chars, wordStart, index - wordStart));
                    }
                    usePreviousCharIndex = false;
                } else {
                    if (!usePreviousCharIndex) {
                        wordStart = index;
                    }
                    usePreviousCharIndex = true;
                }
            } else if (Character.isLetterOrDigit(codePointAt) || Character.getType(codePointAt) == 6 || Character.getType(codePointAt) == 8) {
                if (!usePreviousCharIndex) {
                    wordStart = index;
                }
                usePreviousCharIndex = true;
            } else if (!keepApostrophe || Character.charCount(codePointAt) != 1 || Character.toChars(codePointAt)[0] != '\'') {
                if (usePreviousCharIndex) {
                    words.add(new String(chars, wordStart, index - wordStart));
                }
                usePreviousCharIndex = false;
            } else {
                if (!usePreviousCharIndex) {
                    wordStart = index;
                }
                usePreviousCharIndex = true;
            }
            index += charCount;
        }
        // A word still open at the end is flushed here. Empty text gives an empty array and null
        // gives null.
        if (usePreviousCharIndex) {
            words.add(new String(chars, wordStart, index - wordStart));
        }
        Object[] array = words.toArray(new String[words.size()]);
        return (String[]) array;
    }

    public static void refreshWidget(Context appContext, int widgetId) {
        // Any failure, including OutOfMemoryError while rendering, is swallowed and leaves the
        // widget unchanged.
        try {
            int layout = ResourceIds.getLayoutId(appContext, "app_widget_5");
            MyWidgetItem widgetSettings = SettingsStore.loadWidgetItem(appContext, widgetId);
            // Nothing is drawn for id -1 or missing settings. A settings message takes priority
            // over the city, and a missing city draws the other error bitmap.
            if (widgetId == -1 || widgetSettings == null) {

            } else if (widgetSettings.getMessage() != null) {
                Bitmap bitmap = AbstractStructuredCodec.renderErrorBitmap(appContext, true, false, false);
                if (bitmap != null) {
                    updateWidgetBitmap(bitmap, appContext, widgetId, layout);
                }
            } else {
                CityItem cityItem = WeatherAppUtils.loadCity(appContext, widgetSettings.getCityID());
                if (cityItem == null) {
                    Bitmap bitmap = AbstractStructuredCodec.renderErrorBitmap(appContext, false, false, false);
                    if (bitmap != null) {
                        updateWidgetBitmap(bitmap, appContext, widgetId, layout);
                    }
                } else {
                    WidgetProviderBase.saveWidgetCity(appContext, cityItem);
                    return;
                }
            }
        } catch (Exception | OutOfMemoryError ex) {

        }
    }

    public static int measureTextInset(TextView tt, boolean isLeft, boolean isBottom, boolean isRight, boolean isTop) {
        try {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTypeface(tt.getTypeface());
            textPaint.setTextSize(tt.getTextSize());
            String txt = tt.getText().toString();
            textPaint.getTextBounds(txt, 0, txt.length(), bounds);

            // Text bounds are relative to the drawing origin, so a positive left side bearing
            // yields a negative inset.
            int leftInset = -bounds.left;
            int bottomInset = bounds.height() - tt.getBaseline() - bounds.bottom;
            int rightInset = bounds.right - tt.getWidth();
            int topInset = (bounds.height() - bottomInset) - tt.getHeight();

            // Flags are checked in the order left, bottom, right, top, and the first one set wins.
            // No flag set, or any failure, gives 0.
            if (isLeft) {
                return leftInset;
            } else if (isBottom) {
                return bottomInset;
            } else if (isRight) {
                return rightInset;
            } else if (isTop) {
                return topInset;
            }
        } catch (Exception ex) {

        }
        return 0;
    }

    public static Path buildCardPath(float sup, float gaps, int i, int shapeCount, CopyOnWriteArrayList<ChartPoint> coordinates) {

        Path path = new Path();
        ChartPoint curChartPoint = coordinates.get(i);
        ChartPoint prevChartPoint = null;
        ChartPoint nextChartPoint = null;
        if (i > 0) {
            prevChartPoint = coordinates.get(i - 1);
        }

        if (i < shapeCount - 1) {
            nextChartPoint = null;
            // The size check and get are separate reads of a list that can change concurrently. A
            // failed get leaves the next point null.
            try {
                if (i < coordinates.size() - 1) {
                    nextChartPoint = coordinates.get(i + 1);

                }
            } catch (Exception s) {

            }
        }

        path.reset();
        // The outline starts and ends on the baseline sup at the current x.
        path.moveTo(curChartPoint.x, sup);
        if (prevChartPoint == null) {
            path.lineTo(-gaps, sup);
            path.lineTo(-gaps, curChartPoint.y);
        } else {
            path.lineTo(prevChartPoint.x - gaps, sup);
            path.lineTo(prevChartPoint.x - gaps, prevChartPoint.y);
        }
        path.lineTo(curChartPoint.x, curChartPoint.y);
        if (nextChartPoint == null) {
            path.lineTo(gaps + gaps, curChartPoint.y);
            path.lineTo(gaps, sup);
        } else {
            path.lineTo(nextChartPoint.x + gaps, nextChartPoint.y);
            path.lineTo(nextChartPoint.x + gaps, sup);
        }
        path.lineTo(curChartPoint.x, sup);

        return path;
    }

    public static void scaleSearchItems(RelativeLayout container) {
        initScale();

        RootActivity rootActivity = WeatherApp.activity();
        Typeface regular = FontLoader.getTypeface(rootActivity, 0);
        Typeface medium = FontLoader.getTypeface(rootActivity, 1);

        float dp = getScaledDensity(rootActivity);
        if (container != null) {
            try {
                // On the row itself, only AbsListView params are scaled; any other type is skipped
                // through the catch.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) container.getLayoutParams();
                if (params.height > 0.0f) {
                    params.height = (int) (params.height / dp * layoutScale);
                }
                if (params.width > 0.0f) {
                    params.width = (int) (params.width / dp * layoutScale);
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        TextView city = container.findViewById(ResourceIds.findViewIdByName("search_table_item_city"));
        scaleTextView(city, regular, dp);
        scaleTextViewLayout(city, dp);

        TextView country = container.findViewById(ResourceIds.findViewIdByName("search_table_item_country"));
        scaleTextView(country, medium, dp);
        scaleTextViewLayout(country, dp);

        TextView state = container.findViewById(ResourceIds.findViewIdByName("search_table_item_state"));
        scaleTextView(state, medium, dp);
        scaleTextViewLayout(state, dp);

        TextView distance = container.findViewById(ResourceIds.findViewIdByName("search_table_item_distance"));
        scaleTextView(distance, medium, dp);
        scaleTextViewLayout(distance, dp);

        RelativeLayout b = container.findViewById(ResourceIds.findViewIdByName("search_table_item_button_add_root"));
        scaleLayoutParams(b, dp);

        RelativeLayout f = container.findViewById(ResourceIds.findViewIdByName("flag_root"));
        scaleLayoutParams(f, dp);

        RelativeLayout t = container.findViewById(ResourceIds.findViewIdByName("text_root"));
        scaleLayoutParams(t, dp);

    }

    public static void updateFontScale(ContextWrapper ctx) {
        try {
            layoutScale = 0.0f;
            Rect rectangle = ScreenInsets.getWindowBounds(ctx);

            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            Resources resources = ctx.getResources();
            // This is the shorter window side / 1440 / scaledDensity / user font scale, so 1080 px
            // at density 3 and font scale 1 gives 0.25. Math.max(1, ...) keeps the side positive.
            // On failure the previous values stay.
            fontScale = Math.max(1, Math.min(rectangle.width(), rectangle.height())) / 1440.0f / metrics.scaledDensity;
            fontScale = fontScale / resources.getConfiguration().fontScale;
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    public static void refreshWidgetItem(Context appContext, int widgetId, boolean isUpdate) {
        try {
            int layout = ResourceIds.getLayoutId(appContext, "app_widget_5");
            MyWidgetItem widgetSettings = SettingsStore.loadWidgetItem(appContext, widgetId);
            // A missing settings item throws here, and the catch ends the refresh without drawing.
            if (widgetSettings.getMessage() != null) {
                Bitmap bitm = AbstractStructuredCodec.renderErrorBitmap(appContext, true, false, false);

                if (bitm != null) {
                    updateWidgetBitmap(bitm, appContext, widgetId, layout);
                }
            } else {
                CityItem cityItem = WeatherAppUtils.loadCity(appContext, widgetSettings.getCityID());

                if (cityItem == null) {
                    Bitmap bitm = AbstractStructuredCodec.renderErrorBitmap(appContext, false, false, false);
                    if (bitm != null) {
                        updateWidgetBitmap(bitm, appContext, widgetId, layout);
                    }
                } else {
                    W5.drawWidget(isUpdate, true, appContext, widgetId, null, null, WidgetProviderBase.getWidgetScale(appContext, 336.0f), cityItem);
                }
            }
        } catch (OutOfMemoryError | Exception outOfMemoryError) {

        }
    }

    public static void updateScreenScale(RootActivity rootActivity) {
        try {
            Rect rectangle = ScreenInsets.getWindowBounds(rootActivity);

            // widthScale holds the width in pixels, not a ratio.
            widthScale = Math.max(1, rectangle.width());
            int height = Math.max(1, rectangle.height());
            // densityScale is the shorter side over 1080. A 1080 px side gives 1, so dpToPx(10) =
            // 30; a 1440 px side gives 1.333 and 40.
            densityScale = Math.min(widthScale, height);

            densityScale = densityScale / 1080.0f;
        } catch (Exception exception) {

        }
    }

    public static final long toDuration(int value, DurationScale unit) {
        // Up to seconds, an int always fits in nanoseconds: Integer.MAX_VALUE s is about 2.1e18
        // ns, below the 4.6e18 limit.
        if (unit.compareTo(DurationScale.SECONDS) <= 0) {
            return durationFromNanos(TimeUnit.NANOSECONDS.convert((long) value, unit.timeUnit));
        }
        return toDurationSaturated(value, unit);
    }

    public static final long toDurationSaturated(long value, DurationScale unit) {
        // This is the nanosecond limit expressed in the given unit. TimeUnit.convert saturates
        // instead of overflowing, so neither maxValue nor the millisecond conversion below can
        // wrap.
        long maxValue = unit.timeUnit.convert(4611686018426999999L, TimeUnit.NANOSECONDS);
        if (-maxValue <= value && value <= maxValue) {
            return durationFromNanos(TimeUnit.NANOSECONDS.convert(value, unit.timeUnit));
        }
        return toDurationRaw(AppHelpers.clamp(TimeUnit.MILLISECONDS.convert(value, unit.timeUnit), -4611686018427387903L, 4611686018427387903L));
    }

    // Parses an ISO-8601 duration such as "PT1H30M" or "-P2DT0.5S".
    public static final long parseIsoDuration(String value) {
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
            if (length > start) {
                if (value.charAt(start) == 'P') {
                    int index = start + 1;
                    if (index != length) {
                        DurationScale lastUnit = null;
                        long result = 0L;
                        boolean isTimeComponent = false;
                        while (index < length) {
                            // 'T' may appear only once and must be followed by a component. Only
                            // 'D' is accepted before it.
                            if (value.charAt(index) == 'T') {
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
                            if (number.length() != 0) {
                                index = number.length() + index;
                                if (index >= 0 && index < value.length()) {
                                    char unitChar = value.charAt(index);
                                    index++;
                                    DurationScale seconds = DurationScale.SECONDS;
                                    DurationScale unit;
                                    if (!isTimeComponent) {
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
                                        long whole = DurationMath.plus(result, toDurationSaturated(parseLongSaturated(number.substring(0, fracIndex)), unit));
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
                                        result = DurationMath.plus(result, toDurationSaturated(parseLongSaturated(number), unit));
                                    }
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
                        if (firstNonZero == index) {
                            firstNonZero++;
                        }
                    } else if ('1' > c || c >= ':') {
                        break digits;
                    }
                }
                if (length - firstNonZero > 16) {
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

    public static void updateWidgetBitmap(Bitmap tempBitmap, Context appContext, int widgetId, int my_widget_res) {
        int data_0, data_1;
        if (tempBitmap != null) {
            try {

                data_0 = ResourceIds.getViewId(appContext, "data_0");
                data_1 = ResourceIds.getViewId(appContext, "data_1");
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
                if (appWidgetManager != null) {
                    RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), my_widget_res);
                    int widget_clock = ResourceIds.getViewId(appContext, "widget_clock");

                    // The clock is hidden so only the bitmap shows.
                    updateViews.setViewVisibility(widget_clock, View.GONE);
                    updateViews.setImageViewBitmap(data_0, null);
                    updateViews.setImageViewBitmap(data_1, null);
                    updateViews.setImageViewBitmap(data_1, tempBitmap);
                    WidgetMath.updateAppWidget(appContext, widgetId, updateViews);
                    // The bitmap is recycled once the update is sent, so callers must not use it
                    // afterwards. When no AppWidgetManager is available, it is not recycled.
                    tempBitmap.recycle();
                }
            } catch (OutOfMemoryError | Exception outOfMemoryError) {
            }
        }
    }

    // Resumes the continuation, dispatching it or running it on the current event loop.
    public static final void resumeCancellable(Resumable continuation, Object result) {
        if (continuation instanceof DispatchedResumable) {
            DispatchedResumable dispatched = (DispatchedResumable) continuation;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            Resumable delegate = dispatched.continuation;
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
                    WorkHandle job = (WorkHandle) delegate.getContext().get(ContextKeys.WORK);
                    // A cancelled job resumes with its cancellation exception instead of the
                    // result.
                    if (job != null && !job.isActive()) {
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

    public boolean casValue(PendingResult future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    public boolean casWaiters(PendingResult future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    public void putNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    public void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    public abstract List lookup(String name, List values);

    public abstract Object getApiStatus(Resumable continuation);

    public abstract Object registerSource(Uri source, InputEvent event, Resumable continuation);

    public abstract Object registerTrigger(Uri trigger, Resumable continuation);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any throwable passes through. The return type lets
        // callers write 'throw sneakyThrow(e)' so the compiler sees the path end.
        throw (T) thrown;
    }
}

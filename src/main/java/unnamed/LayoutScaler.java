/*
 * Static helpers that rescale Android views, text and widget images to the current screen, plus a
 * few separate utilities: a 32-bit byte hash, MediaFormat helpers, a word splitter and a chart
 * path builder. The scaling methods share the static scale fields. updateScreenScale sets
 * densityScale, and updateFontScale sets fontScale and resets layoutScale to zero. initScale then
 * fills layoutScale and marginScale lazily on its next call. Each view method divides a pixel size
 * by the display's scaled density and multiplies it by one of these scales. The widget methods
 * load the stored widget settings and city, then draw an error bitmap or hand the city on.
 */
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
import android.util.DisplayMetrics;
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

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LayoutScaler {

    /**
     * Holds the window width in pixels, at least 1, once updateScreenScale has run; until then it
     * is 1.
     */
    public static float widthScale = 1.0f;
    /**
     * Shorter window side divided by 1080, set by updateScreenScale; dpToPx multiplies by it, so a
     * 1440-pixel short side gives about 1.333.
     */
    public static float densityScale = 1.0f;
    /**
     * Multiplier for text sizes in sp; updateFontScale derives it from the short window side, the
     * scaled density and the user's font scale.
     */
    public static float fontScale = 1.0f;
    /**
     * Multiplier for view widths and heights; zero means not yet computed, which is what lets
     * initScale run, and updateFontScale sets it back to zero.
     */
    public static float layoutScale = 0.0f;
    /**
     * Multiplier for margins, always assigned together with layoutScale by initScale.
     */
    public static float marginScale = 0.0f;

    /**
     * Shorter side of the default display in pixels, read by initScale; if reading the display
     * fails it keeps its last value, zero at first.
     */
    public static float minScreenSide;

    public static boolean enabled;
    public static final Object lock = new Object();
    public static int unitCount;

    /**
     * v must be a TextView or the casts throw ClassCastException; a null typeface or a zero scale
     * leaves that property alone. Here scale is the wanted base size rather than a density: with
     * fontScale 0.25, scale 64 gives 16 sp.
     */
    public static void applyTextStyle(View v, Typeface f, float scale) {
        if (f != null) {
            ((TextView) v).setTypeface(f);
        }
        if (scale != 0.0f) {
            float realSize = scale * fontScale;
            ((TextView) v).setTextSize(realSize);
        }
    }

    /**
     * The typeface is set only when non-null, and the size changes only for a nonzero scale.
     * scaleSearchItems passes the display's scaled density as scale.
     */
    public static void scaleTextView(TextView tt, Typeface f, float scale) {
        if (f != null) {
            tt.setTypeface(f);
        }
        if (scale != 0.0f) {
            // getTextSize is in pixels and the result is set in sp. At density 3 with fontScale
            // 0.25, 48 px becomes 48 / 3 × 4 × 0.25 = 16 sp. The current size is read, so repeated
            // calls compound.
            tt.setTextSize(tt.getTextSize() / scale * 4.0f * fontScale);
        }
    }

    /**
     * Returns the scaled density of the default display; the scaling methods here divide pixel
     * sizes by this value to get back to density-independent units before applying their own
     * scale.
     */
    public static float getScaledDensity(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.scaledDensity;
    }

    public static void scaleImageLayout(ImageView im, float scale) {
        // Runs before the null check so layoutScale and marginScale are set whatever the arguments
        // are.
        initScale();

        if (im == null || scale == 0.0f) return;

        RelativeLayout.LayoutParams ll;
        // A view whose parent is not a RelativeLayout fails this cast, and the catch then treats
        // its params as LinearLayout params instead.
        try {
            ll = (RelativeLayout.LayoutParams) im.getLayoutParams();
        } catch (Exception ex) {
            LinearLayout.LayoutParams llll = (LinearLayout.LayoutParams) im.getLayoutParams();

            // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
            // their meaning. Example: 300 px with scale 3 and layoutScale 2 gives 300 / 3 × 2 =
            // 200.
            if (llll.height > 0.0f) {
                llll.height = (int) (llll.height / scale * layoutScale);
            }
            if (llll.width > 0.0f) {
                llll.width = (int) (llll.width / scale * layoutScale);
            }
            // Margins are scaled unconditionally with marginScale and truncated toward zero by the
            // int cast.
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

    /**
     * Sets the left padding to the left inset from measureTextInset so the drawn glyphs line up
     * with the view's edge; the other three paddings are kept, and any failure leaves the padding
     * unchanged.
     */
    public static void applyTextPadding(TextView tt) {

        try {
            tt.setPadding(measureTextInset(tt, true, false, false, false), tt.getPaddingTop(), tt.getPaddingRight(), tt.getPaddingBottom());
        } catch (Exception ex) {

        }
    }

    /**
     * Tries the params as RelativeLayout, then RecyclerView, then LinearLayout layout params,
     * falling through to the next on each failed cast; if none match, nothing changes. Every
     * branch uses the same rule: positive sizes become size / num × layoutScale and all four
     * margins become margin / num × marginScale.
     */
    public static void scaleLayoutParams(RelativeLayout tt, float num) {
        if (tt == null) return;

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
                androidx.recyclerview.widget.RecyclerView.LayoutParams ll = (androidx.recyclerview.widget.RecyclerView.LayoutParams) tt.getLayoutParams();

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

    /**
     * The params must be RelativeLayout params or the cast throws, and with no catch here the
     * exception reaches the caller. Width and height are scaled only when positive, then
     * scaleTextMargins handles the margins.
     */
    public static void scaleTextViewLayout(TextView tt, float num) {
        if (tt == null) return;


        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tt.getLayoutParams();
        if (ll.height > 0.0f) {
            ll.height = (int) (ll.height / num * layoutScale);
        }
        if (ll.width > 0.0f) {
            ll.width = (int) (ll.width / num * layoutScale);
        }
        scaleTextMargins(tt, num);
    }

    /**
     * Same size conversion as scaleTextView but without the typeface step; it runs for any
     * non-null view.
     */
    public static void scaleTextSize(TextView t, float num) {
        if (t == null) return;

        {
            t.setTextSize(t.getTextSize() / num * 4.0f * fontScale);
        }
    }

    /**
     * Scales all four margins by marginScale / num, truncating; e.g. a 30 px margin with num 3 and
     * marginScale 2 becomes 20. The params must be RelativeLayout params.
     */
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

        // Once layoutScale is nonzero the whole body is skipped, so the scales are computed once
        // after each reset by updateFontScale.
        if (layoutScale == 0.0f) {
            // If the display cannot be read, minScreenSide keeps its previous value, which can
            // make every formula below yield zero.
            try {
                WindowManager wm = (WindowManager) WeatherApp.activity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                minScreenSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            } catch (Exception ex) {

            }


            // Masks out the screen size class; an undefined class leaves dp at 4, which matches no
            // branch below and goes straight to the check_screen resource.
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
            // Densities not listed keep category 20, which takes the final else formula in the
            // small and normal branches.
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

            // Small screens use one ratio per listed density; e.g. high density with a 480-pixel
            // short side gives 480 × 1.35 / 480 = 1.35.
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
                // A zero result, as when minScreenSide stayed zero, does not return and falls
                // through to the later checks and in the end to the resource value.
                if (scale != 0.0f) {
                    marginScale = scale;
                    layoutScale = scale;
                    return;
                }
            }
            // Example: a normal screen at 420 dpi is category 11, so a 1080-pixel short side gives
            // 1080 × 3 / 1080 = 3; at 320 dpi with 720 pixels it is 720 × 2.25 / 800 = 2.025.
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
            // Large and extra-large screens ignore density and use short side × 4 / 1440, which is
            // 4 for a 1440-pixel side.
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

            // Reached only when no size-class branch produced a nonzero scale; the integer
            // resource selects a fixed scale, and values other than 0 to 3 fall back to 3.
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

    /**
     * Converts dp to pixels as dp × 3 × densityScale, truncated; with a 1080-pixel short side
     * densityScale is 1, so 10 dp gives 30 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * 3.0f * densityScale);
    }

    /**
     * Packs a nullable Boolean into one byte: true is 1, false is 0, null is -1; byteToBoolean
     * reverses it.
     */
    public static byte booleanToByte(Boolean bool) {
        if (bool != null) {
            return (byte) (bool ? 1 : 0);
        }
        return (byte) -1;
    }

    /**
     * Hashes the UTF-8 bytes of str starting from zero. Each whole 4-byte little-endian block is
     * multiplied, rotated left by 15, multiplied again and xored in, and the hash is then rotated
     * left by 13 and multiplied and offset. Leftover bytes go through the first steps only, and
     * the length plus a final mix finish it. A null str throws NullPointerException.
     */
    public static int murmurHash3(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        int tail = 0;
        int offset = 0;
        int hash = 0;
        int blockEnd;
        while (true) {
            // blockEnd is the length rounded down to a multiple of 4; for 6 bytes the loop takes
            // bytes 0 to 3 and leaves 2 for the tail.
            blockEnd = length & ~3;
            if (offset >= blockEnd) {
                break;
            }
            // The top byte needs no mask because shifting it by 24 drops all sign-extended bits.
            int block = (bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                    | bytes[offset + 3] << 24) * -862048943;
            int mixed = hash ^ (block >>> 17 | block << 15) * 461845907;
            hash = (mixed >>> 19 | mixed << 13) * 5 - 430675100;
            offset += 4;
        }
        // With 1 leftover byte tail stays zero; with 2 or 3 the higher bytes go to bits 8 and 16
        // before the lowest byte is ORed in, and the tail skips the rotate-13 step.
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
        // Xors in the byte length, then alternates xor-right-shifts by 16, 13 and 16 with two
        // multiplications so every input bit affects the result.
        int i11 = hash ^ length;
        int i12 = (i11 ^ i11 >>> 16) * -2048144789;
        int i13 = (i12 ^ i12 >>> 13) * -1028477387;
        return i13 ^ i13 >>> 16;
    }

    /**
     * Stores each array under keys csd-0, csd-1 and so on, in list order; the builder is sized to
     * the digit count plus 4 for the prefix. ByteBuffer.wrap shares the array instead of copying
     * it, and an empty list sets nothing.
     */
    public static void setCodecSpecificData(MediaFormat format, List<byte[]> data) {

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

    /**
     * 0 gives false, 1 gives true, and any other byte, including -1, gives null.
     */
    public static Boolean byteToBoolean(byte b) {
        if (b != 0) {
            return b != 1 ? null : true;
        }
        return false;
    }

    /**
     * -1 marks an unset value, so the key is left out of the format rather than written as -1.
     */
    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    // Splits text into words; each CJK character becomes a word of its own.
    public static String[] splitWords(String text, boolean keepApostrophe) {
        // Null text returns null instead of an empty array; an empty text returns an empty array.
        if (text == null) {
            return null;
        }
        ArrayList words = new ArrayList();
        char[] chars = text.toCharArray();
        int index = 0;
        int wordStart = 0;
        // True while a word is being collected; wordStart then marks that word's first char.
        boolean usePreviousCharIndex = false;
        while (index < text.length()) {
            // Reads by code point, so a surrogate pair is handled as one unit and index advances
            // by its charCount.
            int codePointAt = Character.codePointAt(chars, index);
            int charCount = Character.charCount(codePointAt);
            if (Character.isLetter(codePointAt)) {
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(codePointAt);
                // A letter from the listed CJK, kana, Hangul or Bopomofo blocks, or from two fixed
                // code point ranges, first flushes any pending word and is then added on its own;
                // e.g. "ab中文" gives "ab", "中", "文".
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
        // Flushes a word that runs to the end of the text.
        if (usePreviousCharIndex) {
            words.add(new String(chars, wordStart, index - wordStart));
        }
        Object[] array = words.toArray(new String[words.size()]);
        return (String[]) array;
    }

    /**
     * Refreshes one widget from its stored settings; every Exception and OutOfMemoryError is
     * swallowed, so a failure leaves the widget as it was.
     */
    public static void refreshWidget(Context appContext, int widgetId) {
        try {
            int layout = ResourceIds.getLayoutId(appContext, "app_widget_5");
            MyWidgetItem widgetSettings = SettingsStore.loadWidgetItem(appContext, widgetId);
            // A widget id of -1 or no stored settings leaves the widget untouched.
            if (widgetId == -1 || widgetSettings == null) {

            } else if (widgetSettings.getMessage() != null) {
                // A stored message draws the error bitmap with its first flag true; a missing city
                // below draws it with all flags false.
                Bitmap bitmap = BitmapUtils.renderErrorBitmap(appContext, true, false, false);
                if (bitmap != null) {
                    updateWidgetBitmap(bitmap, appContext, widgetId, layout);
                }
            } else {
                CityItem cityItem = WeatherAppUtils.loadCity(appContext, widgetSettings.getCityID());
                if (cityItem == null) {
                    Bitmap bitmap = BitmapUtils.renderErrorBitmap(appContext, false, false, false);
                    if (bitmap != null) {
                        updateWidgetBitmap(bitmap, appContext, widgetId, layout);
                    }
                } else {
                    // With a city found, the city goes to saveWidgetCity and nothing is drawn
                    // here.
                    WidgetProviderBase.saveWidgetCity(appContext, cityItem);
                    return;
                }
            }
        } catch (Exception | OutOfMemoryError ex) {

        }
    }

    /**
     * Builds a Paint with the view's typeface and size, measures the text bounds, and returns the
     * inset for the first true flag in the order left, bottom, right, top. All flags false, or any
     * exception, returns 0.
     */
    public static int measureTextInset(TextView tt, boolean isLeft, boolean isBottom, boolean isRight, boolean isTop) {
        try {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTypeface(tt.getTypeface());
            textPaint.setTextSize(tt.getTextSize());
            String txt = tt.getText().toString();
            textPaint.getTextBounds(txt, 0, txt.length(), bounds);

            // With bounds.left 3 the left inset is -3, which applyTextPadding then uses as the
            // left padding.
            int leftInset = -bounds.left;
            // The bottom and top insets also use the view's baseline and height, so they depend on
            // the view having been laid out.
            int bottomInset = bounds.height() - tt.getBaseline() - bounds.bottom;
            int rightInset = bounds.right - tt.getWidth();
            int topInset = (bounds.height() - bottomInset) - tt.getHeight();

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

    /**
     * Builds a closed outline for point i of a chart; index i must be valid in coordinates or get
     * throws. sup is the baseline y and gaps widens the shape sideways.
     */
    public static Path buildCardPath(float sup, float gaps, int i, int shapeCount, CopyOnWriteArrayList<ChartPoint> coordinates) {

        Path path = new Path();
        ChartPoint curChartPoint = coordinates.get(i);
        ChartPoint prevChartPoint = null;
        ChartPoint nextChartPoint = null;
        if (i > 0) {
            prevChartPoint = coordinates.get(i - 1);
        }

        // A next point is used only when i is before both the last shape and the last stored
        // coordinate; otherwise the right edge falls back to fixed x values.
        if (i < shapeCount - 1) {
            nextChartPoint = null;
            try {
                if (i < coordinates.size() - 1) {
                    nextChartPoint = coordinates.get(i + 1);

                }
            } catch (Exception s) {

            }
        }

        path.reset();
        // Starts on the baseline under the current point, goes left to the previous point's x
        // minus gaps (or -gaps for the first point), up to that point's y, to the current point,
        // across to the next point's x plus gaps, down to the baseline and back.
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
            // Without a next point the right edge is placed at x = 2 × gaps and then gaps, not
            // relative to the current point's x.
            path.lineTo(gaps + gaps, curChartPoint.y);
            path.lineTo(gaps, sup);
        } else {
            path.lineTo(nextChartPoint.x + gaps, nextChartPoint.y);
            path.lineTo(nextChartPoint.x + gaps, sup);
        }
        path.lineTo(curChartPoint.x, sup);

        return path;
    }

    /**
     * Scales one search result row and its children using the shared scales; initScale runs first
     * so layoutScale and marginScale are set.
     */
    public static void scaleSearchItems(RelativeLayout container) {
        initScale();

        RootActivity rootActivity = WeatherApp.activity();
        // Loads the two cached typefaces at index 0 and 1; the first goes to the city text, the
        // second to the other three texts.
        Typeface regular = FontLoader.getCachedTypeface(rootActivity, 0);
        Typeface medium = FontLoader.getCachedTypeface(rootActivity, 1);

        // The scaled density is the divisor that turns pixel sizes back to density-independent
        // units before layoutScale or fontScale is applied.
        float dp = getScaledDensity(rootActivity);
        if (container != null) {
            try {
                // The row's own params are expected to be list item params; a failed cast leaves
                // the row size unchanged.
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

        // Each text view gets its typeface and size, then its layout; they must have
        // RelativeLayout params, or scaleTextViewLayout throws. Every value is read from the
        // current state, so calling this twice on one row scales it twice.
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
        // Container views go through scaleLayoutParams, which accepts several param types and
        // returns at once for a missing view.
        scaleLayoutParams(b, dp);

        RelativeLayout f = container.findViewById(ResourceIds.findViewIdByName("flag_root"));
        scaleLayoutParams(f, dp);

        RelativeLayout t = container.findViewById(ResourceIds.findViewIdByName("text_root"));
        scaleLayoutParams(t, dp);

    }

    /**
     * Recomputes fontScale from the current window size and forces layoutScale to be recomputed;
     * any failure keeps the old fontScale.
     */
    public static void updateFontScale(ContextWrapper ctx) {
        try {
            // Zeroing layoutScale first makes the next initScale recompute even if reading the
            // window bounds below fails.
            layoutScale = 0.0f;
            Rect rectangle = ScreenInsets.getWindowBounds(ctx);

            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            Resources resources = ctx.getResources();
            // Example: a 1080 × 2400 window with scaled density 3 gives 1080 / 1440 / 3 = 0.25; a
            // system font scale of 1.3 then lowers it to about 0.192.
            fontScale = Math.max(1, Math.min(rectangle.width(), rectangle.height())) / 1440.0f / metrics.scaledDensity;
            fontScale = fontScale / resources.getConfiguration().fontScale;
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Like refreshWidget but draws the widget itself when a city is found. No id or null check
     * comes first, so missing settings throw inside the try and are swallowed with nothing drawn.
     */
    public static void refreshWidgetItem(Context appContext, int widgetId, boolean isUpdate) {
        try {
            int layout = ResourceIds.getLayoutId(appContext, "app_widget_5");
            MyWidgetItem widgetSettings = SettingsStore.loadWidgetItem(appContext, widgetId);
            if (widgetSettings.getMessage() != null) {
                Bitmap bitm = BitmapUtils.renderErrorBitmap(appContext, true, false, false);

                if (bitm != null) {
                    updateWidgetBitmap(bitm, appContext, widgetId, layout);
                }
            } else {
                CityItem cityItem = WeatherAppUtils.loadCity(appContext, widgetSettings.getCityID());

                if (cityItem == null) {
                    Bitmap bitm = BitmapUtils.renderErrorBitmap(appContext, false, false, false);
                    if (bitm != null) {
                        updateWidgetBitmap(bitm, appContext, widgetId, layout);
                    }
                } else {
                    // getWidgetScale gets 336.0, and its result goes to drawWidget with the loaded
                    // city and isUpdate.
                    W5.drawWidget(isUpdate, true, appContext, widgetId, null, null, WidgetProviderBase.getWidgetScale(appContext, 336.0f), cityItem);
                }
            }
        } catch (OutOfMemoryError | Exception outOfMemoryError) {

        }
    }

    /**
     * Stores the window width in widthScale and the shorter side divided by 1080 in densityScale;
     * each side is at least 1, so the result is never zero.
     */
    public static void updateScreenScale(RootActivity rootActivity) {
        try {
            Rect rectangle = ScreenInsets.getWindowBounds(rootActivity);

            widthScale = Math.max(1, rectangle.width());
            int height = Math.max(1, rectangle.height());
            // Example: a 1080 × 2400 window gives densityScale 1.0 and a 1440 × 3200 one about
            // 1.333; if getWindowBounds fails, both fields keep their old values.
            densityScale = Math.min(widthScale, height);

            densityScale = densityScale / 1080.0f;
        } catch (Exception exception) {

        }
    }

    /**
     * Builds RemoteViews from the given layout resource and puts tempBitmap in the data_1 image
     * view; a null bitmap does nothing, and any Exception or OutOfMemoryError is swallowed.
     */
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

                    // Hides the clock and clears both image views before setting data_1, so the
                    // bitmap is the only image left set.
                    updateViews.setViewVisibility(widget_clock, View.GONE);
                    updateViews.setImageViewBitmap(data_0, null);
                    updateViews.setImageViewBitmap(data_1, null);
                    updateViews.setImageViewBitmap(data_1, tempBitmap);
                    CoroutineTypeUtils.clearWidgetClicks(appContext, widgetId, updateViews);
                    // The bitmap is recycled after being handed to the RemoteViews, so callers
                    // must not draw with it afterwards; a null AppWidgetManager skips this and the
                    // bitmap stays usable.
                    tempBitmap.recycle();
                }
            } catch (OutOfMemoryError | Exception outOfMemoryError) {
            }
        }
    }

    public abstract List lookup(String name, List values);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any checked throwable is thrown unchanged and the
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}

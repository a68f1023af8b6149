// Members moved unchanged from src/main/java/unnamed/SettingsStore.java: unreached library internals (see README)
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W4.W4;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Groups unrelated static helpers: emoji font lookup, action mode callback wrapping, TextView font
 * padding and layout parameters, SQLite table checks and file permissions, Vorbis header parsing,
 * null checks and string joining. No method shown here reads or writes the static fields, and no
 * call order between the methods is needed.
 */
final class SettingsStore {
    /**
     * defaultInstance, defaultSpec and defaultHelper are created once when the class loads and are
     * never reassigned.
     */
    public static final d56 defaultInstance = new d56((byte) 19);
    /**
     * The first two arguments of each lz1 match the version pair in the field name, and the
     * trailing byte runs from 0 to 6 in declaration order.
     */
    public static final lz1 migration1To2 = new lz1(1, 2, (byte) 0);
    public static final lz1 migration3To4 = new lz1(3, 4, (byte) 1);
    public static final lz1 migration4To5 = new lz1(4, 5, (byte) 2);
    public static final lz1 migration6To7 = new lz1(6, 7, (byte) 3);
    public static final lz1 migration7To8 = new lz1(7, 8, (byte) 4);
    public static final lz1 migration8To9 = new lz1(8, 9, (byte) 5);
    public static final lz1 migration11To12 = new lz1(11, 12, (byte) 6);
    public static final j53 defaultSpec = new j53((byte) 29);
    public static final rk4 defaultHelper = new rk4((byte) 11);

    /**
     * A null icon, or one whose i is null, is returned as it is. Otherwise a rebuilt copy with the
     * builder's g cleared is returned.
     */
    public static x61 stripIcon(x61 icon) {
        // The || short-circuits, so icon.i is read only when icon is non-null.
        if (icon == null || icon.i == null) {
            return icon;
        }

        w61 builder = icon.d();
        // This method writes no field of icon itself; only the builder's g is set.
        builder.g = null;

        return builder.a();
    }

    /**
     * Returns null when no system-installed provider answers the emoji font intent, or when its
     * package cannot be found. Otherwise the result is built from the provider's authority, its
     * package, and all its signatures as one certificate set.
     */
    public static r30 createEmojiConfig(Context context) {
        p30 config;
        // The helper is picked once by API level and is used only for its k call, which supplies
        // the signatures of the provider's package.
        n56 helper = Build.VERSION.SDK_INT >= 28 ? new nr((byte) 19) : new n56((byte) 19);
        PackageManager packageManager = context.getPackageManager();
        mr5.i(packageManager, "Package manager required to locate emoji font provider");

        // The action string names the emoji font loader that a content provider must declare to be
        // found by this query.
        Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;

        // Only a provider shipped as a system app is trusted for the emoji font.
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(fontProviderIntent, 0)) {
            ProviderInfo info = resolveInfo.providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            // Flag 1 is ApplicationInfo.FLAG_SYSTEM.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = info;
                break;
            }
        }

        if (providerInfo != null) {

            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // A package that cannot be found throws NameNotFoundException here, which skips
                // building the config.
                Signature[] signatures = helper.k(packageManager, packageName);

                List<byte[]> bytesList = new ArrayList<>();
                // Signatures are converted in the order k returns them.
                for (Signature signature : signatures) {
                    bytesList.add(signature.toByteArray());
                }

                // All signatures go into a single inner list, so the provider must match this
                // whole set.
                List<List<byte[]>> certificates = Collections.singletonList(bytesList);
                // The config pairs the provider's authority and package with the font query string
                // and the certificate list.
                config = new p30(authority, packageName, "emojicompat-emoji-font", certificates);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                config = null;
            }
        } else {
            config = null;
        }

        // Callers get null whenever no config was built, so they must check before use.
        return config != null ? new r30(new q30(context, config)) : null;
    }

    /**
     * Unwraps only on API 26 and above. On older releases a wrapped callback is returned as it is.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        // Any zj1 is unwrapped to its a field on API 26 or later. That includes API 28 and above,
        // where wrapActionModeCallback never creates one.
        return callback instanceof zj1 && Build.VERSION.SDK_INT >= 26 ? ((zj1) callback).a : callback;
    }

    /**
     * Wraps only on API 26 and 27, never twice, and never a null callback.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int sdk = Build.VERSION.SDK_INT;
        // A null callback is already rejected by the instanceof test, so the trailing null check
        // never changes the result.
        return sdk >= 26 && sdk <= 27 && !(callback instanceof zj1) && callback != null ? new zj1(callback, textView) : callback;
    }

    /**
     * Sets the distance from the view top to the first baseline. A negative value goes to e22.b()
     * instead. Below API 28, padding is the target minus the font's top or ascent. With top -20
     * and a target of 30, the top padding becomes 10. Targets of 20 or less leave the padding
     * unchanged.
     */
    public static void setTopFontPadding(TextView textView, int i) {
        // Only non-negative targets change the view. The left, right and bottom padding are always
        // kept.
        if (i >= 0) {
            if (Build.VERSION.SDK_INT >= 28) {
                i8.v(textView, i);
            } else {
                Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
                // With font padding included the measure is top, otherwise ascent. Both sit above
                // the baseline and are negative, which is why Math.abs is used.
                int abs = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
                // A target at or below the metric's size would need zero or negative padding, so
                // it is skipped.
                if (i > Math.abs(abs)) {
                    textView.setPadding(
                            textView.getPaddingLeft(),
                            i + abs,
                            textView.getPaddingRight(),
                            textView.getPaddingBottom()
                    );
                }
            }
        } else {
            e22.b();
        }
    }

    /**
     * Same rule for the last baseline. With bottom 8 and a target of 20, the bottom padding
     * becomes 12.
     */
    public static void setBottomFontPadding(TextView textView, int i) {
        if (i >= 0) {
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            // Bottom and descent lie below the baseline and are positive, so the padding is the
            // target minus that value.
            int abs = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
            if (i > Math.abs(abs)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        textView.getPaddingTop(),
                        textView.getPaddingRight(),
                        i - abs
                );
            }
        } else {
            e22.b();
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's own line height. Only the difference is added:
     * for a height of 19 and a target of 24, the extra spacing is 5.
     */
    public static void setLineSpacingCompat(TextView textView, int i) {
        if (i >= 0) {
            int fontMetricsInt = textView.getPaint().getFontMetricsInt(null);
            // An equal target changes nothing. A smaller target gives negative extra spacing: a
            // height of 19 and a target of 15 add -4.
            if (i != fontMetricsInt) {
                textView.setLineSpacing(i - fontMetricsInt, 1.0F);
            }
        } else {
            e22.b();
        }
    }

    /**
     * On API 28+ the view supplies the parameters. Below that they are rebuilt from its paint,
     * break strategy, hyphenation and text direction.
     */
    public static ky0 createStaticLayoutParams(h9 textView) {
        int i = Build.VERSION.SDK_INT;
        // From API 28 the view's own parameters are wrapped, and nothing below runs.
        if (i >= 28) {
            return new ky0(i8.o(textView));
        }

        // The parameters get their own TextPaint built from the view's paint, not the view's paint
        // object.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // Break strategy and hyphenation are read once here, so later changes to the view do not
        // reach these parameters.
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password fields always lay out left to right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (i >= 28 && (textView.getInputType() & 15) == 3) {
            byte direction = Character.getDirectionality(i8.f(p26.j(
                    textView.getTextLocale()))[0].codePointAt(0)
            );
            textDir = direction != 1 && direction != 2 ? TextDirectionHeuristics.LTR : TextDirectionHeuristics.RTL;
        } else {
            boolean isRtl = textView.getLayoutDirection() == 1;
            // Values 2 to 7 are TextView's explicit directions. Case 6 keeps the FIRSTSTRONG_LTR
            // default. Anything else follows the layout direction, where 1 means right to left.
            switch (textView.getTextDirection()) {
                case 2:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    break;
                case 7:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    // Values such as 0 (inherit) and 1 (first strong) fall here. They give
                    // FIRSTSTRONG_RTL in a right-to-left layout and FIRSTSTRONG_LTR otherwise.
                    if (isRtl) {
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }

        // The result captures paint, direction, break strategy and hyphenation as they were at
        // this call.
        return new ky0(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    /**
     * Creates the table when it is missing, requires every listed column, and adds optional
     * columns that are absent. Columns present but not listed are only logged.
     */
    public static void ensureTableColumns(o45 monitor, SQLiteDatabase database, String tableName, String createTableSql,
                                          String requiredColumns, String[] addColumnStatements) {
        // A null monitor is reported, and the method returns before the database is touched.
        if (monitor == null) {
            n12.k("Monitor must not be null");
            return;
        }

        Cursor cursor = null;
        boolean tableExists = false;
        try {
            // A query error leaves tableExists false, so createTableSql runs next.
            cursor = database.query(
                    "SQLITE_MASTER",
                    new String[]{"name"},
                    "name=?",
                    new String[]{tableName},
                    null,
                    null,
                    null
            );
            // moveToFirst is true only when SQLITE_MASTER holds a row with this name.
            tableExists = cursor.moveToFirst();
        } catch (SQLiteException e) {
            monitor.l.c(tableName, e, "Error querying for table");
        } finally {
            // The cursor is closed whether the query succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!tableExists) {
            // Errors from creating the table are not caught here and reach the caller.
            database.execSQL(createTableSql);
        }

        // The column check runs whether the table was just created or already existed.
        try {
            HashSet<String> set = new HashSet<>();
            // LIMIT 0 returns column names without fetching rows. The 22 extra capacity is "SELECT
            // * FROM " (14) plus " LIMIT 0" (8).
            Cursor columnCursor = database.rawQuery(new StringBuilder(tableName.length() + 22)
                    .append("SELECT * FROM ").append(tableName)
                    .append(" LIMIT 0").toString(), null
            );

            try {
                // The set starts with every column name the table has.
                Collections.addAll(set, columnCursor.getColumnNames());
            } finally {
                columnCursor.close();
            }

            // Names are split on bare commas with no trimming, so "a, b" looks for a column named
            // " b". A column listed twice fails the second time, because it was already removed
            // from the set.
            String[] split = requiredColumns.split(",");
            int length = split.length;

            int i = 0;
            while (i < length) {
                String column = split[i];
                // Removing a name both checks it and marks it as accounted for, so later steps see
                // only columns not yet checked.
                if (set.remove(column)) {
                    i++;
                } else {
                    // The capacity hint 35 is "Table " (6) plus " is missing required column: "
                    // (29).
                    throw new SQLiteException(new StringBuilder(tableName.length() + 35 + String.valueOf(column).length())
                            .append("Table ").append(tableName)
                            .append(" is missing required column: ").append(column).toString()
                    );
                }
            }

            // Pairs of (column name, statement adding that column).
            if (addColumnStatements != null) {
                // addColumnStatements must have even length as name and statement pairs. An odd
                // length throws ArrayIndexOutOfBoundsException, which this catch does not handle.
                for (int i2 = 0; i2 < addColumnStatements.length; i2 += 2) {
                    // An optional column that is already present is removed from the set and left
                    // alone. An absent one gets its paired statement run, as with {"extra", "ALTER
                    // TABLE t ADD COLUMN extra"}.
                    if (!set.remove(addColumnStatements[i2])) {
                        database.execSQL(addColumnStatements[i2 + 1]);
                    }
                }
            }

            // Whatever is left was neither required nor optional.
            if (!set.isEmpty()) {
                // With columns id, name and note, required "id,name" and no optional pairs, note
                // remains and is logged without failing.
                monitor.l.c(tableName, TextUtils.join(", ", set), "Table has extra columns. table, columns");
            }
        } catch (SQLiteException e) {
            // Any SQLite failure in this block is logged and then rethrown unchanged.
            monitor.i.b(tableName, "Failed to verify columns on table that was just created");
            throw e;
        }
    }

    /**
     * Leaves the database file readable and writable by its owner only. Each failed step is logged
     * and the rest still run.
     */
    public static void restrictDatabaseFile(o45 monitor, SQLiteDatabase database) {
        if (monitor != null) {
            s35 log = monitor.l;
            // The permissions change on the file at database.getPath().
            File file = new File(database.getPath());
            // Removes access for everyone first. The owner-only grants that follow then restore
            // just the owner's bits, so the order must stay.
            if (!file.setReadable(false, false)) {
                log.a("Failed to turn off database read permission");
            }

            if (!file.setWritable(false, false)) {
                log.a("Failed to turn off database write permission");
            }

            // setReadable(true, true) grants read to the owner only, so group and others stay off
            // after the calls above.
            if (!file.setReadable(true, true)) {
                log.a("Failed to turn on database read permission for owner");
            }

            if (!file.setWritable(true, true)) {
                log.a("Failed to turn on database write permission for owner");
            }
            return;
        }
        // With a null monitor nothing is changed; the error is reported and the method ends.
        n12.k("Monitor must not be null");
    }

    /**
     * Reads a comment header: an optional type and "vorbis" prefix, a vendor string that is
     * skipped, a comment count, that many length-prefixed UTF-8 strings, and optionally a framing
     * bit.
     */
    public static tq4 readCommentHeader(ai4 header, boolean includeType, boolean framingRequired)
            throws pw2 {
        if (includeType) {
            // With includeType, the header must open with type 3 and "vorbis". quiet is false
            // here, so a mismatch throws pw2.
            checkVorbisHeader(3, header, false);
        }

        // The vendor string is read only to move past it. Its value is discarded.
        header.k((int) header.a(), StandardCharsets.UTF_8);
        // The vendor length and its bytes have just been consumed, so this reads the count that
        // follows them.
        long commentCount = header.a();
        // Each comment carries at least a four-byte length field.
        if (commentCount < 0 || commentCount > header.B() / 4) {
            // With 40 bytes left after the count, at most 10 comments are accepted, and a count of
            // 11 throws here.
            throw pw2.a(null, "comment count exceeds header size");
        }
        // The count was already bounded by the remaining bytes divided by 4, so this allocation
        // cannot exceed a quarter of the header size.
        String[] comments = new String[(int) commentCount];
        for (int i = 0; i < commentCount; i++) {
            // Each comment's length is read right before its bytes, and the bytes are decoded as
            // UTF-8.
            comments[i] = header.k((int) header.a(), StandardCharsets.UTF_8);
        }

        // Only the lowest bit of the final byte is checked.
        if (framingRequired && (header.I() & 1) == 0) {
            // The framing byte is read, and so consumed, only when framingRequired is true;
            // otherwise it is left unread.
            throw pw2.a(null, "framing bit expected to be set");
        }
        // The comments keep the order they have in the header.
        return new tq4(comments);
    }

    /**
     * Needs at least 7 bytes: the type byte plus the six letters of "vorbis". With quiet set, any
     * failure returns false instead of throwing. The bytes consumed before the failure stay
     * consumed either way.
     */
    public static boolean checkVorbisHeader(int headerType, ai4 header, boolean quiet)
            throws pw2 {
        // A short header fails before any byte is read, so nothing is consumed in that case.
        if (header.B() < 7) {
            if (!quiet) {
                int length = header.B();
                // With 5 bytes left, the message is "too short header: 5".
                throw pw2.a(null, new StringBuilder(String.valueOf(length).length() + 18).append(
                        "too short header: ").append(length).toString());
            }
        } else if (header.I() != headerType) {
            // The type byte has already been consumed when this check fails.
            if (!quiet) {
                // The type appears in hex, so 3 gives "expected header type 3".
                throw pw2.a(null, "expected header type ".concat(String.valueOf(Integer.toHexString(headerType))));
            }
        } else {
            // The letters are compared one read at a time, so a mismatch stops reading at the
            // first differing byte.
            if (header.I() == 118 && header.I() == 111 && header.I() == 114 && header.I() == 98 && header
                    .I() == 105 && header.I() == 115) {
                // All six letters matched, so the header is positioned just past "vorbis".
                return true;
            }
            if (!quiet) {
                throw pw2.a(null, "expected characters 'vorbis'");
            }
        }

        // This is reached only with quiet set, after a failed check.
        return false;
    }

    public static void checkProvidedNotNull(Object value) {
        // Any non-null value returns at once, and only null reaches the report with this message.
        if (value != null) {
            return;
        }
        n12.j("Cannot return null from a non-@Nullable @Provides method");
    }

    public static void checkBuilderSet(Class<?> type, Object value) {
        if (value != null) {
            return;
        }
        // The message names the type, so a missing java.lang.String value reports
        // "java.lang.String must be set".
        c72.d(String.valueOf(type.getCanonicalName()).concat(" must be set"));
    }

    /**
     * Appends elements joined by separator. An empty iterator appends nothing and a null element
     * throws NullPointerException. StringBuilder never throws IOException, so the catch is only
     * there to satisfy Appendable.
     */
    public static final void appendJoined(StringBuilder builder, Iterator<?> iterator, String separator) {
        try {
            // The first element is appended without a separator, and each later one is preceded by
            // it: a, b, c with ", " gives "a, b, c".
            if (iterator.hasNext()) {
                Object element = iterator.next();
                // A null first element throws before anything is appended. A null later element
                // throws after its separator has already been written.
                Objects.requireNonNull(element);
                ((Appendable) builder).append(element instanceof CharSequence ? (CharSequence) element : element.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append(separator);
                    Object next = iterator.next();
                    Objects.requireNonNull(next);
                    ((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
        } catch (IOException e) {
            b32.e(e);
        }
    }
}

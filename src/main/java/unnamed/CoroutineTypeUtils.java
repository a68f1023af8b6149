package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.cardview.widget.CardView;

import app.Data.CityItem;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import app.Widget.Widgets.W5.W5;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipException;

public abstract class CoroutineTypeUtils {
    /**
     * This comparator orders diagonals in calculateDiff before the status passes.
     */
    public static final DiagonalComparator OPS_A = new DiagonalComparator((byte) 2);
    public static final SharedFactory SHARED_FACTORY = new SharedFactory((byte) 17);
    public static final SharedHandler SHARED_HANDLER = new SharedHandler((byte) 2);
    public static final SharedCallback SHARED_CALLBACK = new SharedCallback((byte) 14);

    public static void castFailure(Object obj, String kotlinReadOnly) {
        // The message has the form "java.lang.String cannot be cast to
        // kotlin.collections.MutableMap", with "null" used for a null object.
        ClassCastException classCastException = new ClassCastException(
            StringFormat.concatParts(obj == null ? "null" : obj.getClass().getName(), " cannot be cast to ", kotlinReadOnly));
        WidgetHelper.trimStackTrace(classCastException, CoroutineTypeUtils.class.getName());
        throw classCastException;
    }

    public static Bundle toLongBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        AdFlag flag = AdFlags.LONG_PAIRS_ENABLED;
        // When the flag is off, the result is an empty bundle.
        if ((Boolean) zzba.zzc().get(flag)) {
            // Exactly the first two pairs are read, so at least two must be passed. Each second
            // value must be a non-null Long.
            for (int i = 0; i < 2; i++) {
                Pair pair = pairs[i];
                // Pairs with an empty key or a value of 0 or below are left out.
                if (!TextUtils.isEmpty((CharSequence) pair.first) && (Long) pair.second > 0L) {
                    bundle.putLong((String) pair.first, (Long) pair.second);
                }
            }
        }
        return bundle;
    }

    public static ValueSource memoize(ValueSource source) {
        // Already-caching sources come back unchanged, so memoizing twice does not wrap twice.
        // Serializable sources get the serializable wrapper, so the result stays serializable.
        if (!(source instanceof CachingSource)) {
            if (source instanceof SerializableCachingSource) {
                return source;
            }
            if (source instanceof Serializable) {
                return new SerializableCachingSource(source);
            }
            return new CachingSource(source);
        }
        return source;
    }

    public static boolean isFipsCompliant(int mode) {
        Boolean isComplaint;
        // For mode 1 the result is true only while the FIPS check is disabled. For other modes, an
        // enabled check also requires Conscrypt to report a FIPS build. A disabled check always
        // gives true.
        if (mode - 1 != 0) {
            if (FipsChecker.isEnabled()) {
                try {
                    // Conscrypt is looked up by reflection, so its absence at runtime ends in the
                    // catch and counts as not compliant.
                    isComplaint = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", null).invoke(null, null);
                } catch (Exception e) {
                    FipsChecker.logger.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil",
                        "checkConscryptIsAvailableAndUsesFipsBoringSsl", "Conscrypt is not available or does not support checking for FIPS build.");
                    isComplaint = Boolean.FALSE;
                }
                if (!isComplaint) {
                    return false;
                }
            }
        } else if (FipsChecker.isEnabled()) {
            return false;
        }
        return true;
    }

    public static ScriptValue reduce(ScriptArray array, ScriptScope scope, ArrayList args, boolean forward) {
        CommonUtils.checkMinArgs(1, "reduce", args);
        CommonUtils.checkMaxArgs("reduce", 2, args);
        ScriptValue callbackArg = (ScriptValue) args.get(0);
        ScriptValue callback = ((EngineHelper) scope.evaluator).evaluate(scope, callbackArg);
        if (callback instanceof ScriptFunction) {
            ScriptValue accumulator;
            if (args.size() == 2) {
                ScriptValue initialArg = (ScriptValue) args.get(1);
                accumulator = ((EngineHelper) scope.evaluator).evaluate(scope, initialArg);
                if (accumulator instanceof ScriptFailure) {
                    TypeCheckAdapter.failIllegalArgumentWithMessage("Failed to parse initial value");
                    return null;
                }
            } else {
                // With no initial value an empty array has nothing to seed from, so only this case
                // is rejected. An empty array with an initial value returns that value.
                if (array.length() == 0) {
                    StateErrors.failIllegalState("Empty array with no initial value error");
                    return null;
                }
                accumulator = null;
            }
            ScriptFunction function = (ScriptFunction) callback;
            int length = array.length();
            int index;
            if (forward) {
                index = 0;
            } else {
                index = length - 1;
            }
            int step = -1;
            int end = forward ? length - 1 : 0;
            if (forward) {
                step = 1;
            }
            // Without an initial value, the first element in the walking direction seeds the
            // accumulator and is not passed to the callback.
            if (accumulator == null) {
                accumulator = array.get(index);
                index += step;
            }
            // A single test covers both directions. Going forward over length 3, index runs 0..2
            // with end 2 and step 1. Going backward, index runs 2..0 with end 0 and step -1, and
            // (0 - 2) * -1 = 2 still passes.
            for (; (end - index) * step >= 0; index += step) {
                // Holes are skipped. The callback gets (accumulator, element, index, array), with
                // the index as a number.
                if (array.has(index)) {
                    ScriptValue element = array.get(index);
                    Double position = (double) index;
                    accumulator = function.call(scope, Arrays.asList(new ScriptValue[]{accumulator, element, new ScriptNumber(position), array}));
                    if (accumulator instanceof ScriptFailure) {
                        StateErrors.failIllegalState("Reduce operation failed");
                        return null;
                    }
                }
            }
            return accumulator;
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Callback should be a method");
        return null;
    }

    public static ScriptArray mapArray(ScriptArray array, ScriptScope scope, ScriptCallback callback, Boolean stopValue, Boolean keepValue) {
        ScriptArray result = new ScriptArray();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (!array.has(index)) {
                continue;
            }
            ScriptValue element = array.get(index);
            Double position = (double) index;
            ScriptValue value = callback.call(scope, Arrays.asList(new ScriptValue[]{element, new ScriptNumber(position), array}));
            // The first result whose boolean form equals stopValue ends the walk and is not
            // stored. A null stopValue never matches.
            if (value.asBoolean().equals(stopValue)) {
                break;
            }
            // A null keepValue keeps every result. Otherwise only results whose boolean form
            // equals it are stored.
            if (keepValue != null && !value.asBoolean().equals(keepValue)) {
                continue;
            }
            // Results keep their source index, so a filtered result can be sparse.
            result.set(index, value);
        }
        return result;
    }

    public static String lenientFormat(String template, Object... args) {
        int argCount = args.length;
        int templateLength = template.length();
        // Each argument is estimated at 16 characters so that usual cases do not grow the builder.
        StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
        int argIndex = 0;
        int templateStart = 0;
        int length;
        while (true) {
            length = args.length;
            if (argIndex >= length) {
                break;
            }
            // Only "%s" is recognised. Other % sequences are copied literally. Placeholders beyond
            // the arguments also stay literal: ("%s + %s", 1) gives "1 + %s".
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[argIndex]));
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if (argIndex < length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        // A throwing toString never breaks formatting. The object is rendered as "<Name@hash threw
        // ExceptionName>", and the exception is logged as a warning.
        try {
            return obj.toString();
        } catch (Exception e) {
            String name = obj.getClass().getName();
            String hash = Integer.toHexString(System.identityHashCode(obj));
            int nameLength = name.length();
            int hashLength = String.valueOf(hash).length();
            String objectToString = ViewFactory.joinToString(new StringBuilder(nameLength + 1 + hashLength), name, "@", hash);
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString), e);
            String exceptionName = e.getClass().getName();
            // The 8 covers "<" plus " threw ", and the extra 1 below is the closing ">".
            int capacity = objectToString.length() + 8;
            int exceptionNameLength = exceptionName.length();
            StringBuilder builder = new StringBuilder(capacity + exceptionNameLength + 1);
            ViewFactory.appendAll(builder, "<", objectToString, " threw ", exceptionName);
            return builder.append(">").toString();
        }
    }

    public static Collection asMutableCollection(LinkedHashSet set) {
        // A set marked read-only is accepted only if it is also marked mutable. For maps, any
        // read-only marker is rejected.
        if (set instanceof ReadOnlyMarker && !(set instanceof MutableMarker)) {
            castFailure(set, "kotlin.collections.MutableCollection");
            // castFailure always throws, so this line is never reached.
            throw null;
        }
        return set;
    }

    public static Map asMutableMap(LinkedHashMap map) {
        if (map instanceof ReadOnlyMarker) {
            castFailure(map, "kotlin.collections.MutableMap");
            throw null;
        }
        return map;
    }

    public static void checkArity(int arity, Object obj) {
        // null passes. A non-lambda fails. A lambda type not listed here yields -1, which fails
        // for any non-negative arity.
        if (obj != null && (!(obj instanceof LambdaMarker) || (obj instanceof ArityLambda ? ((ArityLambda) obj).getArity()
                : obj instanceof Lambda0 ? 0
                : obj instanceof Lambda1 ? 1
                : obj instanceof Lambda2 ? 2 : obj instanceof Lambda3 ? 3 : obj instanceof Lambda5 ? 5 : obj instanceof Lambda6 ? 6 : -1) != arity)) {
            castFailure(obj, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    public static MapConfig calculateDiff(DiffCallback diffCallback) {
        int oldListSize = diffCallback.getOldListSize();
        int newListSize = diffCallback.getNewListSize();
        ArrayList diagonals = new ArrayList();
        ArrayList stack = new ArrayList();
        DiffRange range = new DiffRange();
        range.oldStart = 0;
        range.oldEnd = oldListSize;
        range.newStart = 0;
        range.newEnd = newListSize;
        stack.add(range);
        // The status arrays hold one slot per diagonal k from -(N+M+1)/2 to +(N+M+1)/2, indexed as
        // k + offset. For 3 old and 4 new items the length is (8/2)*2+1 = 9 and offset is 4. The
        // length is never below oldSize+newSize+1, which lets the same arrays be reused later as
        // per-item status tables.
        int statusLength = ((((oldListSize + newListSize) + 1) / 2) * 2) + 1;
        int[] oldStatuses = new int[statusLength];
        int offset = statusLength / 2;
        int[] newStatuses = new int[statusLength];
        ArrayList pool = new ArrayList();
        while (!stack.isEmpty()) {
            DiffRange r = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake snake;
            findSnake: {
                if (r.newSize() >= 1 && r.oldSize() >= 1) {
                    int newSize = r.newSize();
                    int maxSteps = (r.oldSize() + newSize + 1) / 2;
                    int startPos = r.oldStart;
                    // Seeding diagonal k = 1 with oldStart (forward) and oldEnd (backward) means
                    // step 0 at k = 0 takes the k+1 branch and starts exactly at the range's
                    // corner.
                    int center = 1 + offset;
                    oldStatuses[center] = startPos;
                    newStatuses[center] = r.oldEnd;
                    for (int step = 0; step < maxSteps; step++) {
                        // An odd size difference means the forward and backward frontiers can only
                        // meet during the forward pass. An even difference means they can only
                        // meet during the backward pass. This is why the overlap test is done in
                        // only one of the two passes.
                        boolean isOdd = Math.abs(r.newSize() - r.oldSize()) % 2 == 1;
                        int delta = r.newSize() - r.oldSize();
                        int minK = -step;
                        int k = minK;
                        // forward pass
                        while (true) {
                            if (k > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int sx;
                            // Taking the k-1 frontier moves one step right (a deletion, sx =
                            // startX + 1). Taking the k+1 frontier moves down (an insertion, same
                            // x). The lower edge and the upper edge each have only one neighbour
                            // to choose from.
                            if (k != minK && (k == step || oldStatuses[k + 1 + offset] <= oldStatuses[k - 1 + offset])) {
                                startX = oldStatuses[k - 1 + offset];
                                sx = startX + 1;
                            } else {
                                startX = oldStatuses[k + 1 + offset];
                                sx = startX;
                            }
                            int sy = sx - r.oldStart + r.newStart - k;
                            int startY;
                            // When the step came from the k+1 frontier, the snake's start is one
                            // row above sy, so that insertion is part of the reported snake.
                            if (step != 0 && sx == startX) {
                                startY = sy - 1;
                            } else {
                                startY = sy;
                            }
                            // Extend along the diagonal while old and new items match. This is the
                            // "snake" of free moves.
                            while (sx < r.oldEnd && sy < r.newEnd && diffCallback.areItemsTheSame(sx, sy)) {
                                sx++;
                                sy++;
                            }
                            oldStatuses[k + offset] = sx;
                            if (isOdd) {
                                int oppositeK = delta - k;
                                // The forward frontier on k has reached or passed the backward
                                // frontier on the matching diagonal delta - k. That is the middle
                                // snake, and it splits the range in two.
                                if (oppositeK >= minK + 1 && oppositeK <= step - 1 && newStatuses[oppositeK + offset] <= sx) {
                                    snake = new DiffSnake();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = sx;
                                    snake.endY = sy;
                                    snake.reverse = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break findSnake;
                        }
                        boolean even = (r.newSize() - r.oldSize()) % 2 == 0;
                        int deltaX = r.newSize() - r.oldSize();
                        int k2 = minK;
                        // backward pass
                        while (true) {
                            if (k2 > step) {
                                snake = null;
                                break;
                            }
                            int endX;
                            int sx;
                            // This mirrors the forward choice, moving left or up from the
                            // bottom-right corner of the range.
                            if (k2 != minK && (k2 == step || newStatuses[k2 + 1 + offset] >= newStatuses[k2 - 1 + offset])) {
                                endX = newStatuses[k2 - 1 + offset];
                                sx = endX - 1;
                            } else {
                                endX = newStatuses[k2 + 1 + offset];
                                sx = endX;
                            }
                            int sy = r.newEnd - (r.oldEnd - sx - k2);
                            int endY = step != 0 && sx == endX ? sy + 1 : sy;
                            while (sx > r.oldStart && sy > r.newStart && diffCallback.areItemsTheSame(sx - 1, sy - 1)) {
                                sx--;
                                sy--;
                            }
                            newStatuses[k2 + offset] = sx;
                            if (even) {
                                int oppositeK2 = deltaX - k2;
                                // In the backward pass an overlap means the forward x on the
                                // matching diagonal is at or beyond the backward x.
                                if (oppositeK2 >= minK && oppositeK2 <= step && oldStatuses[oppositeK2 + offset] >= sx) {
                                    snake = new DiffSnake();
                                    snake.startX = sx;
                                    snake.startY = sy;
                                    snake.endX = endX;
                                    snake.endY = endY;
                                    snake.reverse = true;
                                    break;
                                }
                            }
                            k2 += 2;
                        }
                        if (snake != null) {
                            break findSnake;
                        }
                    }
                }
                // A range with no old items or no new items, or one whose search finds nothing,
                // has no snake. The range is then returned to the pool below.
                snake = null;
            }
            if (snake != null) {
                if (snake.size() > 0) {
                    int yDiff = snake.endY - snake.startY;
                    int xDiff = snake.endX - snake.startX;
                    DiffDiagonal diag;
                    // A snake whose x and y extents differ includes one insertion or deletion
                    // step. The diagonal skips that step: at the front for forward snakes, while a
                    // reverse snake's extra step lies at its end so it starts at startX/startY.
                    if (yDiff != xDiff) {
                        if (snake.reverse) {
                            diag = new DiffDiagonal(snake.startX, snake.startY, snake.size());
                        } else if (yDiff > xDiff) {
                            diag = new DiffDiagonal(snake.startX, snake.startY + 1, snake.size());
                        } else {
                            diag = new DiffDiagonal(snake.startX + 1, snake.startY, snake.size());
                        }
                    } else {
                        diag = new DiffDiagonal(snake.startX, snake.startY, xDiff);
                    }
                    diagonals.add(diag);
                }
                DiffRange first;
                if (pool.isEmpty()) {
                    first = new DiffRange();
                } else {
                    first = (DiffRange) pool.remove(pool.size() - 1);
                }
                first.oldStart = r.oldStart;
                first.newStart = r.newStart;
                // The range before the snake goes on the stack first and the range after it last,
                // so the later part is popped next. The diagonals are sorted afterwards, so visit
                // order does not matter.
                first.oldEnd = snake.startX;
                first.newEnd = snake.startY;
                stack.add(first);
                r.oldEnd = r.oldEnd;
                r.newEnd = r.newEnd;
                r.oldStart = snake.endX;
                r.newStart = snake.endY;
                stack.add(r);
            } else {
                // Ranges with no snake are recycled as the "first" half of later splits instead of
                // being allocated again.
                pool.add(r);
            }
        }
        // The passes below assume diagonals in ascending position order, so this sort must stay
        // before them.
        Collections.sort(diagonals, CoroutineTypeUtils.OPS_A);
        MapConfig config = new MapConfig();
        config.diagonals = diagonals;
        config.oldItemStatuses = oldStatuses;
        config.newItemStatuses = newStatuses;
        // The search frontiers are no longer needed. Zeroing the arrays lets them store per-item
        // results, where 0 means "not matched yet".
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        config.callback = diffCallback;
        int oldSize = config.oldListSize = diffCallback.getOldListSize();
        int newSize = config.newListSize = diffCallback.getNewListSize();
        config.detectMoves = true;
        DiffDiagonal first = diagonals.isEmpty() ? null : (DiffDiagonal) diagonals.get(0);
        // Zero-length sentinel diagonals at (0, 0) and (oldSize, newSize) make the passes below
        // also cover the gaps before the first and after the last real diagonal.
        if (first == null || first.x != 0 || first.y != 0) {
            diagonals.add(0, new DiffDiagonal(0, 0, 0));
        }
        DiffDiagonal endPadding = new DiffDiagonal(oldSize, newSize, 0);
        diagonals.add(endPadding);
        int diagonalCount = diagonals.size();
        int diagonalIndex = 0;
        while (diagonalIndex < diagonalCount) {
            DiffDiagonal diag = (DiffDiagonal) diagonals.get(diagonalIndex);
            diagonalIndex++;
            for (int i = 0; i < diag.size; i++) {
                int oldI = diag.x + i;
                int newI = diag.y + i;
                int status;
                if (diffCallback.areContentsTheSame(oldI, newI)) {
                    status = 1;
                } else {
                    status = 2;
                }
                // Each entry packs the partner position shifted left by 4 with a flag in the low 4
                // bits. Items on a diagonal get 1 when their contents are the same and 2 when they
                // differ. For example, new position 5 with flag 2 is stored as 82.
                oldStatuses[oldI] = (newI << 4) | status;
                newStatuses[newI] = (oldI << 4) | status;
            }
        }
        if (config.detectMoves) {
            int moveCount = diagonals.size();
            int x = 0;
            int moveIndex = 0;
            while (moveIndex < moveCount) {
                DiffDiagonal diag = (DiffDiagonal) diagonals.get(moveIndex);
                moveIndex++;
                int diagX;
                while (true) {
                    diagX = diag.x;
                    if (x >= diagX) {
                        break;
                    }
                    // An old item still at 0 lies off every diagonal. It is offered as a move
                    // candidate against unmatched new items in the gaps between diagonals.
                    if (oldStatuses[x] == 0) {
                        // look for a matching unmatched item in the new list
                        int size = diagonals.size();
                        int searchIndex = 0;
                        int newPos = 0;
                        search: while (searchIndex < size) {
                            DiffDiagonal outer = (DiffDiagonal) diagonals.get(searchIndex);
                            while (true) {
                                int outerY = outer.y;
                                if (newPos >= outerY) {
                                    // Reaching a diagonal's start jumps newPos past that diagonal,
                                    // so only positions in gaps are tested. The first match wins.
                                    newPos = outer.size + outerY;
                                    searchIndex++;
                                    break;
                                }
                                if (newStatuses[newPos] == 0 && diffCallback.areItemsTheSame(x, newPos)) {
                                    int status;
                                    if (diffCallback.areContentsTheSame(x, newPos)) {
                                        // Moved items get 8 when their contents are the same and 4
                                        // when they differ, so they stay distinct from the
                                        // on-diagonal flags 1 and 2.
                                        status = 8;
                                    } else {
                                        status = 4;
                                    }
                                    oldStatuses[x] = (newPos << 4) | status;
                                    newStatuses[newPos] = status | (x << 4);
                                    break search;
                                }
                                newPos++;
                            }
                        }
                    }
                    x++;
                }
                x = diag.size + diagX;
            }
        }
        return config;
    }

    public static void checkHeaderName(String name) {
        if (name.length() > 0) {
            int length = name.length();
            for (int i = 0; i < length; i++) {
                char charAt = name.charAt(i);
                // Names may contain only printable ASCII from '!' to '~'. Space, control
                // characters and anything from 127 up are rejected, and so is an empty name.
                if ('!' > charAt || charAt >= 127) {
                    TypeCheckAdapter.failIllegalArgument(HexUtils.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i, name));
                    return;
                }
            }
            return;
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("name is empty");
    }

    public static void checkHeaderValue(String value, String name) {
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            // Values also allow space and tab. An empty value passes.
            if (charAt != '\t' && (' ' > charAt || charAt >= 127)) {
                TypeCheckAdapter.failIllegalArgument(
                    HexUtils.format("Unexpected char %#04x at %d in %s value", (int) charAt, i, name)
                        .concat(HexUtils.isNullOrEmpty(name) ? "" : ": ".concat(value)));
                return;
            }
        }
    }

    public static void clearWidgetClicks(Context context, int appWidgetId, RemoteViews remoteViews) {
        try {
            int leftId = ResourceIds.getIdentifier(context, "image_lu");
            int rightId = ResourceIds.getIdentifier(context, "image_ru");
            int downId = ResourceIds.getIdentifier(context, "image_d");
            ResourceIds.getWidgetLayoutIdentifier(context, "app_widget_5");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null) {
                return;
            }
            // Existing handlers and backgrounds are cleared before all three regions get the same
            // broadcast.
            remoteViews.setOnClickPendingIntent(leftId, null);
            remoteViews.setOnClickPendingIntent(rightId, null);
            remoteViews.setOnClickPendingIntent(downId, null);
            remoteViews.setInt(leftId, "setBackgroundResource", 0);
            remoteViews.setInt(rightId, "setBackgroundResource", 0);
            remoteViews.setInt(downId, "setBackgroundResource", 0);
            int widgetIndex = W5.WIDGET_INDEX;
            Intent intent = new Intent(context, W5.class);
            // The widget id in the action keeps one PendingIntent per widget. Intents with the
            // same request code and an equal action would otherwise share one PendingIntent.
            intent.setAction("com.example.skyapp.actionnullcity_" + appWidgetId);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
            remoteViews.setOnClickPendingIntent(leftId, broadcast);
            remoteViews.setOnClickPendingIntent(rightId, broadcast);
            remoteViews.setOnClickPendingIntent(downId, broadcast);
            // If anything above fails, the catch is reached before this call and the widget is not
            // updated.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    public static void drawEllipsizedText(String text, Canvas canvas, int i, float f, Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        // The caller's i is a width, not a position. The layout is i plus 20 density units wide,
        // and the text starts 36 units from the left.
        int layoutWidth = (int) (20.0f * f + i);
        int boxHeight = (int) (158.0f * f);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0.9f, 1.0f, false);
        // drop the last word until the text fits in three lines
        while (staticLayout.getLineCount() > 3) {
            // Removing the previous " ..." first keeps the ellipsis from piling up. The kept
            // trailing space makes the next suffix " ...", which the next pass removes again. For
            // example, "a b c d ..." becomes "a b c ...".
            String replace = text.replace(" ...", "");
            text = replace.substring(0, replace.lastIndexOf(" ") + 1) + "...";
            staticLayout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0.9f, 1.0f, false);
        }
        int height = staticLayout.getHeight();
        canvas.save();
        // The text is centred vertically in a 158-unit box. save and restore keep this translate
        // from affecting later drawing.
        canvas.translate(f * 36.0f, (boxHeight - height) / 2);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public static CentralDirectoryInfo findCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The end-of-central-directory record is at least 22 bytes, so a shorter file cannot hold
        // one.
        long scanOffset = length - 22L;
        long stopOffset = 0L;
        if (scanOffset < 0L) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        }
        // The record can be followed by a comment of up to 65535 bytes, so the scan never goes
        // further back than 65535 + 22 = 65558 bytes from the end. For a 100-byte file it checks
        // offsets 78 down to 0.
        long limit = length - 65558L;
        if (limit >= 0L) {
            stopOffset = limit;
        }
        // Zip fields are little-endian but RandomAccessFile.readInt reads big-endian, so the
        // signature and both fields are compared and read byte-reversed.
        int endSignature = Integer.reverseBytes(101010256);
        // scan backwards for the end-of-central-directory record
        do {
            file.seek(scanOffset);
            if (file.readInt() == endSignature) {
                // These skip the four 2-byte fields that come before the central directory size
                // and offset.
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                CentralDirectoryInfo info = new CentralDirectoryInfo(0);
                // Masking with 0xffffffffL reads the 32-bit field as unsigned, so values above
                // 2^31 do not turn negative.
                info.size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                info.offset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                return info;
            }
            scanOffset -= 1L;
        } while (scanOffset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }

    public static TlsProtocol tlsVersionForName(String javaName) {
        int hashCode = javaName.hashCode();
        // The switch dispatches on String.hashCode, and each case is confirmed with equals, so
        // another string with the same hash still falls through to the failure below.
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503:
                        if (javaName.equals("TLSv1.1")) {
                            return TlsProtocol.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (javaName.equals("TLSv1.2")) {
                            return TlsProtocol.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (javaName.equals("TLSv1.3")) {
                            return TlsProtocol.TLS_1_3;
                        }
                        break;
                    default:
                        break;
                }
            } else if (javaName.equals("TLSv1")) {
                return TlsProtocol.TLS_1_0;
            }
        } else if (javaName.equals("SSLv3")) {
            return TlsProtocol.SSL_3_0;
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Unexpected TLS version: ".concat(javaName));
        return null;
    }

    public static int getInstallerSource(Context context) {
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // Returns 0 for no installer, an unrecognised installer, or any failure. Three known
            // installer packages map to 1, 2 and 3 in the order checked.
            if (TextUtils.isEmpty(installerPackageName)) {
                return 0;
            }
            if (installerPackageName.equalsIgnoreCase("com.android.vending")) {
                return 1;
            }
            if (installerPackageName.equalsIgnoreCase("com.amazon.venezia")) {
                return 2;
            }
            if (installerPackageName.equalsIgnoreCase("com.sec.android.app.samsungapps")) {
                return 3;
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public static void drawWeatherItem(float density, int posYIndex, Context context, Canvas canvas, CityItem cityItems) {
        // The forecast index is shifted by one when showsToday is false and getCityIndex returns
        // at least 1.
        int isAddition = !UnitsHelperStub.showsToday(context)
                && CityNames.getCityIndex(context, CityPrefs.getSelectedPosition(context), true) - 1 >= 0 ? 1 : 0;
        if (cityItems != null) {
            ArrayList<HashMap<String, String>> forecasts = cityItems.get_forecast_15();
            if (forecasts != null) {
                int index = posYIndex + isAddition;
                // An index past the end is clamped to the last forecast. The list must not be
                // empty, because the index would then be -1.
                if (index >= forecasts.size()) {
                    index = forecasts.size() - 1;
                }
                HashMap<String, String> forecast = forecasts.get(index);
                if (forecast != null) {
                    Typeface regular = FontLoader.getRegularFont(context);
                    Typeface bold = FontLoader.getBoldFont(context);
                    Typeface light = FontLoader.getLightFont(context);

                    // The layout is designed on a width of 1080 units. Every coordinate is in
                    // those units multiplied by density.
                    float screenShift = 1080.0f * density;
                    int windStep = CityNames.getWindStep(cityItems, index);
                    // Wind drawables are named info_wind_N only up to N = 12, so higher steps
                    // reuse the last one.
                    if (windStep > 12) {
                        windStep = 12;
                    }
                    float dialWindCircleX = 976.0f * density;
                    float dialWindCircleY = density * 74.0f;
                    float dialWindCircleSize = 97.0f * density;
                    float dialWindCircleSizeHalf = dialWindCircleSize / 2.0f;
                    String windDir = forecast.get("wind_dir");
                    int windAngle;
                    if (windDir != null) {
                        // wind_dir must be numeric. The arrow is drawn with a 180-degree offset,
                        // turned about the dial centre. The rotate and translate are undone in
                        // reverse order because the canvas is not saved.
                        windAngle = Integer.parseInt(windDir) + 180;
                    } else {
                        windAngle = 0;
                    }
                    canvas.translate(dialWindCircleX, dialWindCircleY);
                    canvas.rotate(windAngle);
                    Drawable windBorder = DrawableLoader.loadDrawable(context, "info_wind_" + windStep);
                    if (windBorder != null) {
                        int windMin = (int) -dialWindCircleSizeHalf;
                        int windMax = (int) dialWindCircleSizeHalf;
                        windBorder.setBounds(windMin, windMin, windMax, windMax);
                        windBorder.draw(canvas);
                    }
                    canvas.rotate(-windAngle);
                    canvas.translate(-dialWindCircleX, -dialWindCircleY);

                    float scaleBoxSize = 234.0f * density;
                    float scaleBoxSizeHalf = scaleBoxSize / 2.0f;
                    float scaleBoxSizeHalfHeight = 214.0f * density / 2.0f;
                    float titleIconSize = 60.0f * density;
                    float titleIconSizeHalf = titleIconSize / 2.0f;
                    float titleTopShift = 57.0f * density;
                    float titleIconPadding = -11.0f * density;
                    float titleFontSize = density * 28.0f;
                    float weatherLeftShift = density * 36.0f;
                    float edgeShift = density * 2.0f;
                    float innerLeftShift = weatherLeftShift - edgeShift;
                    // Four boxes share the width minus the inner margins, with three equal gaps.
                    // At density 1: (1080 - 34 - 34 - 4*234) / 3 + 234 ≈ 259.3. With a first
                    // centre of 36 + 117 - 2 = 151, the last box ends at 929 + 117 = 1046, which
                    // is 34 from the right edge.
                    float scaleBoxStep = (screenShift - innerLeftShift - innerLeftShift - scaleBoxSize - scaleBoxSize - scaleBoxSize - scaleBoxSize) / 3.0f + scaleBoxSize;
                    float scaleBox1X = weatherLeftShift + scaleBoxSizeHalf - edgeShift;
                    float scaleBox1Y = 153.0f * density + scaleBoxSizeHalfHeight - edgeShift;

                    Drawable scaleBox = DrawableLoader.loadDrawable(context, "sqr");
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.clearShadowLayer();
                    Rect bounds = new Rect();

                    if (scaleBox != null) {
                        String comfort = WeatherRenderer.formatTempValue(forecast.get("comfort"), true);
                        Drawable scaleBoxImage;
                        if (!WeatherRenderer.isEmptyValue(comfort)) {
                            // The bands use strict greater-than comparisons, so 30 picks p_23.
                            // Values from -9 to 15 share sqr_temp_0.
                            int c = Integer.parseInt(comfort);
                            if (c > 37) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_37");
                            } else if (c > 30) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_30");
                            } else if (c > 23) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_23");
                            } else if (c > 15) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_p_15");
                            } else if (c > -10) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_0");
                            } else if (c > -17) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_10");
                            } else if (c > -24) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_17");
                            } else if (c > -31) {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_24");
                            } else {
                                scaleBoxImage = DrawableLoader.loadDrawable(context, "sqr_temp_m_31");
                            }
                        } else {
                            scaleBoxImage = scaleBox;
                        }
                        // A missing drawable falls back to the plain box, so setBounds never sees
                        // null.
                        if (scaleBoxImage == null) {
                            scaleBoxImage = scaleBox;
                        }

                        canvas.translate(scaleBox1X, scaleBox1Y);
                        int boxLeft = (int) -scaleBoxSizeHalf;
                        int boxTop = (int) -scaleBoxSizeHalfHeight;
                        int boxRight = (int) scaleBoxSizeHalf;
                        int boxBottom = (int) scaleBoxSizeHalfHeight;
                        scaleBoxImage.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage.draw(canvas);
                        // Every drawable is drawn by translating to its centre and then back by
                        // the negated offsets. The canvas is not saved, so each translate must
                        // have its inverse.
                        float backX1 = -scaleBox1X;
                        float backY = -scaleBox1Y;
                        canvas.translate(backX1, backY);

                        Drawable comfortIcon = DrawableLoader.loadDrawable(context, "info_comfort");
                        if (comfortIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox1X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            comfortIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            comfortIcon.draw(canvas);
                            canvas.translate(backX1, -iconY);
                        }

                        String comfortTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_comfort")).toUpperCase();
                        Paint.Align center = Paint.Align.CENTER;
                        ViewFactory.applyTextStyle(paint, center, regular, titleFontSize, "#88000000");
                        paint.getTextBounds(comfortTitle, 0, comfortTitle.length(), bounds);
                        float titleY = scaleBox1Y + titleIconPadding;
                        canvas.drawText(comfortTitle, scaleBox1X, titleY - bounds.top, paint);

                        String temperature = WeatherRenderer.formatTemp(context, forecast.get("comfort"));
                        paint.setTextAlign(center);
                        paint.setTypeface(bold);
                        float valueFontSize = 64.0f * density;
                        paint.setTextSize(valueFontSize);
                        paint.setColor(Color.BLACK);
                        paint.getTextBounds(temperature, 0, temperature.length(), bounds);
                        float valueY = scaleBox1Y + titleFontSize;
                        canvas.drawText(temperature, scaleBox1X, valueY - bounds.top, paint);

                        // The degree sign sits 4 units past the right edge of the centred value.
                        float w = density * 4.0f + bounds.width() / 2.0f;
                        Paint.Align left = Paint.Align.LEFT;
                        paint.setTextAlign(left);
                        paint.getTextBounds("°", 0, 1, bounds);
                        canvas.drawText("°", scaleBox1X + w, valueY - bounds.top, paint);

                        float scaleBox2X = scaleBox1X + scaleBoxStep;
                        canvas.translate(scaleBox2X, scaleBox1Y);
                        scaleBox.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBox.draw(canvas);
                        float backX2 = -scaleBox2X;
                        canvas.translate(backX2, backY);

                        Drawable humidityIcon = DrawableLoader.loadDrawable(context, "info_hum");
                        if (humidityIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox2X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            humidityIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            humidityIcon.draw(canvas);
                            canvas.translate(backX2, -iconY);
                        }

                        String humiditytitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_humidity")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(humiditytitle, 0, humiditytitle.length(), bounds);
                        canvas.drawText(humiditytitle, scaleBox2X, titleY - bounds.top, paint);

                        String humidity = forecast.get("humidity") + "%";
                        paint.setTextAlign(center);
                        paint.setTypeface(bold);
                        paint.setTextSize(valueFontSize);
                        paint.setColor(Color.BLACK);
                        paint.getTextBounds(humidity, 0, humidity.length(), bounds);
                        canvas.drawText(humidity, scaleBox2X, valueY - bounds.top, paint);

                        // pressure
                        float scaleBox3X = scaleBox2X + scaleBoxStep;
                        String p = forecast.get("baro_pressure");
                        Drawable scaleBoxImage2;
                        if (!WeatherRenderer.isEmptyValue(p)) {
                            int pressure = CommonUtils.convertPressureString(p, false);
                            if (pressure > 770) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_770");
                            } else if (pressure > 765) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_765");
                            } else if (pressure > 760) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_760");
                            } else if (pressure > 755) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_755");
                            } else if (pressure > 750) {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr_press_750");
                            } else {
                                scaleBoxImage2 = DrawableLoader.loadDrawable(context, "sqr");
                            }
                        } else {
                            scaleBoxImage2 = scaleBox;
                        }
                        if (scaleBoxImage2 == null) {
                            scaleBoxImage2 = scaleBox;
                        }

                        canvas.translate(scaleBox3X, scaleBox1Y);
                        scaleBoxImage2.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage2.draw(canvas);
                        float backX3 = -scaleBox3X;
                        canvas.translate(backX3, backY);

                        Drawable pressureIcon = DrawableLoader.loadDrawable(context, "info_pressure");
                        if (pressureIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox3X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            pressureIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            pressureIcon.draw(canvas);
                            canvas.translate(backX3, -iconY);
                        }

                        String pressuretitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_pressure")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(pressuretitle, 0, pressuretitle.length(), bounds);
                        canvas.drawText(pressuretitle, scaleBox3X, titleY - bounds.top, paint);

                        String pressure = AdPlacementState.formatPressure(index, context, cityItems);
                        String pressureUnit = CommonUtils.getPressureUnitLabel(context);
                        String pstr = context.getResources().getString(ResourceIds.getGlobalStringId("key_torr"));
                        String lang = Locale.getDefault().getLanguage();
                        // When the unit label equals the key_torr string and the device language
                        // is Russian, a shorter label is shown.
                        if (pressureUnit.equalsIgnoreCase(pstr) && lang.equalsIgnoreCase("ru")) {
                            pressureUnit = "мм";
                        }

                        // A dash placeholder is shown as "--" with no unit.
                        if (pressure.equalsIgnoreCase("--") || pressure.equalsIgnoreCase("-")) {
                            pressure = "--";
                            pressureUnit = "";
                        }

                        paint.setTypeface(bold);
                        paint.setColor(Color.BLACK);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(pressure, 0, pressure.length(), bounds);
                        float pwidth = bounds.width();
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(pressureUnit, 0, pressureUnit.length(), bounds);
                        float unitGap = 10.0f * density;
                        // uwidth is half of the combined value, gap and unit width. The value
                        // starts uwidth left of the centre and the unit ends uwidth right of it,
                        // so the pair is centred. For example, value 100, unit 40 and gap 10 give
                        // 75.
                        float uwidth = (pwidth + bounds.width() + unitGap) / 2.0f;
                        // An inch mark stays attached to the value. The width is measured before
                        // this step, so the mark is counted only once.
                        if (pressureUnit.equals("\"")) {
                            pressure = pressure.concat(pressureUnit);
                            pressureUnit = "";
                        }

                        paint.setTextAlign(left);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(pressure, 0, pressure.length(), bounds);
                        float pressureX = scaleBox3X - uwidth - bounds.left;
                        final int width = ForecastPopup.cachedWidth;
                        float valueBaseY = 75.0f * density + scaleBox1Y;
                        canvas.drawText(pressure, pressureX, valueBaseY, paint);
                        paint.setTextAlign(left);
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(pressureUnit, 0, pressureUnit.length(), bounds);
                        canvas.drawText(pressureUnit, scaleBox3X + uwidth - bounds.right, valueBaseY, paint);

                        // precip
                        float scaleBox4X = scaleBox3X + scaleBoxStep;
                        String snowfall = forecast.get("snowfall");
                        float fsnowfall;
                        if (snowfall != null && !snowfall.equalsIgnoreCase("") && !snowfall.equalsIgnoreCase("*")
                                && !snowfall.equalsIgnoreCase("-")) {
                            fsnowfall = Float.parseFloat(snowfall);
                        } else {
                            // -1 marks a missing or placeholder amount.
                            fsnowfall = -1.0f;
                        }
                        String rainfall = forecast.get("rainfall");
                        float frainfall;
                        if (rainfall != null && !rainfall.equalsIgnoreCase("") && !rainfall.equalsIgnoreCase("*")
                                && !rainfall.equalsIgnoreCase("-")) {
                            frainfall = Float.parseFloat(rainfall);
                        } else {
                            frainfall = -1.0f;
                        }
                        boolean metric = UnitsHelperStub.isMetric(context);
                        boolean isRain;
                        boolean isSnow;
                        String panelRainFall;
                        // snowfall is reused from here on as the displayed precipitation text,
                        // whether the amount is snow or rain.
                        if (fsnowfall == -1.0f && frainfall == -1.0f) {
                            snowfall = "0";
                            isRain = false;
                            isSnow = false;
                            panelRainFall = "";
                        } else {
                            // Snow is shown only when its amount exceeds rainfall. Ties go to rain
                            // below.
                            if (fsnowfall != -1.0f && frainfall < fsnowfall) {
                                if (!snowfall.equalsIgnoreCase("0")) {
                                    if (metric) {
                                        // In metric mode snow is multiplied by 2.54 and never
                                        // shown below 1. For example, 0.2 gives 0.508, which is
                                        // shown as "1".
                                        float snowConverted = fsnowfall * 2.54f;
                                        if (snowConverted < 1.0f) {
                                            snowfall = "1";
                                        } else {
                                            snowfall = "" + Math.round(snowConverted);
                                        }
                                    }
                                    panelRainFall = 1 == UnitsHelperStub.getPrecipUnit(context) ? "\""
                                            : context.getResources().getString(ResourceIds.getGlobalStringId("precip_cm"));
                                    isSnow = true;
                                } else {
                                    snowfall = "0";
                                    panelRainFall = "";
                                    isSnow = false;
                                }
                            } else {
                                snowfall = "";
                                panelRainFall = "";
                                isSnow = false;
                            }
                            if (frainfall != -1.0f && frainfall >= fsnowfall) {
                                if (!rainfall.equalsIgnoreCase("0")) {
                                    if (metric) {
                                        // In metric mode rain is multiplied by 25.4 and rounded.
                                        // For example, 0.3 becomes round(7.62) = 8.
                                        rainfall = "" + Math.round(frainfall * 25.4f);
                                    }
                                    if (1 == UnitsHelperStub.getPrecipUnit(context)) {
                                        snowfall = rainfall;
                                        panelRainFall = "\"";
                                    } else {
                                        panelRainFall = context.getResources().getString(ResourceIds.getGlobalStringId("precip_mm"));
                                        snowfall = rainfall;
                                    }
                                    isRain = true;
                                    isSnow = false;
                                } else {
                                    snowfall = "0";
                                    panelRainFall = "";
                                    isRain = false;
                                }
                            } else {
                                isRain = false;
                            }
                        }

                        Drawable scaleBoxImage3;
                        if (isRain) {
                            float pmm = Float.parseFloat(snowfall);
                            // Under the inch unit the value is converted to millimetres before the
                            // thresholds are checked. Otherwise it is compared as is.
                            if (1 == UnitsHelperStub.getPrecipUnit(context)) {
                                pmm *= 25.4f;
                            }
                            if (pmm > 30.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_30");
                            } else if (pmm > 15.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_15");
                            } else if (pmm > 7.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_7_5");
                            } else if (pmm > 2.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_2_5");
                            } else {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_0");
                            }
                        } else {
                            scaleBoxImage3 = scaleBox;
                        }

                        // Snow is checked after rain, so its image wins if both flags were ever
                        // set. The thresholds are the same but in centimetres.
                        if (isSnow) {
                            float cmf = Float.parseFloat(snowfall);
                            if (1 == UnitsHelperStub.getPrecipUnit(context)) {
                                cmf *= 2.54f;
                            }
                            if (cmf > 30.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_30");
                            } else if (cmf > 15.0f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_15");
                            } else if (cmf > 7.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_7_5");
                            } else if (cmf > 2.5f) {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_2_5");
                            } else {
                                scaleBoxImage3 = DrawableLoader.loadDrawable(context, "sqr_hum_0");
                            }
                        }

                        if (scaleBoxImage3 == null) {
                            scaleBoxImage3 = scaleBox;
                        }

                        canvas.translate(scaleBox4X, scaleBox1Y);
                        scaleBoxImage3.setBounds(boxLeft, boxTop, boxRight, boxBottom);
                        scaleBoxImage3.draw(canvas);
                        float backX4 = -scaleBox4X;
                        canvas.translate(backX4, backY);

                        Drawable rainfallIcon = DrawableLoader.loadDrawable(context, "info_precip");
                        if (rainfallIcon != null) {
                            float iconY = scaleBox1Y - titleTopShift;
                            canvas.translate(scaleBox4X, iconY);
                            int iconMin = (int) -titleIconSizeHalf;
                            int iconMax = (int) titleIconSizeHalf;
                            rainfallIcon.setBounds(iconMin, iconMin, iconMax, iconMax);
                            rainfallIcon.draw(canvas);
                            canvas.translate(backX4, -iconY);
                        }

                        String rtitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_precip")).toUpperCase();
                        paint.setTextAlign(center);
                        paint.setTypeface(regular);
                        paint.setTextSize(titleFontSize);
                        paint.setColor(Color.parseColor("#88000000"));
                        paint.getTextBounds(rtitle, 0, rtitle.length(), bounds);
                        canvas.drawText(rtitle, scaleBox4X, titleY - bounds.top, paint);

                        paint.setTypeface(bold);
                        paint.setColor(Color.BLACK);

                        // "0.00" is shown as a bare "0" without a unit.
                        if (snowfall.equals("0.00")) {
                            snowfall = "0";
                            panelRainFall = "";
                        }
                        if (panelRainFall.equals("\"")) {
                            snowfall = snowfall.concat(panelRainFall);
                            panelRainFall = "";
                        }

                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(snowfall, 0, snowfall.length(), bounds);
                        float precipWidth = bounds.width();
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(panelRainFall, 0, panelRainFall.length(), bounds);
                        float precipHalf = (precipWidth + bounds.width() + unitGap) / 2.0f;

                        paint.setTextAlign(left);
                        paint.setTextSize(valueFontSize);
                        paint.getTextBounds(snowfall, 0, snowfall.length(), bounds);
                        canvas.drawText(snowfall, scaleBox4X - precipHalf - bounds.left, valueBaseY, paint);
                        paint.setTextAlign(left);
                        paint.setTextSize(36.0f * density);
                        paint.getTextBounds(panelRainFall, 0, panelRainFall.length(), bounds);
                        canvas.drawText(panelRainFall, scaleBox4X + precipHalf - bounds.right, valueBaseY, paint);
                    }

                    // wind text, right-aligned before the wind dial
                    float windGap = 56.0f * density;
                    float minuteShift = 37.0f * density;
                    // The wind block ends 190 units from the right edge at density 1 (56 + 97 +
                    // 37), leaving room for the dial.
                    float windshift = windGap + dialWindCircleSize + minuteShift;
                    float windTextLimit = screenShift - weatherLeftShift - windshift;

                    String ldescription = "" + context.getResources().getString(ResourceIds.getGlobalStringId("key_Wind")).toUpperCase();
                    String ldirection = "" + UnitFormatter.format(forecast.get("wind_short")).toUpperCase();
                    String lspeed = Clock2.formatWindSpeed(context, forecast.get("wind_speed"));
                    boolean noSpeed = lspeed.equalsIgnoreCase("");
                    float ozoneValue = 0.0f;
                    float totalTextWidth;
                    if (!noSpeed && (!lspeed.equalsIgnoreCase("-") && !lspeed.equalsIgnoreCase("--"))) {
                        String ds = new StringBuilder(lspeed).append(" ").append(Clock2.getSpeedUnit(context, false)).toString();
                        Paint.Align windAlign = Paint.Align.LEFT;
                        paint.setTextAlign(windAlign);
                        paint.setTypeface(bold);
                        paint.setTextSize(density * 52.0f);
                        int windcolor = Clock2.getWindColor(windStep);
                        paint.setColor(Color.BLACK);
                        paint.setColor(windcolor);
                        paint.getTextBounds(ds, 0, ds.length(), bounds);
                        float speedWidth = bounds.width();
                        float windTextX = screenShift - windshift;
                        // The speed is right-aligned at windTextX. The direction is drawn below
                        // it, and the label is placed to the left of the direction.
                        canvas.drawText(ds, windTextX - bounds.right, dialWindCircleY - bounds.top, paint);

                        ViewFactory.applyTextStyle(paint, windAlign, light, titleFontSize, "#ff000000");
                        paint.getTextBounds(ldirection, 0, ldirection.length(), bounds);
                        float maxWidth = speedWidth < bounds.width() ? bounds.width() : speedWidth;
                        int directionWidth = bounds.width();
                        float directionX = windTextX - bounds.right;
                        float titleRowY = 33.0f * density;
                        canvas.drawText(ldirection, directionX, titleRowY - bounds.top, paint);

                        paint.getTextBounds("O", 0, 1, bounds);
                        // The width of "O" serves as the space between the label and the
                        // direction.
                        int labelShift = bounds.width() + directionWidth;

                        ViewFactory.applyTextStyle(paint, windAlign, regular, titleFontSize, "#88000000");
                        paint.getTextBounds(ldescription, 0, ldescription.length(), bounds);
                        canvas.drawText(ldescription, windTextX - labelShift - bounds.right, titleRowY - bounds.top, paint);

                        totalTextWidth = maxWidth + bounds.width();
                    } else {
                        totalTextWidth = 0.0f;
                    }

                    // text part
                    float textpartX = windTextLimit - (totalTextWidth > 0.0f ? totalTextWidth + density * 20.0f : totalTextWidth);
                    Paint.Align align = Paint.Align.LEFT;
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(40.0f * density);
                    paint.setColor(Color.BLACK);
                    drawEllipsizedText(UnitFormatter.format(forecast.get("description")), canvas, (int) textpartX, density, paint);

                    // UV index bar
                    float barSize = density * 490.0f;
                    float barSizeHalf = barSize / 2.0f;
                    float barSizeHalfHeight = 6.0f * density / 2.0f;
                    float pointerSize = 62.0f * density;
                    float pointerSizeHalfHeight = windGap / 2.0f;
                    float indexShift = density * 433.0f;
                    float pointerSizeHalf = pointerSize / 2.0f;

                    String uvValue = forecast.get("uv_index");
                    Drawable bar = DrawableLoader.loadDrawable(context, "info_uv_bar");
                    if (bar != null) {
                        float indexBarX = weatherLeftShift + barSizeHalf;
                        float indexBarY = density * 42.0f + indexShift;
                        canvas.translate(indexBarX, indexBarY);
                        bar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        bar.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String uvTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_UV")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(titleFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(uvTitle, 0, uvTitle.length(), bounds);
                    canvas.drawText(uvTitle, weatherLeftShift - bounds.left, indexShift, paint);

                    float uvTitleWidth = bounds.width();

                    if (WeatherRenderer.isEmptyValue(uvValue)) {
                        ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (weatherLeftShift - bounds.left + uvTitleWidth), density * 0.0f + indexShift, paint);
                    } else {
                        String uv = uvValue.replace(" ", "");
                        int uvi = Integer.parseInt(uv);
                        paint.setTextAlign(align);
                        paint.setTypeface(bold);
                        paint.setTextSize(density * 52.0f);
                        paint.setColor(UvColors.getUvColor(uv));
                        paint.getTextBounds(uvValue, 0, uvValue.length(), bounds);
                        canvas.drawText(uvValue, density * 20.0f + (weatherLeftShift - bounds.left + uvTitleWidth), density * 0.0f + indexShift, paint);

                        String iI;
                        switch (uvi) {
                            case 0:
                            case 1:
                            case 2:
                                iI = "info_uv_bar_beg_g";
                                break;
                            case 3:
                            case 4:
                            case 5:
                                iI = "info_uv_bar_beg_y";
                                break;
                            case 6:
                            case 7:
                                iI = "info_uv_bar_beg_o";
                                break;
                            case 8:
                            case 9:
                            case 10:
                                iI = "info_uv_bar_beg_r";
                                break;
                            default:
                                iI = "info_uv_bar_beg_p";
                                break;
                        }

                        Drawable uvidb = DrawableLoader.loadDrawable(context, iI);
                        // UV 0..11 maps linearly onto the bar minus the pointer width. Higher
                        // values are pinned at 11. At density 1, 11 gives 428 + 36 + 31 = 495 and
                        // 0 gives 67.
                        float uvx = (uvi > 11 ? 11 : uvi) * (barSize - pointerSize) / 11.0f + weatherLeftShift + pointerSizeHalf;
                        if (uvidb != null) {
                            float pointerY = density * 42.0f + indexShift;
                            canvas.translate(uvx, pointerY);
                            uvidb.setBounds((int) -pointerSizeHalf, (int) -pointerSizeHalfHeight, (int) pointerSizeHalf, (int) pointerSizeHalfHeight);
                            uvidb.draw(canvas);
                            canvas.translate(-uvx, -pointerY);
                        }
                    }

                    // geomagnetic index bar
                    float gaugeFontSize = density * 52.0f;
                    float gaugePointerHalf = gaugeFontSize / 2.0f;
                    float secondColumnX = 556.0f * density;
                    Drawable kpBar = DrawableLoader.loadDrawable(context, "info_kp_bar");
                    if (kpBar != null) {
                        float indexBarX = secondColumnX + barSizeHalf;
                        float indexBarY = density * 42.0f + indexShift;
                        canvas.translate(indexBarX, indexBarY);
                        kpBar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        kpBar.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String magneticTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_magnet")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(titleFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(magneticTitle, 0, magneticTitle.length(), bounds);
                    canvas.drawText(magneticTitle, secondColumnX - bounds.left, indexShift, paint);

                    float magneticTitleWidth = bounds.width();

                    String gmfStriing = forecast.get("geomag");
                    if (gmfStriing != null
                            && (!gmfStriing.equalsIgnoreCase("") && !gmfStriing.equalsIgnoreCase("-") && !gmfStriing.equalsIgnoreCase("--"))) {
                        int gmf = Integer.parseInt(gmfStriing.replace(" ", ""));
                        paint.setTextAlign(align);
                        paint.setTypeface(bold);
                        paint.setTextSize(gaugeFontSize);
                        paint.setColor(AbstractStructuredCodec.getGeomagColor(gmf));
                        paint.getTextBounds(gmfStriing, 0, gmfStriing.length(), bounds);
                        canvas.drawText(gmfStriing, density * 20.0f + (secondColumnX - bounds.left + magneticTitleWidth), density * 0.0f + indexShift, paint);

                        Drawable gmfidb = DrawableLoader.loadDrawable(context, AbstractStructuredCodec.getGeomagPointerName(gmf));
                        // Geomagnetic values 0..9 map onto the bar minus 52 units. Values above 9
                        // are pinned, so 9 at density 1 gives 438 + 556 + 26 = 1020.
                        float gmfx = (gmf > 9 ? 9 : gmf) * (barSize - gaugeFontSize) / 9.0f + secondColumnX + gaugePointerHalf;
                        if (gmfidb != null) {
                            float pointerY = density * 42.0f + indexShift;
                            canvas.translate(gmfx, pointerY);
                            gmfidb.setBounds((int) -gaugePointerHalf, (int) -pointerSizeHalfHeight, (int) gaugePointerHalf, (int) pointerSizeHalfHeight);
                            gmfidb.draw(canvas);
                            canvas.translate(-gmfx, -pointerY);
                        }
                    } else {
                        ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (secondColumnX - bounds.left + magneticTitleWidth), density * 0.0f + indexShift, paint);
                    }

                    // sunrise and sunset
                    float sunRowY = density * 542.0f;
                    String offset;
                    String sunrise;
                    String sunset;
                    if (cityItems.get_Latitude() != null && cityItems.get_Longitude() != null) {
                        Calendar calendar = Calendar.getInstance();
                        offset = cityItems.get_local_time_offset(WeatherApp.activity());
                        // Here the device's own offset, for example "+0300", replaces the city's
                        // offset, giving a zone like "GMT+0300".
                        if (CityPrefs.usesDeviceTimeZone(cityItems) && UnitsHelperStub.getTimeZoneMode(context) == 0) {
                            Date time = calendar.getTime();
                            offset = new SimpleDateFormat("Z").format(time);
                        }
                        String currenttime = Clock2.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSZ", forecast.get("iso8601"), offset, 0L, null);
                        DateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ", Locale.getDefault());
                        try {
                            Date date1 = dateFormatter2.parse(currenttime);
                            // Sun times are computed for one hour before the forecast timestamp.
                            // If parsing fails, the calendar keeps the current time.
                            date1.setHours(date1.getHours() - 1);
                            calendar.setTime(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        GeoLocation location = new GeoLocation(cityItems.get_Latitude(), cityItems.get_Longitude());
                        String timeZoneId = StringFormat.concatPair("GMT", offset);
                        EngineHelper calculator = new EngineHelper(location, timeZoneId);
                        SunTimeMode mode = SunTimeMode.DEFAULT;
                        sunrise = EngineHelper.formatClock(calculator.computeSunTime(mode, calendar, true));
                        sunset = EngineHelper.formatClock(calculator.computeSunTime(mode, calendar, false));
                    } else {
                        sunset = null;
                        offset = null;
                        sunrise = null;
                    }

                    String sh;
                    String sm;
                    int shour; // -1 marks an invalid time
                    try {
                        sh = AdPlacementState.formatTime(context, sunrise, offset, false);
                        sm = AdPlacementState.formatTime(context, sunrise, offset, true);
                        // "99:99" counts as no time. shour = -1 then suppresses the day length
                        // below.
                        if (sunrise.equalsIgnoreCase("99:99")) {
                            sm = "";
                            sh = "--";
                            shour = -1;
                        } else {
                            shour = 0;
                        }
                    } catch (Exception e) {
                        sm = "";
                        sh = "--";
                        shour = 0;
                    }

                    String em;
                    String eh;
                    try {
                        eh = AdPlacementState.formatTime(context, sunset, offset, false);
                        em = AdPlacementState.formatTime(context, sunset, offset, true);
                        if (sunset.equalsIgnoreCase("99:99")) {
                            em = "";
                            eh = "--";
                            shour = -1;
                        }
                    } catch (Exception e) {
                        em = "";
                        eh = "--";
                    }

                    String dayLength;
                    try {
                        String[] ssplit = sunrise.split(":");
                        String[] esplit = sunset.split(":");
                        // Day length is sunset minus sunrise in minutes. For example, 06:15 to
                        // 20:40 gives 850 minutes, shown as "14:10".
                        int totalSunriseMinutes = Integer.parseInt(ssplit[0]) * 60 + Integer.parseInt(ssplit[1]);
                        int totalSunsetMinutes = Integer.parseInt(esplit[0]) * 60 + Integer.parseInt(esplit[1]);
                        if (shour != -1) {
                            int totalDayNightMinutes = totalSunsetMinutes - totalSunriseMinutes;
                            int dayNightHours = totalDayNightMinutes / 60;
                            int dayNightMinutes = totalDayNightMinutes % 60;
                            dayLength = new StringBuilder("").append(dayNightHours).append(":").append(dayNightMinutes < 10 ? "0" : "")
                                    .append(dayNightMinutes).toString();
                        } else {
                            dayLength = "";
                        }
                    } catch (Exception e) {
                        dayLength = "";
                    }

                    Drawable sunBar = DrawableLoader.loadDrawable(context, "info_susn_bar");
                    if (sunBar != null) {
                        float sunBarX = weatherLeftShift + barSizeHalf;
                        float sunBarY = 63.0f * density + sunRowY;
                        canvas.translate(sunBarX, sunBarY);
                        sunBar.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        sunBar.draw(canvas);
                        canvas.translate(-sunBarX, -sunBarY);
                    }

                    String sunriseTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_sunrise")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    float smallTitleSize = 24.0f * density;
                    paint.setTextSize(smallTitleSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sunriseTitle, 0, sunriseTitle.length(), bounds);
                    canvas.drawText(sunriseTitle, weatherLeftShift - bounds.left, sunRowY, paint);

                    paint.setTextAlign(align);
                    paint.setTypeface(regular);
                    paint.setTextSize(36.0f * density);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sh, 0, sh.length(), bounds);
                    float sunTimeY = 50.0f * density + sunRowY;
                    canvas.drawText(sh, weatherLeftShift - bounds.left, sunTimeY, paint);
                    float kh = bounds.width();

                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    float minuteFontSize = 18.0f * density;
                    paint.setTextSize(minuteFontSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(sm, 0, sm.length(), bounds);
                    float minuteGap = density * 4.0f;
                    float minuteY = sunRowY + minuteShift;
                    // The second formatTime result is drawn smaller, right after the first, with a
                    // 4-unit gap.
                    canvas.drawText(sm, weatherLeftShift - bounds.left + kh + minuteGap, minuteY, paint);

                    Drawable dayIcon = DrawableLoader.loadDrawable(context, "info_day");
                    if (dayIcon != null) {
                        float dayNightWidthHalf = 281.0f * density / 2.0f;
                        float dayNightHeightHalf = 76.0f * density / 2.0f;
                        float dayIconX = weatherLeftShift + barSizeHalf;
                        float dayIconY = density * 16.0f + sunRowY;
                        canvas.translate(dayIconX, dayIconY);
                        dayIcon.setBounds((int) -dayNightWidthHalf, (int) -dayNightHeightHalf, (int) dayNightWidthHalf, (int) dayNightHeightHalf);
                        dayIcon.draw(canvas);
                        canvas.translate(-dayIconX, -dayIconY);
                    }

                    ViewFactory.applyTextStyle(paint, Paint.Align.CENTER, regular, 36.0f * density, "#88000000");
                    paint.getTextBounds(dayLength, 0, dayLength.length(), bounds);
                    canvas.drawText(dayLength, weatherLeftShift + barSizeHalf, sunTimeY, paint);

                    float weatherRigthShift = 527.0f * density;

                    String ss = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_sunset")).toUpperCase();
                    paint.setTextAlign(align);
                    paint.setTypeface(light);
                    paint.setTextSize(smallTitleSize);
                    paint.setColor(Color.parseColor("#88000000"));
                    paint.getTextBounds(ss, 0, ss.length(), bounds);
                    canvas.drawText(ss, weatherRigthShift - bounds.right, sunRowY, paint);

                    float addq;
                    if (!em.equalsIgnoreCase("")) {
                        ViewFactory.applyTextStyle(paint, align, light, minuteFontSize, "#88000000");
                        paint.getTextBounds(em, 0, em.length(), bounds);
                        canvas.drawText(em, weatherRigthShift - bounds.right, minuteY, paint);
                        // The sunset hours are shifted left by the width of the minutes text so
                        // both end at the right edge of the column.
                        addq = bounds.width() + minuteGap;
                    } else {
                        addq = 0.0f;
                    }

                    ViewFactory.applyTextStyle(paint, align, regular, 36.0f * density, "#88000000");
                    paint.getTextBounds(eh, 0, eh.length(), bounds);
                    canvas.drawText(eh, weatherRigthShift - bounds.right - addq, sunTimeY, paint);

                    // air quality or ozone bar
                    float kp_feed_height = 38.0f * density;
                    float kp_feed_height_half = kp_feed_height / 2.0f;
                    float airColumnX = 557.0f * density;
                    float airRowY = 545.0f * density;

                    Drawable anair;
                    if (UnitsHelperStub.isWeatherProviderDefault(context)) {
                        anair = DrawableLoader.loadDrawable(context, "info_ozon_bar");
                    } else {
                        anair = DrawableLoader.loadDrawable(context, "info_air_bar");
                    }
                    if (anair != null) {
                        float indexBarX = airColumnX + barSizeHalf;
                        float indexBarY = airRowY + titleIconSize;
                        canvas.translate(indexBarX, indexBarY);
                        anair.setBounds((int) -barSizeHalf, (int) -barSizeHalfHeight, (int) barSizeHalf, (int) barSizeHalfHeight);
                        anair.draw(canvas);
                        canvas.translate(-indexBarX, -indexBarY);
                    }

                    String airTitle;
                    if (UnitsHelperStub.isWeatherProviderDefault(context)) {
                        airTitle = context.getResources().getString(ScreenSettings.getLocalizedIdWithFallback("key_ozone")).toUpperCase();
                    } else {
                        airTitle = context.getResources().getString(ResourceIds.getStringIdentifier(context, "key_air")).toUpperCase();
                    }

                    ViewFactory.applyTextStyle(paint, align, regular, titleFontSize, "#88000000");
                    paint.getTextBounds(airTitle, 0, airTitle.length(), bounds);
                    float airTitleX = airColumnX - bounds.left;
                    float airTextY = density * 16.0f + airRowY;
                    canvas.drawText(airTitle, airTitleX, airTextY, paint);

                    float airTitleWidth = bounds.width();

                    String airi = forecast.get("air_quality");
                    // The default provider shows ozone instead of air quality.
                    if (UnitsHelperStub.isWeatherProviderDefault(context)) {
                        airi = forecast.get("ozone");
                    }

                    try {
                        // fall back to the current air quality when the forecast day is today
                        if (WeatherRenderer.isEmptyValue(airi)) {
                            String mmmdd = new SimpleDateFormat("d MMMM").format(new Date());
                            if (Clock2.formatLocalDate(0L, "d MMMM", forecast.get("iso8601"), cityItems.get_local_time_offset(context))
                                    .equalsIgnoreCase(mmmdd)) {
                                airi = cityItems.get_Current_Air_Quality();
                            }
                        }
                    } catch (Exception e) {
                        airi = null;
                    }

                    if (WeatherRenderer.isEmptyValue(airi)) {
                        ViewFactory.applyTextStyle(paint, Paint.Align.LEFT, regular, titleFontSize, "#88000000");
                        paint.getTextBounds("--", 0, 2, bounds);
                        canvas.drawText("--", density * 8.0f + (airColumnX - bounds.left + airTitleWidth), airTextY, paint);
                    } else {
                        String uv = airi.replace(" ", "");
                        int aIndex;
                        if (UnitsHelperStub.isWeatherProviderDefault(context)) {
                            ozoneValue = Float.parseFloat(uv);
                            // Ozone is shown truncated to an integer and scaled by 0.68 for the
                            // pointer.
                            airi = "" + (int) ozoneValue;
                            aIndex = (int) (0.68f * ozoneValue);
                        } else {
                            aIndex = Integer.parseInt(uv);
                        }
                        if (UnitsHelperStub.isWeatherProviderDefault(context)) {
                            paint.setColor(AbstractStructuredCodec.getOzoneColor(ozoneValue));
                        } else {
                            paint.setColor(AbstractStructuredCodec.getAirColor(aIndex));
                        }
                        paint.setTextAlign(Paint.Align.LEFT);
                        paint.setTypeface(bold);
                        paint.setTextSize(gaugeFontSize);
                        paint.getTextBounds(airi, 0, airi.length(), bounds);
                        canvas.drawText(airi, density * 20.0f + (airColumnX - bounds.left + airTitleWidth), airTextY, paint);

                        Drawable airPointer = DrawableLoader.loadDrawable(context, "info_air_bar_beg");
                        // The index is capped at 340 and mapped onto the bar minus the pointer
                        // size. For example, ozone 300 at density 1 gives 204 * 452 / 340 + 576 ≈
                        // 847.2.
                        float airX = (aIndex > 340 ? 340 : aIndex) * (barSize - kp_feed_height) / 340.0f + airColumnX + kp_feed_height_half;
                        if (airPointer != null) {
                            float airPointerY = airRowY + titleIconSize;
                            canvas.translate(airX, airPointerY);
                            int pointerMin = (int) -kp_feed_height_half;
                            int pointerMax = (int) kp_feed_height_half;
                            airPointer.setBounds(pointerMin, pointerMin, pointerMax, pointerMax);
                            airPointer.draw(canvas);
                            canvas.translate(-airX, -airPointerY);
                        }
                    }
                }
            }
        }
    }

    public static HeaderList headersOf(String... namesAndValues) {
        try {
            // The entries must come as alternating names and values, so an odd count is rejected
            // before anything is copied.
            if (namesAndValues.length % 2 == 0) {
                // Trimming writes into a copy, so the caller's array is left unchanged. A null
                // anywhere is rejected.
                String[] copy = (String[]) namesAndValues.clone();
                int length = copy.length;
                int position = 0;
                for (int i = 0; i < length; i++) {
                    String value = copy[i];
                    if (value == null) {
                        TypeCheckAdapter.failIllegalArgumentWithMessage("Headers cannot be null");
                        return null;
                    }
                    copy[i] = TextHelpers.trimWhitespace(value).toString();
                }
                int lastIndex = FontLoader.computeLastStep(0, copy.length - 1, 2);
                if (lastIndex >= 0) {
                    while (true) {
                        String name = copy[position];
                        String value = copy[position + 1];
                        checkHeaderName(name);
                        checkHeaderValue(value, name);
                        // position only ever takes even values starting from 0, so the loop ends
                        // only when it equals lastIndex. lastIndex must therefore be the even
                        // index of the last name.
                        if (position == lastIndex) {
                            break;
                        }
                        position += 2;
                    }
                }
                return new HeaderList(copy);
            }
            TypeCheckAdapter.failIllegalArgumentWithMessage("Expected alternating header names and values");
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void dispatchResume(DispatchedWork work, Resumable delegate, boolean undispatched) {
        Object state = work.takeState();
        Throwable exception = work.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            // An exceptional state is wrapped so the continuation receives a failure result, never
            // the raw state.
            result = new FailedOutcome(exception);
        } else {
            result = work.getSuccessfulResult(state);
        }
        if (undispatched) {
            DispatchedResumable dispatched = (DispatchedResumable) delegate;
            Resumable continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            TaskContext context = continuation.getContext();
            // The continuation's thread context is installed before it resumes inline, and
            // restored afterwards unless the undispatched completion reports that it will restore
            // it later.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
            UndispatchedTask undispatchedTask;
            if (oldValue != ThreadContextUtils.NO_STATE) {
                undispatchedTask = ContextUtils.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatchedTask = null;
            }
            try {
                continuation.resumeWith(result);
            } catch (Throwable e) {
                // The context is restored under the same condition on the failure path before the
                // exception is rethrown, so a throwing resume does not leave it installed.
                if (undispatchedTask == null || undispatchedTask.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
                throw e;
            }
            if (undispatchedTask != null && !undispatchedTask.clearThreadContext()) {
                return;
            }
            ThreadContextUtils.restoreThreadContext(context, oldValue);
            return;
        }
        // The dispatched path resumes the delegate directly, leaving any thread context to it.
        delegate.resumeWith(result);
    }

    public static int roundToInt(double value) {
        if (!Double.isNaN(value)) {
            // Values outside the int range are clamped: 3e9 gives Integer.MAX_VALUE. Only NaN is
            // rejected.
            if (value > 2.147483647E09) {
                return Integer.MAX_VALUE;
            }
            if (value < -2.147483648E09) {
                return Integer.MIN_VALUE;
            }
            return (int) Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0;
    }

    public static int roundToInt(float value) {
        if (!Float.isNaN(value)) {
            // Math.round(float) already saturates at the int range, so only NaN needs a check.
            return Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0;
    }

    public static long roundToLong(double value) {
        if (!Double.isNaN(value)) {
            // Math.round(double) saturates at the long range, so only NaN needs a check.
            return Math.round(value);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Cannot round NaN value.");
        return 0L;
    }

    public static void updateWidgetConfig(Context context, int appWidgetId, RemoteViews remoteViews) {
        WidgetHelper.updateClockWidget(context, appWidgetId, remoteViews, 336.0f, 229.0f, 5);
        try {
            int leftId = ResourceIds.getIdentifier(context, "image_lu");
            int rightId = ResourceIds.getIdentifier(context, "image_ru");
            int downId = ResourceIds.getIdentifier(context, "image_d");
            int widgetIndex = W5.WIDGET_INDEX;
            Intent intent = new Intent(context, W5.class);
            // Each region gets its own action, suffixed with the widget id, so all three
            // PendingIntents stay distinct despite the shared request code 0.
            intent.setAction("com.example.skyapp.actionconfig_" + appWidgetId);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
            remoteViews.setInt(leftId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_left"));
            remoteViews.setOnClickPendingIntent(leftId, broadcast);
            Intent intent2 = new Intent(context, W5.class);
            intent2.setAction("com.example.skyapp.actionrightup_" + appWidgetId);
            PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, intent2, 201326592);
            remoteViews.setInt(rightId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_right"));
            remoteViews.setOnClickPendingIntent(rightId, broadcast2);
            Intent intent3 = new Intent(context, W5.class);
            intent3.setAction("com.example.skyapp.actiondown_" + appWidgetId);
            PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, intent3, 201326592);
            remoteViews.setInt(downId, "setBackgroundResource", ResourceIds.getDrawableIdentifier(context, "widget_item_border_right"));
            // The changes in this method are made only on remoteViews. No updateAppWidget call
            // follows them here.
            remoteViews.setOnClickPendingIntent(downId, broadcast3);
        } catch (OutOfMemoryError | Exception unused) {
        }
    }

    public static void updateCardElevation(EngineHelper delegate, float elevation) {
        CardBackgroundDrawable background = (CardBackgroundDrawable) delegate.shadowDrawable;
        CardView cardView = (CardView) delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The drawable is updated and invalidated only when the elevation or one of the two card
        // flags changed, which avoids redundant redraws.
        if (elevation != background.padding || background.compatPadding != useCompatPadding || background.preventOverlap != preventCornerOverlap) {
            background.padding = elevation;
            background.compatPadding = useCompatPadding;
            background.preventOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding the card reserves no room for the shadow.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        CardBackgroundDrawable current = (CardBackgroundDrawable) delegate.shadowDrawable;
        float padding = current.padding;
        float radius = current.radius;
        float horizontal;
        if (cardView.getPreventCornerOverlap()) {
            horizontal = (float) ((1.0 - ShadowMath.CORNER_FACTOR) * radius + padding);
        } else {
            int inset = ShadowMath.INSET_SCALE;
            horizontal = padding;
        }
        int horizontalPadding = (int) Math.ceil(horizontal);
        // Vertical padding is 1.5 times the elevation, so more room is left above and below. With
        // elevation 4 and no corner-overlap prevention, the padding is 4 horizontally and ceil(6)
        // = 6 vertically.
        int verticalPadding = (int) Math.ceil(cardView.getPreventCornerOverlap()
                ? (float) ((1.0 - ShadowMath.CORNER_FACTOR) * radius + padding * 1.5F) : padding * 1.5F);
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public boolean casListenerField(FutureState futureState, ListenerNode listenerNode, ListenerNode listenerNode2) {
        // These compare-and-set helpers emulate atomic field updates by locking the state object.
        // Fields are compared by reference.
        synchronized (futureState) {
            if (futureState.listener != listenerNode) {
                return false;
            }
            futureState.listener = listenerNode2;
        }
        return true;
    }

    public boolean casWaiterField(FutureState futureState, Object obj, Object obj2) {
        synchronized (futureState) {
            if (futureState.waiter != obj) {
                return false;
            }
            futureState.waiter = obj2;
        }
        return true;
    }

    public boolean casOwnerField(FutureState futureState, WaiterNode waiterNode, WaiterNode waiterNode2) {
        synchronized (futureState) {
            if (futureState.owner != waiterNode) {
                return false;
            }
            futureState.owner = waiterNode2;
        }
        return true;
    }

    public ListenerNode getAndClearListener(FutureState futureState) {
        ListenerNode listenerNode2 = ListenerNode.EMPTY_LISTENER;
        ListenerNode listenerNode;
        // The old value is swapped for the empty sentinel and returned. If the sentinel was
        // already there, it is returned and nothing changes.
        synchronized (futureState) {
            listenerNode = futureState.listener;
            if (listenerNode != listenerNode2) {
                futureState.listener = listenerNode2;
            }
        }
        return listenerNode;
    }

    public WaiterNode getAndClearOwner(FutureState futureState) {
        WaiterNode waiterNode2 = WaiterNode.EMPTY_WAITER;
        WaiterNode waiterNode;
        synchronized (futureState) {
            waiterNode = futureState.owner;
            if (waiterNode != waiterNode2) {
                futureState.owner = waiterNode2;
            }
        }
        return waiterNode;
    }

    public void setNextWaiter(WaiterNode waiterNode, WaiterNode waiterNode2) {
        waiterNode.next = waiterNode2;
    }

    public void setWaiterThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so checked throwables pass through unchanged
        // without being declared. The RuntimeException return type lets callers write "throw".
        throw (T) thrown;
    }
}

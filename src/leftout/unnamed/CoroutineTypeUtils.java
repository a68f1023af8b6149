// Members moved unchanged from src/main/java/unnamed/CoroutineTypeUtils.java: unreached library internals (see README)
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

/**
 * Collects unrelated static helpers and a few locked field swaps on a FutureState. The helpers
 * include Kotlin-style cast and arity checks that throw ClassCastException, a flag-gated Bundle
 * builder, memoizing wrappers and a FIPS check. There are also script array reduce and map,
 * lenient string formatting, a middle-snake list diff, HTTP-style header validation, a zip
 * end-record scan, a TLS name lookup, coroutine resumption with thread context, and card shadow
 * padding. Most helpers stand alone. castFailure backs the cast and arity checks, lenientToString
 * backs lenientFormat, the two header checks back headersOf, and OPS_A sorts the diagonals in
 * calculateDiff.
 */
abstract class CoroutineTypeUtils {
    /**
     * This comparator orders diagonals in calculateDiff before the status passes.
     */
    public static final DiagonalComparator OPS_A = new DiagonalComparator((byte) 2);
    /**
     * These instances are built once when the class loads and are shared by every caller.
     */
    public static final SharedFactory SHARED_FACTORY = new SharedFactory((byte) 17);
    public static final SharedHandler SHARED_HANDLER = new SharedHandler((byte) 2);
    public static final SharedCallback SHARED_CALLBACK = new SharedCallback((byte) 14);

    /**
     * This method always throws. Callers follow it with "throw null" only so the compiler sees
     * that their own method ends there.
     */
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
                    // A later pair with the same key overwrites an earlier one. For example, ("a",
                    // 5L) followed by ("a", 7L) leaves a = 7.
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
                    // The log entry is attributed to the Tink class and method names. The failure
                    // becomes a false result instead of an exception.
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
        // For example, mode 2 with the check enabled and Conscrypt reporting a FIPS build reaches
        // this line and returns true.
        return true;
    }

    /**
     * Reduces the script array with a callback, starting from index 0 when forward is true and
     * from the last index otherwise. It takes one or two script arguments: a callback expression
     * that must evaluate to a ScriptFunction, and an optional initial value.
     */
    public static ScriptValue reduce(ScriptArray array, ScriptScope scope, ArrayList args, boolean forward) {
        CommonUtils.checkMinArgs(1, "reduce", args);
        CommonUtils.checkMaxArgs("reduce", 2, args);
        ScriptValue callbackArg = (ScriptValue) args.get(0);
        ScriptValue callback = ((EngineHelper) scope.evaluator).evaluate(scope, callbackArg);
        if (callback instanceof ScriptFunction) {
            ScriptValue accumulator;
            // When a second argument is given, it is evaluated in the same scope and becomes the
            // starting accumulator.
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
                // A null accumulator marks that no initial value was given. The loop setup below
                // then takes the first element as the seed.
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
            // end is the last index to visit: length - 1 when walking forward and 0 when walking
            // backward.
            int end = forward ? length - 1 : 0;
            if (forward) {
                step = 1;
            }
            // Without an initial value, the first element in the walking direction seeds the
            // accumulator and is not passed to the callback.
            if (accumulator == null) {
                // For example, walking forward over [1, 2, 3] with no initial value, the
                // accumulator starts at 1, index moves to 1, and the callback runs for indices 1
                // and 2.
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
                    // A failure from any callback call stops the whole reduce, and the partial
                    // result is discarded.
                    if (accumulator instanceof ScriptFailure) {
                        StateErrors.failIllegalState("Reduce operation failed");
                        return null;
                    }
                }
            }
            // For length 0 walking forward, end is -1 and index is 0, so (-1 - 0) * 1 = -1 stops
            // the loop before any call is made.
            return accumulator;
        }
        // This is reached when the first argument evaluates to anything other than a
        // ScriptFunction.
        TypeCheckAdapter.failIllegalArgumentWithMessage("Callback should be a method");
        return null;
    }

    /**
     * Calls the callback with (element, index, array) for each present index, in the iterator's
     * order. It collects the callback's results, not the source elements, into a new array. With
     * both Booleans null the result is a plain map. With keepValue TRUE, only results whose
     * asBoolean is TRUE are stored.
     */
    public static ScriptArray mapArray(ScriptArray array, ScriptScope scope, ScriptCallback callback, Boolean stopValue, Boolean keepValue) {
        ScriptArray result = new ScriptArray();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            // Indices the iterator yields without an element behind them are skipped, and the
            // callback is not called for them.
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
            // length is read again on each pass, so after the loop it always equals args.length
            // for the trailing-arguments check below.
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
            // Skipping two characters moves past "%s". Because only the template is searched, a
            // "%s" inside an argument's text is never replaced.
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        // The rest of the template is copied after the last replacement, including any
        // placeholders that had no argument.
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if (argIndex < length) {
            // For example, lenientFormat("a", 1, 2) gives "a [1, 2]".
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
            // Builds "Name@hexhash", the same shape as Object's default toString. It uses the
            // identity hash, so an overridden hashCode that might also throw is never called.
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

    /**
     * For example, a LinkedHashMap subclass that carries ReadOnlyMarker throws a
     * ClassCastException whose message ends in "kotlin.collections.MutableMap".
     */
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
            // For example, checkArity(2, obj) with obj a Lambda1 compares 1 with 2 and throws with
            // "kotlin.jvm.functions.Function2" in the message.
            castFailure(obj, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    /**
     * Finds the differences between the old and new lists described by diffCallback. A stack of
     * sub-ranges is split repeatedly around a middle snake, found by a search from both ends. Each
     * matching run becomes a diagonal. Afterwards, each item's partner and flag are packed into
     * the two status arrays, and a final pass pairs leftover items as moves. areItemsTheSame
     * decides identity, and areContentsTheSame decides whether a matched item changed.
     */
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
        // The first range covers both lists in full, so every later range is a sub-range of it.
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
            // Popping from the end makes this a depth-first walk. The explicit stack replaces
            // recursion, so deep splits do not grow the call stack.
            DiffRange r = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake snake;
            findSnake: {
                if (r.newSize() >= 1 && r.oldSize() >= 1) {
                    int newSize = r.newSize();
                    // Each step advances both the forward and the backward frontier, so half the
                    // largest edit count, rounded up, is enough. For 3 old and 4 new items, this
                    // gives (3 + 4 + 1) / 2 = 4 steps.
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
                        // Diagonals are visited from -step to step in jumps of 2, so each step
                        // only touches diagonals with the same parity as step.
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
                            // sy follows from sx and the diagonal k = x - y, measured from the
                            // range's top-left corner. For example, with oldStart 0, newStart 0,
                            // sx 2 and k -1, sy is 2 - 0 + 0 + 1 = 3.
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
                            // Records how far along the old list this diagonal's forward frontier
                            // reached after following the snake.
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
                            // Backward diagonals are measured from the bottom-right corner: k2 is
                            // the old distance to oldEnd minus the new distance to newEnd, so k2 =
                            // 0 means both distances are equal.
                            int sy = r.newEnd - (r.oldEnd - sx - k2);
                            int endY = step != 0 && sx == endX ? sy + 1 : sy;
                            // Compares the items just before the current point, because backward
                            // positions are exclusive ends.
                            while (sx > r.oldStart && sy > r.newStart && diffCallback.areItemsTheSame(sx - 1, sy - 1)) {
                                sx--;
                                sy--;
                            }
                            // Records the backward frontier so that later forward passes can test
                            // for overlap against it.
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
                // A snake whose size() is 0 adds no diagonal, but the range is still split around
                // it below.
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
                        // With equal x and y extents the snake is a pure run of matches, so it
                        // maps to a diagonal with no adjustment.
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
                // r is reused in place for the part after the snake, so each split needs at most
                // one other range object.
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
        // The sizes are read from the callback again here, so the callback must return the same
        // sizes it returned at the start of the search.
        int oldSize = config.oldListSize = diffCallback.getOldListSize();
        int newSize = config.newListSize = diffCallback.getNewListSize();
        // detectMoves is set to true here, so the move pass below always runs.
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
            // The sentinels have size 0, so this loop only runs for real diagonals.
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
            // x walks the old list. The walk only visits old positions in the gaps, because after
            // each diagonal x jumps to that diagonal's end.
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
                        // Each candidate search restarts at new position 0 and the first diagonal,
                        // so its cost grows with the size of the new list.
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
                                // Requiring a new status of 0 means a new item that is on a
                                // diagonal, or that an earlier move already claimed, is never
                                // matched twice.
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
                                    // The mirrored entry on the new side points back to old
                                    // position x with the same flag, so both sides agree on the
                                    // pairing.
                                    newStatuses[newPos] = status | (x << 4);
                                    break search;
                                }
                                newPos++;
                            }
                        }
                    }
                    x++;
                }
                // x jumps past the diagonal. For example, a diagonal at x 3 of size 2 sets x to 5.
                x = diag.size + diagX;
            }
        }
        // The returned config owns both status arrays, which now hold the per-item results instead
        // of search frontiers.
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
                    // The message gives the offending character's code in hex, its index and the
                    // whole name. Only the first bad character is reported.
                    TypeCheckAdapter.failIllegalArgument(HexUtils.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i, name));
                    return;
                }
            }
            return;
        }
        // An empty name is rejected separately, because the loop above never runs for it.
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

    /**
     * Reads the central directory's size and offset from the zip's end record. The file pointer is
     * left just after the offset field on success.
     */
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
            // The scan steps back one byte at a time, so every offset from length - 22 down to
            // stopOffset is tried.
            scanOffset -= 1L;
        } while (scanOffset >= stopOffset);
        // This is reached only when no offset in the scanned range starts with the signature.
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
        // Any other name ends here, including a name that differs only in case, such as "tlsv1.2",
        // because equals is case-sensitive.
        TypeCheckAdapter.failIllegalArgumentWithMessage("Unexpected TLS version: ".concat(javaName));
        return null;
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
                    // The trimmed strings are the ones validated and stored, so surrounding
                    // whitespace never reaches the checks or the HeaderList.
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
                // The HeaderList receives the trimmed copy, laid out as alternating names and
                // values.
                return new HeaderList(copy);
            }
            TypeCheckAdapter.failIllegalArgumentWithMessage("Expected alternating header names and values");
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Resumes a continuation with the work's outcome. When undispatched is true, it resumes inline
     * under the continuation's thread context. Otherwise it resumes delegate directly.
     */
    public static final void dispatchResume(DispatchedWork work, Resumable delegate, boolean undispatched) {
        Object state = work.takeState();
        // takeState is called once, and that single state value feeds both the failure check and
        // the success result.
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
            // On the undispatched path, delegate must be a DispatchedResumable. The inner
            // continuation is resumed, not delegate itself.
            DispatchedResumable dispatched = (DispatchedResumable) delegate;
            Resumable continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            TaskContext context = continuation.getContext();
            // The continuation's thread context is installed before it resumes inline, and
            // restored afterwards unless the undispatched completion reports that it will restore
            // it later.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
            UndispatchedTask undispatchedTask;
            // When the update returns NO_STATE, no undispatched completion is looked up, and the
            // restore below still runs with that value.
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

    /**
     * Stores the elevation as the shadow drawable's padding, then recomputes the card's content
     * padding from the drawable's padding and corner radius.
     */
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
        // These values are read back from the drawable, so padding now holds the elevation that
        // was just stored.
        float padding = current.padding;
        float radius = current.radius;
        float horizontal;
        if (cardView.getPreventCornerOverlap()) {
            // With corner-overlap prevention, a share of the corner radius, (1 - CORNER_FACTOR)
            // times radius, is added to the elevation.
            horizontal = (float) ((1.0 - ShadowMath.CORNER_FACTOR) * radius + padding);
        } else {
            int inset = ShadowMath.INSET_SCALE;
            horizontal = padding;
        }
        // Rounding up keeps fractional padding from being truncated to a smaller whole pixel
        // count.
        int horizontalPadding = (int) Math.ceil(horizontal);
        // Vertical padding is 1.5 times the elevation, so more room is left above and below. With
        // elevation 4 and no corner-overlap prevention, the padding is 4 horizontally and ceil(6)
        // = 6 vertically.
        int verticalPadding = (int) Math.ceil(cardView.getPreventCornerOverlap()
                ? (float) ((1.0 - ShadowMath.CORNER_FACTOR) * radius + padding * 1.5F) : padding * 1.5F);
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Stores listenerNode2 and returns true only when the current listener is exactly
     * listenerNode. Otherwise it leaves the field alone and returns false.
     */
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

    /**
     * Compares the waiter field by reference with obj under the same lock, and replaces it with
     * obj2 only on a match.
     */
    public boolean casWaiterField(FutureState futureState, Object obj, Object obj2) {
        synchronized (futureState) {
            if (futureState.waiter != obj) {
                return false;
            }
            futureState.waiter = obj2;
        }
        return true;
    }

    /**
     * Compares the owner field with waiterNode, and swaps in waiterNode2 only when they are the
     * same object.
     */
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

    /**
     * Performs the same swap as getAndClearListener, but for the owner field and the empty waiter
     * sentinel. A first call returns the current owner, and a second call returns EMPTY_WAITER.
     */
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

    /**
     * This is a plain field write on the node, made without locking any FutureState, unlike the
     * helpers above.
     */
    public void setNextWaiter(WaiterNode waiterNode, WaiterNode waiterNode2) {
        waiterNode.next = waiterNode2;
    }

    /**
     * The thread is set with a plain write and no lock, in the same way as setNextWaiter.
     */
    public void setWaiterThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }
}

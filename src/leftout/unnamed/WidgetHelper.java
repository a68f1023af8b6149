// Members moved unchanged from src/main/java/unnamed/WidgetHelper.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyBillingManager;
import ada.Info.InfoLib;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W3.W3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zzdc;
import com.google.protobuf.ByteString;

import java.util.TimeZone;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for unrelated jobs: turning HTTP response headers into a cache entry, logging
 * billing results, bounds and argument checks, checking component dependency graphs for duplicates
 * and cycles, and escaping byte strings. The methods share no mutable state, and only the four
 * constants below are shared.
 */
final class WidgetHelper {
    /**
     * The two tokens are built with the same byte argument and differ only in their name string.
     */
    public static final ResumeToken NONE_STATE = new ResumeToken("NONE", (byte) 5);
    public static final ResumeToken PENDING_STATE = new ResumeToken("PENDING", (byte) 5);
    public static final VariantHandler VARIANT_HANDLER = new VariantHandler((byte) 19);
    public static final VariantCallback VARIANT_CALLBACK = new VariantCallback((byte) 8);

    /**
     * Never returns normally: the exception is always thrown after its trace is trimmed.
     */
    public static void throwUninitializedProperty(String propertyName) {
        String message = StringConcat.join("lateinit property ", propertyName, " has not been initialized");
        AppRuntimeException exception = new AppRuntimeException(message, (byte) 7);
        // Cuts this helper's frames so the trace starts where the property was read.
        sanitizeStackTrace(exception, WidgetHelper.class.getName());
        throw exception;
    }

    /**
     * Builds a cache entry from response headers. It returns null when headers are absent or when
     * Cache-Control holds no-cache or no-store. All times are epoch milliseconds, and a missing or
     * unparseable date becomes 0.
     */
    public static CacheRecord parseCacheHeaders(HttpResponseData response) {
        // Read once, so softTtl and ttl below share one base time and both count from the moment
        // this response was processed.
        long now = System.currentTimeMillis();
        // A response without a header map gives no entry at all, as the final return null shows.
        Map headers = response.headers;
        if (headers != null) {
            String dateHeader = (String) headers.get("Date");
            long serverDate;
            if (dateHeader != null) {
                serverDate = parseDateAsEpoch(dateHeader);
            } else {
                // A missing Date stays 0, which later rules out the Expires branch.
                serverDate = 0L;
            }
            String cacheControl = (String) headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            long staleWhileRevalidate = 0L;
            long maxAge = 0L;
            if (cacheControl != null) {
                // Limit 0 drops trailing empty strings, and trim below removes the spaces after
                // commas, so "max-age=60, must-revalidate" yields the tokens "max-age=60" and
                // "must-revalidate".
                String[] tokens = cacheControl.split(",", 0);
                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i].trim();
                    // Either directive stops caching outright, even when max-age came earlier in
                    // the same header.
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;
                    }
                    // When max-age appears twice, the last parseable value wins. Long.parseLong
                    // also accepts a sign, so "max-age=-5" gives a soft expiry 5000 ms before now.
                    if (token.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age="; a malformed number leaves the earlier
                            // value in place.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception ignored) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        // Either spelling makes ttl equal softTtl below, dropping the
                        // stale-while-revalidate extension.
                        mustRevalidate = true;
                    }
                }
                // A Cache-Control header alone selects the max-age branch below, even without
                // max-age, which gives a soft expiry equal to now.
                hasCacheControl = true;
            }
            String expiresHeader = (String) headers.get("Expires");
            long expires;
            if (expiresHeader != null) {
                // An unparseable Expires gives 0, which is below any positive Date and so makes
                // both times 0.
                expires = parseDateAsEpoch(expiresHeader);
            } else {
                expires = 0L;
            }
            String lastModifiedHeader = (String) headers.get("Last-Modified");
            long lastModified;
            if (lastModifiedHeader != null) {
                // Last-Modified is only stored on the entry and plays no part in the expiry times.
                lastModified = parseDateAsEpoch(lastModifiedHeader);
            } else {
                lastModified = 0L;
            }
            // The ETag is copied as given and may be null.
            String etag = (String) headers.get("ETag");
            long finalExpire;
            long softExpire;
            // Example: max-age=60 and stale-while-revalidate=30 give softTtl = now + 60000 and ttl
            // = now + 90000. With must-revalidate, both are now + 60000.
            if (hasCacheControl) {
                softExpire = maxAge * 1000L + now;
                if (mustRevalidate) {
                    finalExpire = softExpire;
                } else {
                    finalExpire = staleWhileRevalidate * 1000L + softExpire;
                }
            } else {
                // The Expires-minus-Date span is applied to the device clock, so skew between
                // server and device cancels out. A Date of 10:00:00 with Expires 10:05:00 gives
                // now + 300000. A missing Date, or an Expires earlier than Date, gives 0 for both
                // times.
                if (serverDate > 0L && expires >= serverDate) {
                    softExpire = expires - serverDate + now;
                } else {
                    softExpire = 0L;
                }
                finalExpire = softExpire;
            }
            // Both header maps are stored by reference, and the body is the response's own data
            // field.
            CacheRecord entry = new CacheRecord();
            entry.data = response.data;
            entry.etag = etag;
            entry.softTtl = softExpire;
            entry.ttl = finalExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = response.allHeaders;
            return entry;
        }
        // Reached only when response.headers is null.
        return null;
    }

    /**
     * Logs with no detail text. The logger must be a BillingLoggerImpl, otherwise the cast throws
     * ClassCastException.
     */
    public static void logBillingResult(BillingReason reason, BillingResult result, BillingLogger logger, int code,
            int logType) {
        // The entry builder receives code and result unchanged, while logType goes only to
        // logEntry and not into the entry.
        BillingLogEntry entry = zzdc.zzb(reason, code, result, null, BroadcastActionType.BROADCAST_ACTION_UNSPECIFIED);
        ((BillingLoggerImpl) logger).logEntry(entry, logType);
    }

    /**
     * Parses the HTTP date form "EEE, dd MMM yyyy HH:mm:ss zzz" in GMT. Locale.US keeps English
     * day and month names parseable whatever the device language. Any parse failure returns 0.
     */
    public static long parseDateAsEpoch(String dateStr) {
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, between threads.
            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            // With the zone fixed to GMT, the returned value is an absolute epoch time that does
            // not depend on the device's default zone.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // DateFormat.parse(String) reads from the start and may leave trailing text unused, so
            // extra characters after a valid date do not cause a failure. Example: "Sun, 06 Nov
            // 1994 08:49:37 GMT" parses to 784111777000.
            return format.parse(dateStr).getTime();
        } catch (ParseException e) {
            // The values "0" and "-1" are logged only at debug level, while any other unparseable
            // string is logged as an error.
            if (!"0".equals(dateStr) && !"-1".equals(dateStr)) {
                Log.e("Volley", RequestLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            } else {
                RequestLog.debug("Unable to parse dateStr: %s, falling back to 0", dateStr);
            }
            // In parseCacheHeaders a returned 0 for Date disables the Expires branch, and a 0 for
            // Expires fails the expires >= serverDate test.
            return 0L;
        }
    }

    /**
     * java.vm.name reads "Dalvik" on Android, including ART runtimes, which selects mode 0. Any
     * other JVM gets mode 1.
     */
    public static WidgetHelper forClass(Class type) {
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            // Only the simple name is passed, so two classes with the same simple name in
            // different packages produce loggers with the same name.
            return new PlatformLogger(type.getSimpleName(), (byte) 0);
        }
        return new PlatformLogger(type.getSimpleName(), (byte) 1);
    }

    /**
     * Same as logBillingResult, but with a detail string attached to the entry.
     */
    public static void logBillingResultWithDetail(BillingReason reason, BillingResult result, BillingLogger logger,
            int code, int logType, String detail) {
        // Apart from the detail string, the call matches logBillingResult, including the cast of
        // the logger to BillingLoggerImpl.
        BillingLogEntry entry = zzdc.zzb(reason, code, result, detail, BroadcastActionType.BROADCAST_ACTION_UNSPECIFIED);
        ((BillingLoggerImpl) logger).logEntry(entry, logType);
    }

    /**
     * null is replaced by NullSymbols.NULL_VALUE, so the box never holds null.
     */
    public static final ValueBox wrapValue(Object value) {
        // Example: wrapValue(null) and wrapValue(NullSymbols.NULL_VALUE) both produce boxes
        // holding the same symbol, so the two cannot be told apart afterwards.
        return new ValueBox(value == null ? NullSymbols.NULL_VALUE : value);
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two longs gives a negative result if either one is negative. Comparing size -
        // offset with byteCount avoids the overflow that offset + byteCount could reach. Example:
        // size 10, offset 4, byteCount 7 fails because 6 < 7.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            // The message carries size, offset and byteCount, so the failing values can be read
            // from the exception.
            throw new ArrayIndexOutOfBoundsException(StringConcat.builderOf("size=", " offset=", size).append(offset)
                    .append(" byteCount=").append(byteCount).toString());
        }
    }

    /**
     * Any value below 1 is reported through Failures.illegalArgument.
     */
    public static final void checkParallelism(int parallelism) {
        // Zero is rejected as well as negatives, and 1 is the smallest accepted level.
        if (parallelism >= 1) {
            return;
        }
        Failures.illegalArgument(StringConcat.withInt(parallelism, "Expected positive parallelism level, but got "));
    }

    /**
     * Checks a component list for duplicate providers and dependency cycles; the list itself is
     * not reordered. It throws IllegalArgumentException when more than one component provides a
     * type without allowMultiple, and CycleException when the dependency graph has a cycle.
     */
    public static void sortByDependencies(final ArrayList list) {
        // Keys pair a provided type with its allowMultiple flag, and each value is the set of
        // nodes providing that key. The list size serves as the starting capacity.
        final HashMap<NodeKey, Set<DepNode>> hashMap = new HashMap<NodeKey, Set<DepNode>>(list.size());
        for (final Object element : list) {
            // Every element must be a ComponentDef, or the cast fails with ClassCastException.
            final ComponentDef componentDef = (ComponentDef) element;
            // There is one node per component, shared across all the types it provides, so edges
            // link components rather than types.
            final DepNode depNode = new DepNode(componentDef);
            for (final ComponentType type : (Set<ComponentType>) componentDef.provides) {
                final boolean allowMultiple = componentDef.allowMultiple;
                // The key includes allowMultiple, so single and multiple providers of one type are
                // kept in separate sets.
                final NodeKey nodeKey = new NodeKey(type, allowMultiple);
                if (!hashMap.containsKey(nodeKey)) {
                    hashMap.put(nodeKey, new HashSet<DepNode>());
                }
                final Set<DepNode> set = hashMap.get(nodeKey);
                // Example: components A and B both provide type T with allowMultiple false. A
                // creates the set, and B finds it non-empty and throws. If both allow multiple,
                // both join the same set.
                if (!set.isEmpty() && !allowMultiple) {
                    throw new IllegalArgumentException("Multiple components provide " + type + ".");
                }
                set.add(depNode);
            }
        }
        // Resolve dependencies
        for (final Set<DepNode> set2 : hashMap.values()) {
            for (final DepNode depNode2 : set2) {
                for (final DepEdge depEdge : (Set<DepEdge>) depNode2.component.dependencies) {
                    // Optional dependencies never add edges, so they can never be part of a
                    // reported cycle.
                    if (depEdge.optional) {
                        continue;
                    }
                    // Kind 2 looks up the multi-provider set and any other kind looks up the
                    // single-provider set. A dependency with no provider adds no edge.
                    final Set<DepNode> set3 = hashMap.get(new NodeKey(depEdge.type, depEdge.kind == 2));
                    if (set3 == null) {
                        continue;
                    }
                    for (final DepNode depNode3 : set3) {
                        // Edges are stored in both directions: dependencies drive the peeling
                        // loop, and dependents track which nodes still point at each one.
                        depNode2.dependencies.add(depNode3);
                        depNode3.dependents.add(depNode2);
                    }
                }
            }
        }
        // Collects each distinct node once, since a component providing several types sits in
        // several provider sets.
        final HashSet<DepNode> set4 = new HashSet<DepNode>();
        for (final Set<DepNode> nodes : hashMap.values()) {
            set4.addAll(nodes);
        }
        int i = 0;
        final HashSet<DepNode> set5 = new HashSet<DepNode>();
        // Peeling starts from the nodes that nothing depends on.
        for (final DepNode node : set4) {
            // A node with no dependents is a component that nothing else needs, so it can be
            // removed first.
            if (node.dependents.isEmpty()) {
                set5.add(node);
            }
        }
        // Repeatedly remove nodes without dependents and count them
        while (!set5.isEmpty()) {
            // Picks an arbitrary node, because the order of removal does not affect whether every
            // node is eventually removed.
            final DepNode depNode4 = set5.iterator().next();
            set5.remove(depNode4);
            ++i;
            // Removing a node releases its dependencies, and one whose last dependent disappears
            // becomes removable. Example: if A depends on B, A starts removable, its removal
            // empties B's dependents, B follows, and the count reaches 2. If A and B depend on
            // each other, neither starts removable and the count stays 0.
            for (final DepNode dependency : (Set<DepNode>) depNode4.dependencies) {
                dependency.dependents.remove(depNode4);
                if (dependency.dependents.isEmpty()) {
                    set5.add(dependency);
                }
            }
        }
        // Every node was peeled off, so the graph has no cycle. The count matches the list size
        // only when every component provides at least one type.
        if (i == list.size()) {
            return;
        }
        // Create a list of nodes in cycle for debug output
        final ArrayList<ComponentDef> list2 = new ArrayList<ComponentDef>();
        for (final DepNode depNode5 : set4) {
            // Nodes still holding both dependents and dependencies are listed. Nodes with only one
            // side left are not included in the message.
            if (!depNode5.dependents.isEmpty() && !depNode5.dependencies.isEmpty()) {
                list2.add(depNode5.component);
            }
        }
        // Arrays.toString renders the listed components as "[x, y]" using each ComponentDef's
        // toString.
        throw new CycleException("Dependency cycle detected: " + Arrays.toString(list2.toArray()), (byte) 1);
    }

    /**
     * Renders bytes as an escaped literal. The listed control and quote characters get C-style
     * escapes, printable ASCII 32..126 is kept as is, and every other byte becomes a three-digit
     * octal escape. Each byte yields 1 to 4 characters.
     */
    public static String escapeBytes(ByteString bytes) {
        // The initial capacity fits the case where every byte is printable, and escapes make the
        // builder grow.
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte byteAt = bytes.byteAt(i);
            // The cases cover bell, backspace, tab, newline, vertical tab, form feed, carriage
            // return, double quote, single quote and backslash.
            switch (byteAt) {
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
                    // Negative bytes (0x80..0xFF) fail this range test and fall through to the
                    // octal escape.
                    if (byteAt >= 32 && byteAt <= 126) {
                        builder.append((char) byteAt);
                        break;
                    }
                    // Non-printable bytes become three-digit octal escapes
                    builder.append('\\');
                    // byte is signed, so values 0x80..0xFF arrive negative, but the masks still
                    // select the right bits: 0xFF (-1) becomes \377 and 0x00 becomes \000. Adding
                    // 48 turns each 0..7 digit into '0'..'7'.
                    builder.append((char) ((byteAt >>> 6 & 3) + 48));
                    builder.append((char) ((byteAt >>> 3 & 7) + 48));
                    // Example: byte 27 gives the digits 0, 3, 3, so the output is \033, and byte
                    // 0x80 (-128) gives \200.
                    builder.append((char) ((byteAt & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Each concrete subclass supplies the StateHolder returned here.
     */
    public abstract StateHolder getState();
}

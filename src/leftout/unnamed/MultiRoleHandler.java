// Members moved unchanged from src/main/java/unnamed/MultiRoleHandler.java: unreached library internals (see README)
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.RootActivity;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import java.util.Objects;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one type byte. The constructor always sets it to 0 and only resolveFeatureValue reads it,
 * so every other method behaves the same on every instance.
 */
final class MultiRoleHandler {
    /**
     * The owner is ignored and the instance gets type 0.
     */
    public MultiRoleHandler(HandlerOwner owner) {
        this.type = (byte) 0;
    }

    /**
     * Performs one blocking request on HttpURLConnection and returns its status, headers and, when
     * present, a body stream.
     */
    public static HttpResponse performHttpRequest(HttpRequest httpRequest, Map map) throws IOException {
        // Create the url connection object to use.
        String url = httpRequest.getUrl();
        // Headers are merged into a new map, so neither map nor the request's own headers are
        // modified.
        HashMap headers = new HashMap<>();
        headers.putAll(map);
        // Applied second, so the request's own headers override map entries with the same name.
        headers.putAll(httpRequest.getHeaders());
        // A malformed url throws MalformedURLException, an IOException, before any connection
        // exists.
        URL parsedUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
        // Prepare the HttpURLConnection.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // The same timeout bounds both the connect step and each read.
        int timeout = httpRequest.getTimeoutMillis();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // Set to 1 once the connection is handed over to the response body stream.
        int keepConnection = 0;
        // Caching is off, so every call goes to the server instead of being answered from an HTTP
        // cache.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        parsedUrl.getProtocol();
        HttpResponse response;
        try {
            // Headers must be set before the output stream or the response code is requested,
            // because either call opens the connection.
            for (String name : (Set<String>) headers.keySet()) {
                // setRequestProperty replaces rather than appends, so exactly one value is sent
                // per merged name.
                connection.setRequestProperty(name, (String) headers.get(name));
            }
            // Any method value other than 0 is sent as POST. A null body sends a POST with no
            // content.
            if (httpRequest.getMethod() != 0) {
                // The method is set before getOutputStream is requested, because HttpURLConnection
                // refuses a method change once the connection has opened.
                connection.setRequestMethod("POST");
                byte[] body = httpRequest.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    // A Content-Type set by the caller is kept; the form-encoded default applies
                    // only when none is set.
                    if (!connection.getRequestProperties().containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    // The body is written in one call. Closing the DataOutputStream also closes
                    // the connection's output stream underneath it.
                    OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(body);
                    // If write throws, close is skipped, but the exception passes through finally,
                    // which still disconnects.
                    outputStream.close();
                }
            } else {
                // A GET never looks at getBody, so a body set on a method-0 request is never sent.
                connection.setRequestMethod("GET");
            }
            // For a GET, this call is what actually connects and sends the request.
            int responseCode = connection.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                // Thrown inside try, so finally still disconnects the connection.
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            httpRequest.getMethod();
            // Every response except 1xx, 204 and 304 carries a body read later from the connection.
            if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                // The connection now belongs to HttpResponseStream, so the finally block skips
                // disconnect and the connection stays open for the body.
                keepConnection = 1;
                // getContentLength returns -1 when the server sends no usable length, so a body
                // response can also carry -1.
                return new HttpResponse(responseCode, flattenHeaders(connection.getHeaderFields()),
                        connection.getContentLength(), new HttpResponseStream(connection));
            }
            // Responses without a body report content length -1 and a null stream, and the
            // connection is disconnected in finally.
            response = new HttpResponse(responseCode, flattenHeaders(connection.getHeaderFields()), -1, null);
        } finally {
            // Also runs when an exception is thrown, so a failed request always disconnects.
            if (keepConnection == 0) {
                connection.disconnect();
            }
        }
        // Only body-less responses reach this line, because the body case already returned from
        // inside try.
        return response;
    }

    /**
     * Reads the list field at offset. If that list is not mutable, a grown mutable copy is written
     * back to the same field, so later calls reuse the copy.
     */
    public static final ProtoList ensureMutableList(Object listObject, long offset) {
        // The list is read by raw field offset, so offset must be that of a ProtoList field in
        // listObject's class.
        ProtoList list = (ProtoList) UnsafeAccess.getObject(listObject, offset);
        if (!((AbstractProtoList) list).mutable) {
            int size = list.size();
            // New capacity is 10 for an empty list, otherwise double the size, e.g. 6 becomes 12.
            list = list.grow(size == 0 ? 10 : size + size);
            // The argument order is object, value, offset. After this the field holds the mutable
            // copy, which later calls find and reuse.
            UnsafeAccess.putObject(listObject, list, offset);
        }
        // A list that is already mutable comes back unchanged, and nothing is written.
        return list;
    }

    /**
     * Adds one HttpHeader per value, so repeated headers stay separate entries.
     */
    public static ArrayList flattenHeaders(Map headers) {
        // Sized by the number of header names, so names with several values grow the list beyond
        // that.
        ArrayList headerList = new ArrayList<>(headers.size());
        for (Map.Entry<String, List<String>> entry : ((Map<String, List<String>>) headers).entrySet()) {
            String key = entry.getKey();
            // HttpURLConnection reports the status line under a null key, which is skipped here.
            if (key != null) {
                for (String value : entry.getValue()) {
                    // Each value becomes its own HttpHeader, in the map's iteration order. For
                    // example, a name with two values gives two entries with that name.
                    headerList.add(new HttpHeader(key, value));
                }
            }
        }
        return headerList;
    }

    /**
     * When source is empty, returns target itself even if it is immutable. Otherwise an immutable
     * target is copied first, so callers must store the returned map.
     */
    public static final ImmutableLinkedMap mergeMutableMaps(Object target, Object source) {
        // Both arguments must be ImmutableLinkedMap instances, or these casts throw
        // ClassCastException.
        ImmutableLinkedMap result = (ImmutableLinkedMap) target;
        AbstractMap other = (ImmutableLinkedMap) source;
        if (!other.isEmpty()) {
            if (!result.mutable) {
                // From here result may be a different object from target, so later writes go only
                // to result.
                result = result.mutableCopy();
            }
            result.checkMutable();
            if (!other.isEmpty()) {
                // putAll lets source values replace target values under equal keys.
                result.putAll(other);
            }
        }
        return result;
    }

    @Override
    public long passThroughLong(long param) {
        return param;
    }

    public boolean isSubtitleText(CharSequence cs) {
        return cs instanceof SubtitleText;
    }

    @Override
    public void noOp(Callback cb) {
    }

    /**
     * Returns a new placeholder on each call, whatever the two ints are.
     */
    @Override
    public TrackOutput createPlaceholder(int param1, int param2) {
        return new PlaceholderTrackOutput();
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        return false;
    }

    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Logs the same fixed tag and message at debug level on every call.
     */
    @Override
    public void onStart() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 6, 7 and 8 log as errors with data cast to Throwable, so for them data must be a
     * Throwable or null. Code 9 and unknown codes log an empty message.
     */
    @Override
    public void onEvent(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
        }
        if (code == 6 || code == 7 || code == 8) {
            // Log.e with a null Throwable logs only the message, with no stack trace.
            android.util.Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            android.util.Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public Object convertAnalyticsEvent(ScriptContext sc) {
        return AnalyticsConnectorRegistrar.zza(sc);
    }

    /**
     * Must list the same MIME types as resolve and getPriority. A type accepted here but missing
     * there reaches the unsupported-type failure.
     */
    @Override
    public boolean isAllowed(Format f) {
        // Objects.equals handles a null MIME type, which falls through to false here instead of
        // throwing.
        String str = f.mimeType;
        if (Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip")) {
            return true;
        }
        if (Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") || Objects.equals(str, "application/vobsub") || Objects.equals(str, "application/dvbsubs")) {
            return true;
        }
        return Objects.equals(str, "application/ttml+xml");
    }

    @Override
    public PolicyResult resolve(Format f) {
        PolicyResult parser;
        String str = f.mimeType;
        // Only the SSA, tx3g and VobSub decoders receive the format's initializationData list. The
        // others are built without it.
        List list = f.initializationData;
        // A null MIME type skips the switch and reaches the unsupported-type failure.
        if (str != null) {
            switch (str) {
                case "text/x-ssa": {
                    parser = new SsaDecoder(list);
                    return parser;
                }
                case "text/vtt": {
                    parser = new TaggedHandler((byte) 24);
                    return parser;
                }
                case "application/x-mp4-vtt": {
                    parser = new MultiTypeHolder((byte) 15);
                    return parser;
                }
                case "application/x-subrip": {
                    parser = new SubripDecoder();
                    return parser;
                }
                case "application/x-quicktime-tx3g": {
                    parser = new Tx3gDecoder(list);
                    return parser;
                }
                case "application/pgs": {
                    parser = new Response((byte) 6);
                    return parser;
                }
                case "application/vobsub": {
                    parser = new VobSubDecoder(list);
                    return parser;
                }
                case "application/dvbsubs": {
                    // Constructed with 0, then its paints, canvas, window, palette and region are
                    // filled in below before it is returned.
                    DvbDecoder coder = new DvbDecoder(0);
                    // The first entry of initializationData must be a byte array of at least four
                    // bytes: two unsigned 16-bit ids, read in order.
                    ParsableByteArray parsableByteArray = new ParsableByteArray((byte[]) list.get(0));
                    // Each read advances the position, so the first short becomes the first
                    // DvbRegion argument. For example, bytes 00 01 00 02 give ids 1 and 2, and
                    // swapping the reads would swap them.
                    int firstId = parsableByteArray.readUnsignedShort();
                    int secondId = parsableByteArray.readUnsignedShort();
                    Paint paint = new Paint();
                    coder.strokePaint = paint;
                    // The stroke paint replaces destination pixels (SRC); the fill paint below
                    // draws only behind pixels already present (DST_OVER).
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint.setPathEffect(null);
                    Paint paint2 = new Paint();
                    coder.fillPaint = paint2;
                    paint2.setStyle(Paint.Style.FILL);
                    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    paint2.setPathEffect(null);
                    coder.canvas = new Canvas();
                    // The display window covers x from 0 to 719 and y from 0 to 575.
                    coder.window = new DvbDisplayWindow(719, 575, 0, 719, 0, 575);
                    // Colors are ARGB ints: 0 is transparent, -1 is opaque white, -16777216 is
                    // opaque black and -8421505 is opaque grey 0xFF7F7F7F.
                    coder.colors = new DvbClut(0, new int[]{0, -1, -16777216, -8421505}, DvbDecoder.defaultAlphas(), DvbDecoder.defaultTable());
                    coder.clipRegion = new DvbRegion(firstId, secondId);
                    return coder;
                }
                case "application/ttml+xml": {
                    parser = new TtmlDecoder();
                    return parser;
                }
            }
        }
        // Reached for any type without a case above. The null return follows only if this call
        // returns.
        TypeCheckAdapter.failIllegalArgumentWithMessage("Unsupported MIME type: ".concat(String.valueOf(str)));
        return null;
    }

    @Override
    public void onFormLoadFailed(FormError error) {
        // A null message is appended as the text null.
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.message);
    }

    @Override
    public int getPriority(Format f) {
        // Returns 1 or 2 for each MIME type in isAllowed; any other type reaches the
        // unsupported-type failure.
        String str = f.mimeType;
        // Gives 2 for tx3g, PGS, DVB, VobSub and mp4-vtt, and 1 for SSA, WebVTT, SubRip and TTML.
        // A null type skips the switch.
        if (str != null) {
            switch (str) {
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/pgs":
                    return 2;
                case "application/dvbsubs":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/vobsub":
                    return 2;
                case "application/x-mp4-vtt":
                    return 2;
                case "application/x-subrip":
                    return 1;
                case "application/ttml+xml":
                    return 1;
            }
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Unsupported MIME type: ".concat(String.valueOf(str)));
        // No listed type returns 0. This return only follows if the failure call returns.
        return 0;
    }

    @Override
    public void handleUpdate(UpdateInfo info) {
    }


    /**
     * The other checked exceptions come from the reflective getMethod, invoke and getConstructor
     * calls. Only the class lookups can raise ClassNotFoundException.
     */
    @Override
    public Constructor getFlacExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] flags = FlacConstants.defaults;
        // Loaded by reflection, so a missing FLAC module reaches the caller as
        // ClassNotFoundException. isAvailable is static, hence the null receiver.
        Object invokeResult = Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable")
                .invoke(null);
        // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable, with no cast or
        // unboxing.
        if (Boolean.TRUE.equals(invokeResult)) {
            // Returns the constructor that takes a single int; the method returns null when the
            // library reports itself unavailable.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor.class)
                    .getConstructor(new Class[]{Integer.TYPE});
        } else {
            return null;
        }
    }

    @Override
    public Object createHolder() {
        // Builds a new HolderImpl on every call, so callers never share one.
        return new HolderImpl();
    }

    @Override
    public void clearState() {
    }

    @Override
    public Object resolveFeatureValue() {
        // Only type 14 differs. Every other type, including the 0 the constructor always sets,
        // takes the default branch.
        switch (this.type) {
            case 14:
                int version = ModuleInfo.version;
                Class aClass;
                // A missing class is reported and yields null instead of an exception.
                try {
                    // The Class object itself is returned, not an instance of it.
                    aClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                } catch (Exception e) {
                    Exceptions.report(e);
                    aClass = null;
                }
                return aClass;
            default:
                FlagStore store = (FlagStore) FlagRegistry.instance.holder.flags;
                // A null thread-local value fails here on unboxing.
                boolean booleanValue = (Boolean) FlagStore.threadLocalFlag.get();
                // new Boolean makes a new box on each call instead of reusing Boolean.TRUE or
                // Boolean.FALSE, so callers must compare with equals, not ==.
                return new Boolean(booleanValue);
        }
    }
}

// Members moved unchanged from src/main/java/unnamed/MultiTypeHolder.java: unreached library internals (see README)
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;
import app.RootActivity;
import app.WeatherApp;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;
import java.util.Collections;
import java.util.TimeZone;
import java.util.Objects;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Holds one payload whose type depends on the kind byte. Each interface method casts the payload
 * to the type it needs, so calling a method meant for another kind throws ClassCastException.
 */
final class MultiTypeHolder {
    /**
     * Shared instance built from the byte 11. It is one of the two factories handed to the
     * listener that the default constructor builds.
     */
    public static final MessageInfo DEFAULT_INSTANCE = new MessageInfo((byte) 11);

    public static MultiTypeHolder fromString(String string) {
        // Only a string of exactly one character is classified. Null, empty or longer strings get
        // CharKind.UNINITIALIZED.
        CharKind charKind = !TextUtils.isEmpty(string) && string.length() <= 1 ? CharKinds.of(string.charAt(0)) : CharKind.UNINITIALIZED;
        // The classified character kind itself becomes the payload, tagged with kind 26.
        return new MultiTypeHolder(charKind, (byte) 26);
    }

    /**
     * Each kind builds its own payload. Kind 12 leaves it null, and any kind not listed gets an
     * AdLoadListener.
     */
    public MultiTypeHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                Handler handler;
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 the platform creates the async handler. Older versions reach the
                // hidden three-argument Handler constructor by reflection, and if it is missing
                // they fall back to an ordinary main-thread handler with a warning.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(mainLooper);
                } else {
                    try {
                        // A null callback is passed and true is given as the boolean flag, so
                        // messages go to the handler itself on the main looper.
                        handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, true);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException reflectiveOperationException) {
                        Log.w((String) "HandlerCompat", (String) "Unable to invoke Handler(Looper, Callback, boolean) constructor", (Throwable) reflectiveOperationException);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException invocationTargetException) {
                        // The constructor's own exception is unwrapped so it surfaces unchanged.
                        // The trailing throw ends this branch so handler needs no value on it.
                        Throwable throwable = invocationTargetException.getCause();
                        if (throwable instanceof RuntimeException) {
                            throw (RuntimeException) throwable;
                        }
                        if (throwable instanceof Error) {
                            throw (Error) throwable;
                        }
                        Assertions.rethrow(throwable);
                        throw null;
                    }
                }
                this.payload = handler;
                break;
            }

            case 9: {
                // Kind 9 gets an empty deque, which pushByteString uses as its stack of prefixes.
                this.payload = new ArrayDeque();
                break;
            }

            case 12: {
                break;
            }

            case 15: {
                // Kind 15 gets the reusable buffer that parseMp4WebvttCues points at each caller's
                // array.
                this.payload = new ParsableByteArray();
                break;
            }

            default: {
                int level = ProtobufRuntime.level;
                InfoFactory[] factories = new InfoFactory[]{ConsentOptions.instance, MultiTypeHolder.DEFAULT_INSTANCE};
                AdLoadListener listener = new AdLoadListener(factories);
                Charset charset = InternalCharsets.charset;
                this.payload = listener;
            }
        }
    }

    /**
     * The httpStack argument is not kept. Requests go through the static CodecTwo.executeRequest,
     * and the payload serves as the byte-buffer pool in performRequest.
     */
    public MultiTypeHolder(CodecTwo httpStack) {
        // Kind 16 is the kind performRequest expects, and its StatusLine payload is the buffer
        // pool that method borrows from and returns to.
        this.kind = 16;
        StatusLine statusLine = new StatusLine((byte) 0);
        this.payload = statusLine;
    }

    public MultiTypeHolder(WireWriter writer) {
        // Kind 3 is the writer kind used by writeMessageField. That method casts the payload back
        // to WireWriter.
        this.kind = 3;
        Charset charset = WireFormat.charset;
        this.payload = writer;
        // The back-reference lets writeMessageField hand this holder, not the bare writer, to the
        // schema.
        writer.wrapper = this;
    }

    public MultiTypeHolder(TextView textView) {
        this.kind = 5;
        // Kind 5 keeps no reference to the text view itself, only the helper built around it.
        this.payload = new TextViewHelper(textView);
    }

    /**
     * The same wrapped adapterProvider and derivedProvider objects are passed to both the signal
     * factory and the request factory.
     */
    public MultiTypeHolder(AdComponent component, Context context, String string, zzr adConfig) {
        this.kind = 21;
        InstanceProvider contextInstance = InstanceProvider.of(context);
        InstanceProvider configInstance = InstanceProvider.of(adConfig);
        InstanceProvider stringInstance = InstanceProvider.of(string);
        CachedProvider executorProvider = component.executorProvider;
        CachedProvider adapterProvider = CachedProvider.wrap(new ProviderAdapter(executorProvider, (byte) 27));
        CachedProvider configProvider = component.configProvider;
        CachedProvider derivedProvider = CachedProvider.wrap(new DerivedProvider(configProvider, (byte) 13));
        CachedProvider contextProvider = component.contextProvider;
        InstanceProvider versionProvider = component.versionProvider;
        // The signal factory combines the wrapped context instance with the component's context
        // and version providers and the two wrapped providers built just above.
        CachedProvider signalProvider = CachedProvider.wrap(new SignalSourceFactory(contextInstance, contextProvider, versionProvider, adapterProvider, derivedProvider));
        SettingsProvider settingsProvider = component.settingsProvider;
        CachedProvider loggerProvider = component.loggerProvider;
        // The payload is the wrapped request factory. The context, config and string reach it only
        // through their instance providers, while the settings, logger and executor providers come
        // straight from the component.
        this.payload = CachedProvider.wrap(new AdRequestFactory(contextInstance, configInstance, stringInstance, signalProvider, adapterProvider, derivedProvider, settingsProvider, loggerProvider, executorProvider));
    }

    public MultiTypeHolder(JsEngineFactory factory, JsEngineFuture jsEngineHolder) {
        // Kind 19 holds the JS engine future that rejectJsReference later fails or rejects.
        this.kind = 19;
        this.payload = jsEngineHolder;
        // The factory is only checked for null and never stored.
        Objects.requireNonNull(factory);
    }

    /**
     * Group encoding: a start tag (wire type 3) and an end tag (wire type 4) with the same field
     * number surround the nested message.
     */
    public void writeMessageField(int n, Object object, WriteSchema schema) throws IOException {
        WireWriter writer = (WireWriter) this.payload;
        LiteMessage messageLite = (LiteMessage) object;
        // The end tag must carry the same field number n as the start tag, or a reader cannot
        // match the group's end to its start.
        writer.writeTag(n, 3);
        schema.writeTo(messageLite, writer.wrapper);
        writer.writeTag(n, 4);
    }

    /**
     * Any throwable from the adapter, errors included, is wrapped in FetchException.
     */
    @Override
    public zzea obtain() throws FetchException {
        // The payload must be an AdapterHolder here. Its adapter's result is returned as is.
        AdapterHolder holder = (AdapterHolder) this.payload;
        try {
            return holder.adapter.zzB();
        } catch (Throwable throwable) {
            throw new FetchException(throwable);
        }
    }

    @Override
    public BytesSource wrapBytes() {
        AtomicInteger counter = IdCounter.counter;
        // The payload must be a byte array for this kind. It is handed to the wrapper directly.
        return new ByteWrapper((byte[]) this.payload);
    }

    @Override
    public void requestRender() {
        VideoSurfaceRenderer renderer = (VideoSurfaceRenderer) this.payload;
        // Without an attached surface, render requests are not counted at all.
        if (renderer.surface != null) {
            renderer.updateFrameCounters(0, 1);
        }
    }

    /**
     * The timestamp is taken before posting, so listeners get the render time and not the dispatch
     * time. The flag is set even when no handler exists, but only while a surface is attached.
     */
    @Override
    public void notifyFirstFrameRendered() {
        VideoSurfaceRenderer renderer = (VideoSurfaceRenderer) this.payload;
        Surface surface = renderer.surface;
        if (surface != null) {
            RenderEventDispatcher dispatcher = renderer.eventDispatcher;
            Handler handler = (Handler) dispatcher.handler;
            // With no handler, listeners are not told about the frame, but the flag below is still
            // set.
            if (handler != null) {
                long renderTime = SystemClock.elapsedRealtime();
                handler.post(new FirstFrameTask(dispatcher, surface, renderTime));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public void rejectJsReference() {
        // Kind 14 only wakes the listener. Other kinds fail or reject the JS reference depending
        // on the flag.
        switch (this.kind) {
            case 14: {
                // A null wakeup listener makes this a no-op for kind 14.
                WakeupListener wakeupListener = ((VideoSurfaceRenderer) this.payload).wakeupListener;
                if (wakeupListener != null) {
                    wakeupListener.onWakeup();
                }
                return;
            }
            default: {
                zze.zza("Rejecting reference for JS Engine.");
                Flag flag = Flags.reportJsEngineFailure;
                // The flag is read anew on every call, so a changed value affects the next
                // rejection. When it is on, the failure carries a named source and an
                // IllegalStateException; when it is off, the reference is rejected with no cause.
                boolean booleanValue = (Boolean) zzba.zzc().a(flag);
                JsEngineReference reference = (JsEngineFuture) this.payload;
                if (booleanValue) {
                    reference.fail("SdkJavascriptFactory.createNewReference.FailureCallback",
                            new IllegalStateException("Unable to create JS engine reference."));
                } else {
                    reference.reject();
                }
                return;
            }
        }
    }

    @Override
    public ViewModelBase createUnsupported(Class modelClass) {
        // This factory always throws here. Only the overload that takes extras can create a model.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * Every initializer is checked. A match only decides that a new EmptyViewModel is created, and
     * the initializer itself is not called here. With no match, Failures.raise handles it.
     */
    @Override
    public ViewModelBase createInitializer(Class modelClass, ExtrasBundle extras) {
        ViewModelInitializer[] initializers = (ViewModelInitializer[]) this.payload;
        EmptyViewModel viewModel = null;
        for (ViewModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = new EmptyViewModel();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // The null return is reached only if Failures.raise returns instead of throwing.
        Failures.raise("No initializer set for given class ".concat(modelClass.getName()));
        return null;
    }

    @Override
    public void accept2(Object object) {
        ((SignalTarget) object).update((SignalConfig) this.payload);
    }

    @Override
    public void onSessionChanged(boolean bl, int n, String string, String string2) {
        // All four arguments are ignored, and the listener is only told that something changed.
        SessionListener listener = (SessionListener) this.payload;
        listener.notifyChanged();
    }

    @Override
    public void parseMp4WebvttCues(byte[] bArray, int n, int n2, CueConsumer output) {
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.payload;
        // Points the reusable buffer at the caller's array, with the limit at offset plus length,
        // so parsing never reads past the given range.
        parsableByteArray.z(n2 + n, bArray);
        parsableByteArray.setPosition(n);
        ArrayList<TextCue> cues = new ArrayList<>();
        while (parsableByteArray.bytesLeft() > 0) {
            // The check is given false when fewer than 8 bytes remain, which is too few for a size
            // and a type.
            BitmapUtils.check("Incomplete Mp4Webvtt Top Level box header found.", parsableByteArray.bytesLeft() >= 8);
            // The box size counts its own 8-byte size-and-type header. A size of 20 therefore
            // leaves 12 bytes of content.
            int remaining = parsableByteArray.readInt() - 8;
            // 'vttc' box: one cue made of nested settings and payload boxes
            if (parsableByteArray.readInt() == 1987343459) {
                CharSequence text = null;
                CueBuilder builder = null;
                int payloadSize;
                // Each turn consumes one nested box, 8 header bytes plus its content. For example,
                // a cue box of size 40 leaves 32: a 20-byte settings box leaves 12, then a 12-byte
                // text box leaves 0 and the loop ends.
                for (; remaining > 0; remaining -= payloadSize) {
                    BitmapUtils.check("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = parsableByteArray.readInt();
                    int boxType = parsableByteArray.readInt();
                    remaining -= 8;
                    // Each nested box size also includes its 8-byte header. The content is decoded
                    // as UTF-8 before it is skipped, and boxes other than settings or text are
                    // read and then dropped.
                    payloadSize = boxSize - 8;
                    byte[] data = parsableByteArray.data;
                    int position = parsableByteArray.position;
                    String value = Constants3.value;
                    // The decode starts at the current position and takes the content length given
                    // by the box size. It runs before the type is checked, so every nested box's
                    // bytes must be valid to read.
                    String boxPayload = new String(data, position, payloadSize, StandardCharsets.UTF_8);
                    parsableByteArray.skipBytes(payloadSize);
                    if (boxType == 1937011815) {
                        // 'sttg' box: cue settings
                        CueInfoBuilder infoBuilder = new CueInfoBuilder();
                        CueTextParser.parseSettings(boxPayload, infoBuilder);
                        builder = infoBuilder.toCueBuilder();
                    } else if (boxType == 1885436268) {
                        // 'payl' box: cue text
                        text = CueTextParser.parseText(null, boxPayload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue box without a text box still yields one cue, with empty text.
                if (text == null) {
                    text = "";
                }
                TextCue cue;
                // With a settings box, its builder takes the parsed text, and its text alignment
                // is set to null before the cue is built.
                if (builder != null) {
                    builder.text = text;
                    builder.textAlignment = null;
                    cue = builder.build();
                } else {
                    // Without a settings box, the cue is built from a fresh default info builder
                    // that carries only the text.
                    Pattern cuePattern = CueTextParser.cuePattern;
                    CueInfoBuilder infoBuilder = new CueInfoBuilder();
                    infoBuilder.text = text;
                    cue = infoBuilder.toCueBuilder().build();
                }
                cues.add(cue);
                continue;
            }
            // Top-level boxes of any other type are skipped whole.
            parsableByteArray.skipBytes(remaining);
        }
        // Output is sent on every call, even when there are no cues, in which case the list is
        // empty.
        output.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public HttpResponseData performRequest(NetworkRequest request) {
        try {
            Comparator comparator = String.CASE_INSENSITIVE_ORDER;
            // The start time is taken once, before the loop, so the logged lifetime covers every
            // attempt, retries included.
            long startTime = SystemClock.elapsedRealtime();
            // Each turn is one attempt. It ends in a return, a throw, or a retry marker followed
            // by the next turn.
            while (true) {
                HttpStackResponse response = null;
                byte[] content = null;
                IOException error;
                try {
                    CacheEntry entry = request.getCacheEntry();
                    Map headers;
                    // Conditional headers come only from the cache entry. The etag is sent as
                    // If-None-Match. If-Modified-Since is added only when lastModified is above 0.
                    if (entry == null) {
                        headers = Collections.EMPTY_MAP;
                    } else {
                        HashMap cacheHeaders = new HashMap<>();
                        String etag = entry.etag;
                        if (etag != null) {
                            cacheHeaders.put("If-None-Match", etag);
                        }
                        long lastModified = entry.lastModified;
                        if (lastModified > 0L) {
                            // Locale.US and GMT keep the date in the fixed English HTTP date form
                            // whatever the device locale or zone, for example "Mon, 01 Jan 2024
                            // 00:00:00 GMT".
                            Locale locale = Locale.US;
                            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                            cacheHeaders.put("If-Modified-Since", format.format(new Date(lastModified)));
                        }
                        headers = cacheHeaders;
                    }
                    response = CodecTwo.executeRequest(request, headers);
                    int statusCode = response.statusCode;
                    // The cast assumes the response stores its headers as an ArrayList. Callers
                    // get a read-only view of it.
                    List responseHeaders = Collections.unmodifiableList((ArrayList) response.headers);
                    // A 304 without a cache entry returns no body. With an entry, it returns the
                    // cached body and is still flagged as not modified.
                    if (statusCode == 304) {
                        SystemClock.elapsedRealtime();
                        CacheEntry cached = request.getCacheEntry();
                        if (cached == null) {
                            return new HttpResponseData(304, null, true, responseHeaders);
                        }
                        // Cached headers are added only where the 304 response did not send them
                        TreeSet headerNames = new TreeSet<>(comparator);
                        if (!responseHeaders.isEmpty()) {
                            for (HttpHeader header : (List<HttpHeader>) responseHeaders) {
                                headerNames.add(header.name);
                            }
                        }
                        // The response's own headers come first, and cached headers are appended
                        // after them.
                        ArrayList combined = new ArrayList<>(responseHeaders);
                        // The cached header list is preferred. The header map is used only when
                        // that list is null.
                        List allHeaders = cached.allResponseHeaders;
                        if (allHeaders != null) {
                            if (!allHeaders.isEmpty()) {
                                for (HttpHeader header : (List<HttpHeader>) cached.allResponseHeaders) {
                                    if (!headerNames.contains(header.name)) {
                                        combined.add(header);
                                    }
                                }
                            }
                        } else if (!cached.responseHeaders.isEmpty()) {
                            for (Map.Entry header : (Set<Map.Entry>) cached.responseHeaders.entrySet()) {
                                if (!headerNames.contains(header.getKey())) {
                                    String key = (String) header.getKey();
                                    String value = (String) header.getValue();
                                    combined.add(new HttpHeader(key, value));
                                }
                            }
                        }
                        byte[] data = cached.data;
                        return new HttpResponseData(304, data, true, combined);
                    }
                    InputStream inputStream = (InputStream) response.content;
                    // A response with no stream yields an empty array, not null, so later code can
                    // read its length.
                    if (inputStream == null) {
                        content = new byte[0];
                    } else {
                        int contentLength = response.contentLength;
                        StatusLine pool = (StatusLine) this.payload;
                        // The output stream is sized from the response's content length and draws
                        // its buffers from the same pool.
                        PooledByteStream bytes = new PooledByteStream(pool, contentLength);
                        byte[] buffer = null;
                        byte[] readBytes;
                        try {
                            // Reads go through a 1024-byte buffer taken from the pool. The finally
                            // block returns it and closes the stream even when a read fails, and
                            // close errors are only logged.
                            buffer = pool.getBuf(1024);
                            int read;
                            // A read of 0 bytes is written as nothing, and only -1 ends the loop.
                            while ((read = inputStream.read(buffer)) != -1) {
                                bytes.write(buffer, 0, read);
                            }
                            readBytes = bytes.toByteArray();
                        } finally {
                            try {
                                inputStream.close();
                            } catch (IOException closeError) {
                                Log2Helper.verbose("Error occurred when closing InputStream");
                            }
                            pool.returnBuf(buffer);
                            bytes.close();
                        }
                        content = readBytes;
                    }
                    long lifetime = SystemClock.elapsedRealtime() - startTime;
                    // Slow requests, over 3000 ms, are logged even when verbose logging is off.
                    if (Log2Helper.enabled || lifetime > 3000L) {
                        // The log line includes the request, total time, body size, status code
                        // and current retry count.
                        Log2Helper.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                                request, lifetime, content != null ? Integer.valueOf(content.length) : "null", statusCode, request.getRetryPolicy().currentRetryCount);
                    }
                    // A non-2xx status is turned into an IOException so it goes through the same
                    // handling below. By then response and content are already set, so it is
                    // treated as an HTTP error rather than a network error.
                    if (statusCode < 200 || statusCode > 299) {
                        throw new IOException();
                    }
                    SystemClock.elapsedRealtime();
                    // A 2xx response is returned with its body and the not-modified flag set to
                    // false.
                    return new HttpResponseData(statusCode, content, false, responseHeaders);
                } catch (IOException iOException) {
                    error = iOException;
                }
                RequestError retryError;
                String marker;
                // Socket timeouts and failed body reads are retried. A bad URL is logged and
                // returns null without retrying. A failure with no response at all throws
                // NetworkError at once.
                if (error instanceof SocketTimeoutException) {
                    retryError = new TimeoutError();
                    marker = "socket";
                } else {
                    if (error instanceof MalformedURLException) {
                        RequestLog.error("Bad URL ".concat(String.valueOf(request.getUrl())), error);
                        return null;
                    }
                    // With no response, the IOException happened before any status came back, for
                    // example while connecting.
                    if (response == null) {
                        throw new NetworkError(error);
                    }
                    // Reaching here means a response exists. If content is set, the status was
                    // outside 2xx. If content is null, reading the body failed.
                    int statusCode = response.statusCode;
                    Log2Helper.error("Unexpected response code %d for %s", statusCode, request.getUrl());
                    if (content != null) {
                        List responseHeaders = Collections.unmodifiableList((ArrayList) response.headers);
                        SystemClock.elapsedRealtime();
                        if (responseHeaders != null) {
                            if (responseHeaders.isEmpty()) {
                                Map headerMap = Collections.EMPTY_MAP;
                            } else {
                                TreeMap headerMap = new TreeMap<>(comparator);
                                for (HttpHeader header : (List<HttpHeader>) responseHeaders) {
                                    headerMap.put(header.name, header.value);
                                }
                            }
                        }
                        if (responseHeaders != null) {
                            Collections.unmodifiableList(responseHeaders);
                        }
                        // With a body present, 401 and 403 are retried as auth failures. Other 4xx
                        // codes throw ClientError, and every other code throws TimeoutError, both
                        // without a retry.
                        if (statusCode != 401 && statusCode != 403) {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new ClientError();
                            }
                            throw new TimeoutError();
                        }
                        retryError = new AuthFailureError();
                        marker = "auth";
                    } else {
                        retryError = new TimeoutError();
                        marker = "network";
                    }
                }
                // The retry count lives on the request's policy, so it carries across loop turns.
                // It is raised before the check, which allows one retry: the second failure gives
                // up.
                RetryState retryState = request.getRetryPolicy();
                int timeoutMs = request.getTimeoutMs();
                try {
                    int retryCount = ++retryState.currentRetryCount;
                    int currentTimeoutMs = retryState.currentTimeoutMs;
                    // The timeout doubles for the next attempt, so 2500 ms becomes 5000 ms. The
                    // marker text uses the value read before this change.
                    retryState.currentTimeoutMs = currentTimeoutMs + (int) (float) currentTimeoutMs;
                    if (retryCount > 1) {
                        // This is thrown only to reach the catch below, which adds the give-up
                        // marker and rethrows the same error.
                        throw retryError;
                    }
                } catch (RequestError giveUpError) {
                    // For example, a second socket timeout with a 2500 ms request timeout adds
                    // "socket-timeout-giveup [timeout=2500]" before the error leaves the method.
                    request.addMarker(new StringBuilder(marker).append("-timeout-giveup [timeout=").append(timeoutMs).append("]").toString());
                    throw giveUpError;
                }
                // For example, a first 401 with a body adds "auth-retry [timeout=2500]", and the
                // loop then sends the request again.
                request.addMarker(new StringBuilder(marker).append("-retry [timeout=").append(timeoutMs).append("]").toString());
            }
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, is rethrown unwrapped. This lets checked
            // errors pass through an interface method that declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * List updates are forwarded to the adapter with positions and counts unchanged.
     */
    @Override
    public void onRemoved(int n, int n2) {
        ((RecyclerAdapter) this.payload).notifyItemRangeRemoved(n, n2);
    }

    @Override
    public void onInserted(int n, int n2) {
        ((RecyclerAdapter) this.payload).notifyItemRangeInserted(n, n2);
    }

    @Override
    public void onChanged(int n, int n2, Object object) {
        ((RecyclerAdapter) this.payload).notifyItemRangeChanged(n, n2, object);
    }

    @Override
    public void onMoved(int n, int n2) {
        ((RecyclerAdapter) this.payload).notifyItemMoved(n, n2);
    }

    @Override
    public void handleConnectionSignal(ConnectionStatus status) {
        switch (this.kind) {
            case 13: {
                ((ConnectionHandler) this.payload).handleConnectionSignal(status);
                return;
            }
            // notifyAll must run while waiter.lock is held, otherwise Java throws
            // IllegalMonitorStateException. Clearing result and pending in the same block means
            // waiters see both changes together.
            case 17: {
                ConnectionWaiter waiter = (ConnectionWaiter) this.payload;
                synchronized (waiter.lock) {
                    waiter.result = null;
                    if (waiter.pending != null) {
                        waiter.pending = null;
                    }
                    waiter.lock.notifyAll();
                }
                return;
            }
            default: {
                RuntimeException runtimeException = new RuntimeException("Connection failed.");
                ((ResultFuture) this.payload).setException(runtimeException);
                return;
            }
        }
    }

    @Override
    public void handleSignal(Object object) {
        switch (this.kind) {
            case 22: {
                ((PendingCall) this.payload).listener.zza();
                return;
            }
            // The ad is stored first, and the future is read under the state's monitor. The
            // session is created outside that lock, and without a session the future is cancelled
            // without interrupting.
            case 24: {
                NativeAdLoader loader = (NativeAdLoader) this.payload;
                loader.adState.setAd((AdPayload) object);
                NativeAdState state = loader.adState;
                ResultFuture future;
                synchronized (state) {
                    future = state.future;
                }
                OmidSession session = loader.createSession("Google", true);
                // The future is completed only when both a session and a future exist. A missing
                // session cancels a present future instead.
                if (session != null && future != null) {
                    future.set(session);
                } else if (future != null) {
                    future.cancel(false);
                }
                return;
            }
            // Errors from the database task are logged by message only and never reach the caller.
            default: {
                SQLiteDatabase database = (SQLiteDatabase) object;
                try {
                    ((DatabaseTask) this.payload).execute(database);
                } catch (Exception exception) {
                    String string = String.valueOf(exception.getMessage());
                    int marker = zze.zza;
                    zzo.zzf("Error executing function on offline signal database: ".concat(string));
                }
                return;
            }
        }
    }

    @Override
    public void handleFailure(Throwable throwable) {
        // Kind 22 ignores failures, and kind 24 reports one only when the flag is on.
        switch (this.kind) {
            case 22:
                break;
            case 24: {
                Flag flag = Flags.logOmidNativeDisplay;
                if ((Boolean) zzba.zzc().a(flag)) {
                    // When the flag is on, the throwable is reported with a fixed label. When it
                    // is off, kind 24 drops the failure silently.
                    zzt.zzh().g("omid native display exp", throwable);
                }
                break;
            }
            default: {
                String string = String.valueOf(throwable.getMessage());
                int marker = zze.zza;
                // Only the message is logged, so the stack trace of the failure is lost.
                zzo.zzf("Failed to get offline signal database: ".concat(string));
                return;
            }
        }
    }

    /**
     * Balanced strings go onto the stack of prefixes, and unbalanced ropes are split into left and
     * then right so the bytes keep their order. Only balanced strings are ever pushed.
     */
    public void pushByteString(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            // Arrays.binarySearch returns -(insertionPoint) - 1 for a miss, and the two steps
            // below turn that into insertionPoint - 1, the bin whose minimum length is at or below
            // size. For example, with a table of 1, 1, 2, 3, 5, 8, a size of 4 gives -5, then -4,
            // then bin 3.
            int depthBin = Arrays.binarySearch(RopeByteString.minLengthByDepth, size);
            if (depthBin < 0) {
                depthBin++;
                depthBin = -depthBin - 1;
            }
            // binEnd is the minimum length of the bin just above the new piece's own bin.
            int binEnd = RopeByteString.minLength(depthBin + 1);
            ArrayDeque prefixes = (ArrayDeque) this.payload;
            // Merge only when the top prefix is shorter than the next bin's minimum. Otherwise the
            // piece is pushed as is, which keeps the stack growing in size from top to bottom.
            if (!prefixes.isEmpty() && ((ByteString) prefixes.peek()).size() < binEnd) {
                // binStart is the minimum length of the new piece's own bin. Prefixes below it are
                // small enough to fold in before the piece is added.
                int binStart = RopeByteString.minLength(depthBin);
                ByteString newTree = (ByteString) prefixes.pop();
                // Smaller prefixes are folded in before the new piece, with each popped string as
                // the left side. This keeps the original byte order, because deeper stack entries
                // came earlier.
                while (!prefixes.isEmpty() && ((ByteString) prefixes.peek()).size() < binStart) {
                    ByteString left = (ByteString) prefixes.pop();
                    newTree = new RopeByteString(left, newTree);
                }
                // The new piece always goes on the right, after every folded prefix.
                RopeByteString rope = new RopeByteString(newTree, byteString);
                // Merge with smaller prefixes until the stack is ordered by size again
                while (!prefixes.isEmpty()) {
                    int length = rope.totalLength;
                    int ropeBin = Arrays.binarySearch(RopeByteString.minLengthByDepth, length);
                    if (ropeBin < 0) {
                        ropeBin++;
                        ropeBin = -ropeBin - 1;
                    }
                    // The search gives the rope's own bin, and the increment moves to the next bin
                    // up. The loop stops as soon as the prefix below is at least that long.
                    ropeBin++;
                    int ropeEnd = RopeByteString.minLength(ropeBin);
                    if (((ByteString) prefixes.peek()).size() >= ropeEnd) {
                        break;
                    }
                    ByteString left = (ByteString) prefixes.pop();
                    rope = new RopeByteString(left, rope);
                }
                // The merged rope replaces every prefix it absorbed, as one stack entry.
                prefixes.push(rope);
                return;
            }
            prefixes.push(byteString);
            return;
        }
        if (byteString instanceof RopeByteString) {
            RopeByteString rope = (RopeByteString) byteString;
            // Left is pushed before right, so prefixes on the stack keep the rope's byte order.
            pushByteString(rope.left);
            pushByteString(rope.right);
            return;
        }
        // Reached only for an unbalanced string that is not a RopeByteString. Only those two
        // shapes are handled.
        Assertions.fail(byteString.getClass(), "Has a new type of ByteString been created? Found ");
    }

    /**
     * Writes a single int 0 and sends transaction code 7. A RemoteException is logged, not thrown,
     * and the same pattern repeats for codes 18, 16, 3 and 2.
     */
    public void transactVoid7() {
        try {
            RemoteProxyBase proxy = (AdServiceProxy) this.payload;
            // The parcel comes from the proxy. The single int 0 is the only argument written
            // before the call.
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(0);
            proxy.transactAndReadVoid(parcel, 7);
        } catch (RemoteException remoteException) {
            NumberLogger.log(remoteException);
        }
    }

    public void transactVoid18() {
        try {
            RemoteProxyBase proxy = (AdServiceProxy) this.payload;
            // Same steps as transactVoid7, with transaction code 18.
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(0);
            proxy.transactAndReadVoid(parcel, 18);
        } catch (RemoteException remoteException) {
            NumberLogger.log(remoteException);
        }
    }

    public void transactVoid16() {
        try {
            RemoteProxyBase proxy = (AdServiceProxy) this.payload;
            // Same steps as transactVoid7, with transaction code 16.
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(0);
            proxy.transactAndReadVoid(parcel, 16);
        } catch (RemoteException remoteException) {
            NumberLogger.log(remoteException);
        }
    }

    public void transactVoid3() {
        try {
            RemoteProxyBase proxy = (AdServiceProxy) this.payload;
            // Same steps as transactVoid7, with transaction code 3.
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(0);
            proxy.transactAndReadVoid(parcel, 3);
        } catch (RemoteException remoteException) {
            NumberLogger.log(remoteException);
        }
    }

    public void transactVoid2() {
        try {
            RemoteProxyBase proxy = (AdServiceProxy) this.payload;
            // Same steps as transactVoid7, with transaction code 2.
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(0);
            proxy.transactAndReadVoid(parcel, 2);
        } catch (RemoteException remoteException) {
            NumberLogger.log(remoteException);
        }
    }
}

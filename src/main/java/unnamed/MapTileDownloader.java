/*
 * Downloads URL bodies over HTTP with a byte cap, an optional cache and one shared download per
 * URL. fetchTile first checks the cache, then registers a FutureTask wrapping a DownloadCallable
 * in inFlightTasks, so concurrent callers for the same URL wait on one task while the first caller
 * runs it. downloadBytes opens and tracks a connection, runs a repeating scheduled task while it
 * reads, and reports non-200 replies as HttpStatusException. Cancellation is checked at each
 * stage, using the volatile flag, thread interruption and the caller's supplier, and surfaces as
 * CancelledException.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

public final class MapTileDownloader {
    public static final TileCache DEFAULT_RETRY_POLICY = new TileCache((byte) 3);
    public static final ExponentialBackoffStrategy DEFAULT_CLOCK = new ExponentialBackoffStrategy();
    public final Semaphore connectionSemaphore = new Semaphore(2, true);
    public final Semaphore sharedSemaphore = new Semaphore(4, true);
    public final Semaphore auxiliarySemaphore = new Semaphore(2, true);
    public final TileCache tileCache = DEFAULT_RETRY_POLICY;
    public final ExponentialBackoffStrategy retryClock = DEFAULT_CLOCK;
    /**
     * Maps each URL to the FutureTask of its current download; entries are added with putIfAbsent
     * and removed only when they still hold the matching task, so one caller cannot drop another's
     * newer task.
     */
    public final ConcurrentHashMap inFlightTasks = new ConcurrentHashMap();
    /**
     * Set to stop all work: checkCancelled throws while it is true, and awaitSharedTask skips
     * storing into the cache when it is true.
     */
    public volatile boolean cancelled;
    /**
     * Runs the repeating per-download task started in downloadBytes; if it rejects that task, the
     * download is treated as cancelled.
     */
    public final ScheduledExecutorService aborter = Executors.newSingleThreadScheduledExecutor(new WorkerThreadFactory((byte) 7));
    public final RequestDecorator userAgentProvider;
    /**
     * Connections currently opened by downloadBytes; each is added right after opening and removed
     * just before it is disconnected.
     */
    public final ConcurrentHashMap.KeySetView activeConnections = ConcurrentHashMap.newKeySet();

    /**
     * The string is wrapped in a RequestDecorator that is applied to every connection after the
     * fixed User-Agent header is set.
     */
    public MapTileDownloader(String str) {
        RequestDecorator decorator = new RequestDecorator(str, (byte) 2);
        this.userAgentProvider = decorator;
    }

    /**
     * Turns a Retry-After value into a delay in milliseconds relative to the time j. A
     * non-negative integer is read as seconds, so "120" gives 120000; values above Long.MAX_VALUE
     * / 1000 return Long.MAX_VALUE instead of overflowing. Otherwise the text is tried as a date,
     * and null or unparseable input gives 60000.
     */
    public static long parseRetryAfterMillis(long j, String str) {
        if (str != null) {
            try {
                long parseLong = Long.parseLong(str.trim());
                // Negative numbers fall through to the date parse.
                if (parseLong >= 0) {
                    if (parseLong > 9223372036854775L) {
                        return Long.MAX_VALUE;
                    }
                    return parseLong * 1000;
                }
            } catch (NumberFormatException unused) {
            }
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.US);
                simpleDateFormat.setLenient(false);
                Date parse = simpleDateFormat.parse(str);
                if (parse != null) {
                    // A date already in the past yields 0, never a negative delay.
                    return Math.max(0L, parse.getTime() - j);
                }
            } catch (ParseException unused2) {
            }
        }
        return 60000L;
    }

    /**
     * Takes and releases the cache monitor, so it returns only once no other thread holds it.
     */
    public final void awaitCacheLock() {
        synchronized (this.tileCache) {
        }
    }

    /**
     * Throws CancelledException when the downloader flag is set, the current thread is
     * interrupted, or the caller's supplier returns false.
     */
    public final void checkCancelled(BooleanSupplier shouldContinue) throws CancelledException {
        if (this.cancelled || Thread.currentThread().isInterrupted() || !shouldContinue.getAsBoolean()) {
            throw new CancelledException();
        }
    }

    /**
     * Fetches str and returns its body, failing with IOException when the body exceeds i bytes,
     * either by its declared Content-Length or while reading.
     */
    public final byte[] downloadBytes(String str, int i, BooleanSupplier booleanSupplier) throws IOException {
        ConcurrentHashMap.KeySetView connections = this.activeConnections;
        HttpURLConnection httpURLConnection = null;
        ScheduledFuture scheduledFuture = null;
        try {
            try {
                httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                connections.add(httpURLConnection);
                checkCancelled(booleanSupplier);
                try {
                    // From 100 ms after opening and every 100 ms after that, the scheduler runs a
                    // task given this downloader, the caller's supplier and the connection, until
                    // the finally block cancels it.
                    scheduledFuture = this.aborter.scheduleWithFixedDelay(new DispatchRunnable(this, booleanSupplier, httpURLConnection, (byte) 14), 100L, 100L, TimeUnit.MILLISECONDS);
                } catch (RejectedExecutionException e) {
                    throw new CancelledException();
                }
                httpURLConnection.setConnectTimeout(8000);
                httpURLConnection.setReadTimeout(10000);
                // Redirects are not followed, so a 3xx reply is reported as HttpStatusException
                // with its code.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestProperty("User-Agent", "Globe Viewer Android/com.example.globeviewer");
                this.userAgentProvider.apply(httpURLConnection);
                int responseCode = httpURLConnection.getResponseCode();
                checkCancelled(booleanSupplier);
                if (responseCode != 200) {
                    // Only 429 carries a retry delay taken from Retry-After; every other status
                    // uses 0.
                    long parseRetryAfterMillis = responseCode == 429 ? parseRetryAfterMillis(System.currentTimeMillis(), httpURLConnection.getHeaderField("Retry-After")) : 0L;
                    throw new HttpStatusException(responseCode, parseRetryAfterMillis);
                }
                long contentLength = httpURLConnection.getContentLength();
                // getContentLength returns -1 when the length is unknown, which passes this check;
                // the read loop still enforces the cap.
                if (contentLength > i) {
                    throw new IOException("Map response too large");
                }
                InputStream inputStream2 = httpURLConnection.getInputStream();
                byte[] byteArray;
                try {
                    try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                        byte[] bArr = new byte[8192];
                        while (true) {
                            int read = inputStream2.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            // Cancellation is checked after each chunk, so a stopped download ends
                            // within one read.
                            checkCancelled(booleanSupplier);
                            // The cap is checked before writing: with i = 10000 and 9000 bytes
                            // held, a 1500-byte chunk gives 10500 and throws.
                            if (byteArrayOutputStream.size() + read <= i) {
                                byteArrayOutputStream.write(bArr, 0, read);
                            } else {
                                throw new IOException("Map response too large");
                            }
                        }
                        byteArray = byteArrayOutputStream.toByteArray();
                    }
                } catch (Throwable th3) {
                    if (inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                    }
                    throw th3;
                }
                inputStream2.close();
                return byteArray;
            } catch (IOException e2) {
                // A failure while the caller is cancelled is reported as cancellation instead of
                // as the I/O error.
                checkCancelled(booleanSupplier);
                throw e2;
            }
        } finally {
            // Cancelling with false does not interrupt a run already in progress; the connection
            // is removed from the set before it is disconnected.
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
            if (httpURLConnection != null) {
                connections.remove(httpURLConnection);
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Waits for futureTask in 100 ms slices, running the cancellation check before each, so a
     * cancelled caller stops waiting within about 100 ms while the task itself keeps going for
     * others. The result is stored under str only when z is true and the downloader is not
     * cancelled.
     */
    public final byte[] awaitSharedTask(String str, FutureTask futureTask, boolean z, BooleanSupplier booleanSupplier) throws IOException {
        while (true) {
            try {
                checkCancelled(booleanSupplier);
                try {
                    byte[] bArr = (byte[]) futureTask.get(100L, TimeUnit.MILLISECONDS);
                    synchronized (this.tileCache) {
                        this.tileCache.refresh();
                        if (z && !this.cancelled) {
                            this.tileCache.refresh();
                            this.tileCache.put(str, bArr);
                        }
                    }
                    return bArr;
                } catch (TimeoutException unused) {
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into cancellation.
                Thread.currentThread().interrupt();
                throw new CancelledException();
            } catch (CancellationException e2) {
                // A cancelled FutureTask is reported the same way as a cancelled caller.
                throw new CancelledException();
            } catch (ExecutionException e3) {
                // IOException causes are rethrown unwrapped; any other cause is wrapped in a new
                // IOException.
                if (e3.getCause() instanceof IOException) {
                    throw ((IOException) e3.getCause());
                }
                throw new IOException(e3.getCause());
            }
        }
    }

    /**
     * Returns the body for str, from the cache when z is true and it holds the key, otherwise from
     * a download shared with any concurrent caller for the same URL; the loop retries when a
     * joined download was cancelled but this caller was not.
     */
    public final byte[] fetchTile(String str, int i, boolean z, ByteArrayHandler fetchCallback, BooleanSupplier booleanSupplier) throws IOException {
        while (true) {
            checkCancelled(booleanSupplier);
            byte[] cached = z ? this.tileCache.get(str) : null;
            if (cached != null) {
                return cached;
            }
            // Waits until no other thread holds the cache monitor before starting a new download.
            synchronized (this.tileCache) {
            }
            String str2 = str;
            DownloadCallable downloadCallable = new DownloadCallable(this, str2, i, booleanSupplier, fetchCallback);
            FutureTask futureTask = new FutureTask(downloadCallable);
            // Joins a download already in flight for the same URL, if there is one.
            FutureTask futureTask2 = (FutureTask) this.inFlightTasks.putIfAbsent(str2, futureTask);
            if (futureTask2 != null) {
                try {
                    return awaitSharedTask(str2, futureTask2, z, booleanSupplier);
                } catch (CancelledException unused) {
                    // If this caller is itself cancelled it stops here; otherwise the other task
                    // is dropped from the map, only if it is still the mapped one, and the loop
                    // starts over.
                    checkCancelled(booleanSupplier);
                    this.inFlightTasks.remove(str2, futureTask2);
                    continue;
                }
            }
            try {
                // The first caller runs the download on its own thread, so the get in
                // awaitSharedTask then finds the result already set.
                futureTask.run();
                return awaitSharedTask(str2, futureTask, z, booleanSupplier);
            } finally {
                // Removes the entry only if it still maps to this task, leaving any replacement in
                // place.
                this.inFlightTasks.remove(str2, futureTask);
            }
        }
    }
}

/*
 * Runs one fetch for MapTileDownloader under its connection semaphore. It acquires a permit,
 * downloads up to maxBytes while shouldContinue allows, passes the bytes to the optional check,
 * and returns them as the result shared by everyone waiting on this url.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * One download of MapTileDownloader.fetchTile, shared by every caller that asks for the same url
 * meanwhile. At most two run at once; the check rejects bytes that cannot be used before they are
 * cached.
 */
public final class DownloadCallable implements Callable {
    public final MapTileDownloader downloader;
    public final String url;
    public final int maxBytes;
    public final BooleanSupplier shouldContinue;
    public final ByteArrayHandler check;

    public DownloadCallable(MapTileDownloader downloader, String url, int maxBytes, BooleanSupplier shouldContinue, ByteArrayHandler check) {
        this.downloader = downloader;
        this.url = url;
        this.maxBytes = maxBytes;
        this.shouldContinue = shouldContinue;
        this.check = check;
    }

    @Override
    public final Object call() throws Exception {
        try {
            // The permit is taken outside the try, so finally releases it only after a successful
            // acquire; a failed acquire never returns a permit it did not get.
            downloader.connectionSemaphore.acquire();
        } catch (InterruptedException e) {
            // The interrupt flag is set again before the wait is reported as a CancelledException,
            // so code higher up still sees the interrupt.
            Thread.currentThread().interrupt();
            throw new CancelledException();
        }
        try {
            byte[] bytes = downloader.downloadBytes(url, maxBytes, shouldContinue);
            if (check != null) {
                // If the check throws, the exception reaches every caller of this shared task and
                // the bytes are not returned.
                check.release(bytes);
            }
            return bytes;
        } finally {
            // Released on success and on failure alike, so a failed download frees its slot for
            // the next one.
            downloader.connectionSemaphore.release();
        }
    }
}

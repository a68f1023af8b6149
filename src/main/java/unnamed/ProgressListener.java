/*
 * Callback for download progress: a status and byte count, optionally with a message.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int status, long bytesDownloaded);

    void onProgressMessage(int status, long bytesDownloaded, String message);
}

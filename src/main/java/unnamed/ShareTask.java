/*
 * Starts the weather share whenever the task is run, handing the Uri stored at construction to
 * BitmapUtils.shareWeather.
 */
package unnamed;

import android.net.Uri;

/**
 * Opens the share sheet with the weather text and, when it could be made, the share image.
 */
public final class ShareTask implements Runnable {

    private final Uri imageUri;

    public ShareTask(Uri imageUri, byte kind) {
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        BitmapUtils.shareWeather(imageUri);
    }
}

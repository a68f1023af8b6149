// Members moved unchanged from src/main/java/unnamed/DialogClickListener3.java: unreached library internals (see README)
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.WeatherApp;

import com.google.android.gms.ads.internal.zzt;

/**
 * Queues a download of the stored link into the public Pictures directory, under the stored name,
 * through the system DownloadManager when a dialog button is clicked. The constructor fixes kind
 * to 1 and keeps the callback as target. onClick casts the callback back to reach its context and
 * the download service.
 */
final class DialogClickListener3 {

    public DialogClickListener3(DownloadCallback callback, String link, String name) {
        this.kind = (byte) 1;
        this.url = link;
        this.input = name;
        this.target = callback;
    }

    // case of onClick(DialogInterface, int):
    public void onClick(DialogInterface dialog, int which) {
        // The switch has only a default branch, so every click takes the download path whatever
        // the kind or button.
        switch (this.kind) {
        default:
            DownloadCallback callback = (DownloadCallback) this.target;
                DownloadManager dm = (DownloadManager) callback.context.getSystemService(Context.DOWNLOAD_SERVICE);
                try {
                    String fileName = (String) this.input;
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
                    // If the Pictures directory cannot be used, this call throws
                    // IllegalStateException before anything is enqueued.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
                    zzt.zzc();
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                     dm.enqueue(request);
                } catch(IllegalStateException ex) {
                     // The failure goes to the callback instead of propagating, and no download is
                     // queued.
                     callback.reportError("Could not store picture.");
                }
    }
    }
}

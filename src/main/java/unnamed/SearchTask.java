package unnamed;

import android.os.AsyncTask;

/**
 * The share button's work off the UI thread: builds the share image (UiTaskRunner kind 14), which
 * then hands it to the share sheet.
 */
public final class SearchTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        new UiTaskRunner((byte) 14).run();
        return null;
    }
}

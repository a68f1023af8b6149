/*
 * An AsyncTask that only queues the share job on the GL thread; the parameters it receives are not
 * read.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * The share button's work off the UI thread: has the globe's GL thread build the share image
 * (UiTaskRunner kind 14; it reads the GL pixels, so it needs that thread's context), which then
 * hands it to the share sheet.
 */
public final class SearchTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        // queueEvent returns at once, so the task ends before the image has been built.
        WidgetUtils.glView.queueEvent(new UiTaskRunner((byte) 14));
        return null;
    }
}

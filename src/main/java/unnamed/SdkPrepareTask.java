/*
 * Runs off the main thread to finish preparing the map SDK: it switches the shared flags of
 * MapSdkLoader from preparing to ready and hands over the request that arrived meanwhile.
 */
package unnamed;

import android.content.Context;

/**
 * Body of the "Earth-map-sdk-prepare" thread. The map stand-in needs no loading, so preparing only
 * marks the SDK ready and hands the waiting request, if any, to the main thread.
 */
public final class SdkPrepareTask implements Runnable {
    public final Context context;
    public final byte kind;

    public SdkPrepareTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The flags change and the pending request is taken under one lock on MapSdkLoader.class,
        // so other code that locks the same class cannot see ready set with the request still
        // waiting.
        synchronized (MapSdkLoader.class) {
            MapSdkLoader.ready = true;
            MapSdkLoader.preparing = false;
            LoadRequest request = MapSdkLoader.pending;
            // pending is cleared before dispatch so that the same request is never posted twice.
            MapSdkLoader.pending = null;
            if (request != null) {
                MapSdkLoader.handler.post(new RequestDispatch(request, (byte) 0));
            }
        }
    }
}

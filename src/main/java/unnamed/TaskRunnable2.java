/*
 * Runnable that, by kind, runs one of five posted tasks, most of them guarded by a long token. The
 * activity focus, wallpaper clear and overlay hide cases compare the token with current state, so
 * a post overtaken by a newer event does nothing. The wind case builds up to 64 frames, checking
 * for cancellation between steps, and delivers them or null under its token. The image case passes
 * its token to runPending.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.RootActivity;

import java.util.Collections;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final long argument;

    /**
     * Context-only constructor that always selects kind 1, the wallpaper clear.
     */
    public TaskRunnable2(Context target, long argument) {
        this.kind = 1;
        this.argument = argument;
        this.target = target;
    }

    public TaskRunnable2(Object target, long argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RootActivity rootActivity = (RootActivity) this.target;
                long eventToken = this.argument;
                int state = RootActivity.defaultState;
                // Acts only while the activity is resumed and its eventCounter still equals the
                // posted token; any later event makes this post stale.
                if (rootActivity.resumed && rootActivity.eventCounter == eventToken) {
                    // The session starts only on first launch, and only while the window is
                    // focused and the activity is neither finishing nor destroyed.
                    if (rootActivity.firstLaunch && rootActivity.hasWindowFocus() && !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
                        rootActivity.startSession();
                    }
                    if (rootActivity.hasWindowFocus() && !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
                        MapController mapController = MapController.instance;
                        // The map controller is touched only if it belongs to this activity.
                        // focusPending is set before tryAttach so that the attach attempt sees the
                        // focus.
                        if (mapController != null && mapController.activity == rootActivity) {
                            mapController.focusPending = true;
                            mapController.tryAttach();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                long clearToken = this.argument;
                Context context = (Context) this.target;
                // The wallpaper is cleared only if no newer clear request has replaced this token.
                // A failure is logged and not rethrown.
                if (WallpaperClearTracker.pendingToken.get() == clearToken) {
                    try {
                        WallpaperManager.getInstance(context).clear();
                        return;
                    } catch (Exception e) {
                        Log.w("EarthWallpaper", "clear_wallpaper_failed", e);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                OverlayPresenter touchHelper = (OverlayPresenter) this.target;
                long hideToken = this.argument;
                View view = touchHelper.overlayView;
                // The overlay is removed only if it has not been shown again since this hide was
                // posted and is still attached to rootView.
                if (hideToken == touchHelper.showId && view.getParent() == touchHelper.rootView) {
                    touchHelper.rootView.removeView(view);
                    return;
                }
                return;
            case 3:
                ((ImageLoadRequest) this.target).runPending(this.argument);
                return;
            case 4:
                WindLoader windLoader = (WindLoader) this.target;
                long requestToken = this.argument;
                WindFrameSource sessionLock = windLoader.frameSource;
                try {
                    // The ThresholdCondition built with kind 5 serves as the cancellation check
                    // that runs between every loading and decoding step.
                    ThresholdCondition callback = new ThresholdCondition(windLoader, requestToken, (byte) 5);
                    WindLoader.throwIfCancelled(callback);
                    List frames = sessionLock.loadFrames(callback);
                    // Accepts 1 to 64 frames. A null or empty result, or 65 or more frames, raises
                    // IOException, which the catch below turns into a null delivery.
                    if (frames == null || frames.isEmpty() || frames.size() > 64) {
                        throw new IOException("Expected 1 to 64 wind frames");
                    }
                    ArrayList windFrames = new ArrayList<>(frames.size());
                    for (NativeZoomRange nativeZoomRange : (List<NativeZoomRange>) frames) {
                        WindLoader.throwIfCancelled(callback);
                        Bitmap decodeWebpChecked = TextureCache.decodeWebpChecked(((TextureCache) sessionLock.textureCache).getTexture(nativeZoomRange, callback), callback);
                        try {
                            WindLoader.throwIfCancelled(callback);
                            windFrames.add(WindLoader.buildFrame(nativeZoomRange.id, decodeWebpChecked, callback));
                        } finally {
                            // The decoded bitmap is recycled even when building the frame fails,
                            // so buildFrame must not keep a reference to it.
                            decodeWebpChecked.recycle();
                        }
                    }
                    WindLoader.throwIfCancelled(callback);
                    windLoader.deliverFrames(requestToken, Collections.unmodifiableList(windFrames));
                } catch (CancelledException e) {
                    // Cancelled requests deliver nothing.
                } catch (Exception | OutOfMemoryError e) {
                    // Any other failure, including running out of memory, still delivers null
                    // under the token so that the loader is told the request ended.
                    windLoader.deliverFrames(requestToken, null);
                }
                return;
        }
    }
}

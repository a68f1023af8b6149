/*
 * Every callback returns at once after the controller is destroyed. Start and idle bracket a move:
 * start sets cameraMoving, drops pending frames and may pause playback. Each intermediate move
 * only re-lays the overlays. Idle clears the flags, updates transitions and layer tiles,
 * re-selects the presenter's frame and restarts the 350 ms frameRunnable.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;

/**
 * The radar map's camera listener. While the camera moves, layer switches wait and the overlays
 * follow the map; a move the user started also stops playback. When the camera comes to rest the
 * tiles of the hidden layers are asked for anew, the current frame is shown again and the
 * screen is told.
 */
public final class CameraChangeListener implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener {
    public final RadarMapController controller;

    public CameraChangeListener(RadarMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        RadarMapController c = controller;
        if (c.destroyed) {
            return;
        }
        c.cameraMoving = true;
        c.cancelPendingFrames();
        c.layoutOverlays();
        // The radar pauses when the move did not come from code. A gesture pauses it even when it
        // did.
        if (!c.movingByCode || reason == REASON_GESTURE) {
            c.presenter.pause();
        }
        OverlayLayer layer = c.targetLayer;
        // The target's pending tiles no longer fit the new view.
        if (layer != null && layer != c.activeLayer) {
            layer.tiles.reset();
        }
    }

    @Override
    public final void onCameraMove() {
        RadarMapController c = controller;
        if (!c.destroyed) {
            c.layoutOverlays();
        }
    }

    @Override
    public final void onCameraIdle() {
        RadarMapController c = controller;
        if (c.destroyed) {
            return;
        }
        // This is read before the flag is cleared. An idle with no move start since the last idle
        // finds false and skips the promotion.
        boolean wasMoving = c.cameraMoving;
        // Both moving flags are cleared before updates resume.
        c.cameraMoving = false;
        c.movingByCode = false;
        c.layoutOverlays();
        c.updateTransitions();
        // The shown layer gets fresh tiles only if the camera had been moving.
        if (wasMoving) {
            OverlayLayer layer = c.targetLayer;
            if (layer != null && layer == c.activeLayer) {
                // The target is promoted only when it is already the shown layer; otherwise
                // nothing is promoted here.
                c.promoteTargetLayer();
            }
        }
        // Every layer except the shown one asks for its tiles again when it is next shown.
        for (OverlayLayer layer : c.layers) {
            if (layer != c.activeLayer) {
                // displayed is cleared together with the tiles, so a hidden layer carries neither
                // across camera positions.
                layer.displayed = false;
                layer.tiles.reset();
            }
        }
        RadarView view = c.presenter;
        // The presenter's own frameIndex is applied again, so the frame shown after the move is
        // the one playback had reached.
        c.setActiveFrame(view.frameIndex);
        // Removing before posting keeps at most one check pending; each idle restarts the 350 ms.
        c.mainHandler.removeCallbacks(c.frameRunnable);
        c.mainHandler.postDelayed(c.frameRunnable, 350L);
        // The presenter is told its updateCount and current frame after the controller's frame was
        // set above.
        view.postFrame(view.updateCount, view.getCurrentFrame());
    }
}

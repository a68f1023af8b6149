/*
 * Per-frame draw step for the globe: it passes the drag's turn to the renderer through
 * PointChecker.renderData, then lets InfoLib render the scene.
 */
package unnamed;

import ada.Info.InfoLib;

/**
 * Draws one frame of the main screen's globe; SceneRenderer calls it once the scene exists.
 */
public final class FrameCallback {
    public final byte kind;

    public FrameCallback(byte kind) {
        this.kind = kind;
    }

    public static void drawFrame() {
        // The globe's turn from the drag (PointChecker) goes to the renderer with each frame.
        PointChecker.renderData();
        InfoLib.render();
    }
}

/*
 * FrameLayout that, under hardware acceleration, records its children into a RenderNode it reuses
 * across frames and then draws that node onto the real canvas. The same recorded content can then
 * be drawn elsewhere as a blur source. Software canvases and layouts without a positive size skip
 * the node and draw directly. releaseBackdrop discards the node, and the next hardware draw
 * creates a new one.
 */
package com.lib.ada.ADARainRadar.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The radar map's container (id radarMap in the radar layout). When drawn with hardware
 * acceleration it also records its content (the map and the views laid over it) into contentNode,
 * the backdrop the controls' blurred panes are drawn from, and tells the listener each time the
 * backdrop was recorded anew.
 */
public class WeatherMapBlurTarget extends FrameLayout {
    public interface BackdropChangedListener {
        void onBackdropChanged();
    }

    public RenderNode contentNode;
    public boolean hasContentNode;
    public BackdropChangedListener backdropChangedListener;

    public WeatherMapBlurTarget(Context context) {
        super(context);
    }

    public WeatherMapBlurTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackdropChangedListener(BackdropChangedListener listener) {
        backdropChangedListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A RenderNode can only be drawn on a hardware canvas, and a size of zero would record
        // nothing. These cases draw the children the normal way and leave the node and
        // hasContentNode as they were.
        if (!canvas.isHardwareAccelerated() || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        RenderNode node = contentNode;
        if (node == null) {
            node = new RenderNode("Weather map backdrop");
            contentNode = node;
        }
        // Set on every pass, so the node follows size changes of the view.
        node.setPosition(0, 0, getWidth(), getHeight());
        RecordingCanvas recording = node.beginRecording();
        try {
            super.dispatchDraw(recording);
        } finally {
            node.endRecording();
        }
        hasContentNode = true;
        canvas.drawRenderNode(node);
        BackdropChangedListener listener = backdropChangedListener;
        if (listener != null) {
            // Called after every hardware draw, so the listener hears of each re-recording, even
            // when nothing visible changed.
            listener.onBackdropChanged();
        }
    }

    /** Drops the recorded backdrop. */
    public void releaseBackdrop() {
        RenderNode node = contentNode;
        if (node != null) {
            node.discardDisplayList();
        }
        contentNode = null;
        hasContentNode = false;
    }
}

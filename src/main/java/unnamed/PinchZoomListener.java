/*
 * Pinch gesture listener that turns span changes into a scale held in shared WidgetUtils fields
 * and clamps it to 0.5 to 2.4. Flags in WidgetUtils carry a pinch past the upper limit from one
 * gesture to the next: overshooting once arms the gesture, and overshooting by more than 0.3 on a
 * later pinch resets the scale and calls MapController.reveal.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import app.WeatherApp;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public float initScale;
    public float initSpan;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (WidgetUtils.touchActive) {
            // Scale grows with the ratio of current to starting span: initScale 1.2 with the span
            // going from 100 to 250 gives 3.0.
            float requested = initScale * (detector.getCurrentSpan() / initSpan);
            // clamp the scale to [0.5, 2.4]
            float scale = 2.4f;
            if (!(requested > 2.4f)) {
                scale = 0.5f;
                if (!(requested < 0.5f)) {
                    scale = requested;
                }
            }
            WidgetUtils.pinchStartY = scale;
            // The scale is above the requested value only when the request went past 2.4, so this
            // branch is entered only on an overshoot.
            if (!WidgetUtils.sceneReady && requested > scale) {
                if (WidgetUtils.cacheEnabled) {
                    // With 3.0 requested the overshoot is 0.6, above 0.3, so the scale resets to
                    // pinchStartX and touchActive is cleared, which stops further scale events
                    // until the next onScaleBegin.
                    if (requested - scale > 0.3f) {
                        WidgetUtils.sceneReady = false;
                        WidgetUtils.cacheEnabled = false;
                        float reset = WidgetUtils.pinchStartY = WidgetUtils.pinchStartX;
                        WidgetUtils.touchActive = false;
                        MapController.reveal(reset, WeatherApp.activity());
                        return true;
                    }
                } else WidgetUtils.sceneReady = true;
            }
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Starting span and scale anchor every onScale ratio until the gesture ends.
        initSpan = detector.getCurrentSpan();
        initScale = WidgetUtils.pinchStartY;
        WidgetUtils.lastTapTime = System.currentTimeMillis();
        WidgetUtils.touchActive = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        initScale = WidgetUtils.pinchStartY;
        WidgetUtils.touchActive = false;
        // An armed gesture turns into cacheEnabled for the next pinch; if that next pinch ends
        // without a large enough overshoot, both flags are cleared.
        if (WidgetUtils.sceneReady) {
            WidgetUtils.sceneReady = false;
            WidgetUtils.cacheEnabled = true;
        } else if (WidgetUtils.cacheEnabled) {
            WidgetUtils.cacheEnabled = WidgetUtils.sceneReady = false;
        }
    }
}

/*
 * Holds one bitmap frame and draws the part of it that the map viewport covers. showFrame runs on
 * the main thread: it swaps the bitmap under lock, records its time, makes the view visible,
 * invalidates it and then tells the listener. onDraw later turns the viewport's corners into
 * degrees, turns those into a pixel rectangle of the frame and stretches that rectangle over the
 * whole view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Draws the radar's texture layers (clouds, temperature, wind, pressure, precipitation) over the
 * map. A frame is a global longitude/latitude image (twice as wide as high); the part the map's
 * viewport covers is stretched over the view at the layer's opacity. Frame fields are guarded by
 * lock.
 */
public final class WeatherTextureView extends View {
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect source = new Rect();
    public final RectF target = new RectF();
    public final double[] corner = new double[2];
    public WeatherTextureListener listener;
    public Viewport viewport;
    public float weatherAlpha = 1.0f;
    public boolean playbackRunning;
    public boolean released;
    public long sampleTime = Long.MIN_VALUE;
    /** The frame shown. */
    public Bitmap frame;
    /** A frame handed over but not shown yet. */
    public FrameUpload pendingFrame;
    /** A frame being prepared for the view. */
    public FrameUpload upload;

    public WeatherTextureView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    public final void setWeatherAlpha(float alpha) {
        weatherAlpha = alpha;
        invalidate();
    }

    public final void setListener(WeatherTextureListener listener) {
        this.listener = listener;
    }

    public final void setViewport(Viewport viewport) {
        this.viewport = viewport;
        invalidate();
    }

    public final void setPlaybackRunning(boolean running) {
        playbackRunning = running;
    }

    /** Drops the shown frame. Call under lock. */
    public final void clearFrames() {
        Bitmap shown = frame;
        frame = null;
        // A bitmap that was already recycled is left alone, so calling this twice does no harm.
        if (shown != null && !shown.isRecycled()) {
            shown.recycle();
        }
    }

    /** Shows a frame of the given time in place of the current one (main thread). */
    public final void showFrame(Bitmap bitmap, long time) {
        // After release the view never takes the bitmap, so it is recycled here and the caller
        // must not use it again.
        if (released) {
            bitmap.recycle();
            return;
        }
        // The old frame is recycled before the new one is stored and any pending upload is
        // dropped, so the view holds exactly one bitmap.
        synchronized (lock) {
            clearFrames();
            pendingFrame = null;
            frame = bitmap;
        }
        sampleTime = time;
        setVisibility(View.VISIBLE);
        invalidate();
        WeatherTextureListener l = listener;
        if (l != null) {
            l.onFrameShown(time);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap bitmap = frame;
        Viewport view = viewport;
        // Nothing is drawn without a live frame or a viewport, or when the layer is fully
        // transparent.
        if (bitmap == null || bitmap.isRecycled() || view == null || weatherAlpha <= 0.0f) {
            return;
        }
        // The code treats corner[0] as longitude and corner[1] as latitude in degrees; if either
        // corner cannot be mapped, nothing is drawn.
        if (!FrameData.mapPoint(view, 0.0d, 0.0d, corner)) {
            return;
        }
        double west = corner[0];
        double north = corner[1];
        if (!FrameData.mapPoint(view, 1.0d, 1.0d, corner)) {
            return;
        }
        double east = corner[0];
        double south = corner[1];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: for a bitmap 2048 wide and west = -90, (90 / 360) * 2048 gives 512. Floor on
        // the low edges and ceil on the high edges widen the rectangle to cover partly covered
        // pixels.
        int left = (int) Math.floor((west + 180.0d) / 360.0d * width);
        int right = (int) Math.ceil((east + 180.0d) / 360.0d * width);
        // Latitude runs downward from the top row: north = 45 in a 1024-high bitmap gives (45 /
        // 180) * 1024 = 256.
        int top = (int) Math.floor((90.0d - north) / 180.0d * height);
        int bottom = (int) Math.ceil((90.0d - south) / 180.0d * height);
        source.set(Math.max(0, left), Math.max(0, top), Math.min(width, right), Math.min(height, bottom));
        // The rectangle is empty when, after clamping, right <= left or bottom <= top, for example
        // when the viewport lies wholly outside the frame.
        if (source.isEmpty()) {
            return;
        }
        target.set(0.0f, 0.0f, getWidth(), getHeight());
        // Opacity 0.5 becomes Math.round(127.5f) = 128 on the paint's 0–255 scale.
        paint.setAlpha(Math.round(weatherAlpha * 255.0f));
        canvas.drawBitmap(bitmap, source, target, paint);
    }
}

/*
 * blur scales the photo down, reads its pixels into an int array, and runs three rounds of a
 * horizontal and a vertical box blur that ping-pong between that array and a second buffer. It
 * then builds a new ARGB_8888 bitmap from the result, and boxBlur does the per-channel averaging.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs the photo the user picks as the screens' background (RootActivity request 6436551): the
 * photo is scaled down to a quarter, box-blurred three times (close to a Gaussian blur) and
 * returned at that size; the background drawable stretches it back.
 */
public final class ExceptionReporter {

    /** Radius of each box blur, in pixels of the scaled-down image. */
    private static final int RADIUS = 6;

    public static Bitmap blur(Bitmap source, Context context) {
        // Integer quarter size, never below one pixel: a 1080x1920 photo becomes 270x480, and a
        // 3x3 one becomes 1x1.
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can hand back the source itself when the size is unchanged; only a
        // separate copy is recycled, so the caller's bitmap stays usable.
        if (small != source) {
            small.recycle();
        }
        int[] buffer = new int[pixels.length];
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so after the third round the result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * One box blur pass along the rows (horizontal) or the columns, from src into dst: each pixel
     * becomes the mean of the pixels within RADIUS of it, per channel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                int from = Math.max(0, i - RADIUS);
                // At the edges the window is clipped instead of padded: for RADIUS 6, i=0 averages
                // pixels 0 to 6 (7 values), while a middle pixel averages 13.
                int to = Math.min(length - 1, i + RADIUS);
                for (int k = from; k <= to; k++) {
                    int pixel = src[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would make opaque
                    // pixels negative.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    n++;
                }
                // Integer division truncates each mean, and each channel stays within 0 to 255
                // because it is a mean of bytes.
                dst[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}

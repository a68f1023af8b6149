/*
 * Pure state with no behaviour of its own: the frame array, an index into it, the consumer that
 * receives frames and the stop flag.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.function.Consumer;

/**
 * Frames handed one at a time to frameConsumer (MultiTaskRunnable kind 15), until stopped.
 */
public final class BitmapFramePlayer {
    public boolean stopped;
    public Bitmap[] frames;
    public int frameIndex;
    public Consumer<Bitmap> frameConsumer;
}

/*
 * Immutable snapshot of a platform BackEvent's touch position, progress and swipe edge, read once
 * through the BackEventReader singleton.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat
{

    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent)
    {
        BackEventReader reader = BackEventReader.INSTANCE;
        float tx = reader.touchX(backEvent);
        float ty = reader.touchY(backEvent);
        float progress = reader.progress(backEvent);
        int swipe = reader.swipeEdge(backEvent);

        touchX = tx;
        touchY = ty;
        this.progress = progress;
        swipeEdge = swipe;
    }

    @Override
    public final String toString()
    {
        // Produces text such as BackEventCompat{touchX=12.0, touchY=300.5, progress=0.25,
        // swipeEdge=0}, with the floats in Java's default formatting.
        StringBuilder sb = new StringBuilder();
        sb.append("BackEventCompat{touchX=");
        sb.append(touchX);
        sb.append(", touchY=");
        sb.append(touchY);
        sb.append(", progress=");
        sb.append(progress);
        sb.append(", swipeEdge=");
        sb.append(swipeEdge);
        sb.append('}');

        return sb.toString();
    }
}

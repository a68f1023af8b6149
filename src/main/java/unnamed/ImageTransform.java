/*
 * Function that turns a Bitmap into a LoadedImage. It wraps the bitmap in a BitmapDrawable tied to
 * the system Resources and pairs it with the stored uri, scale, width and height.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class ImageTransform implements Function {
    public final double scale;
    public final int width;
    public final int height;
    public final String uri;

    public ImageTransform(String uri, double scale, int width, int height) {
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Resources system = Resources.getSystem();
        // The uri string is parsed again on every apply call, and the last LoadedImage argument is
        // always null.
        LoadedImage baseSafely = new LoadedImage(new BitmapDrawable(system, bitmap), Uri.parse(this.uri), this.scale, this.width, this.height, null);
        return baseSafely;
    }
}

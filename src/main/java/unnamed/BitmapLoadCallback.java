/*
 * Takes a map snapshot made for an ImageLoadRequest and lays it over the view it was taken from.
 * If the request and view are still current and the bitmap matches the view's size, it adds a
 * non-interactive ImageView with the bitmap above the view in its FrameLayout parent. It then
 * hooks an AnimationStartListener to that overlay's pre-draw pass. The request's bitmap,
 * imageView, observer and preDrawListener fields are written here for later stages. A stale
 * snapshot is only recycled, while a current but unusable one is recycled and handed back through
 * runPending with the same token.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public final class BitmapLoadCallback implements GoogleMap.SnapshotReadyCallback {
    public final ViewHandler callback;
    public final int height;
    /**
     * Request generation captured when the snapshot started; compared with holder.generation to
     * tell whether a newer load replaced this one.
     */
    public final long token;
    public final View view;
    public final int width;
    public final ImageLoadRequest holder;

    public BitmapLoadCallback(ImageLoadRequest imageLoadRequest, long j2, View view, int i2, int i3, ViewHandler viewHandler) {
        this.holder = imageLoadRequest;
        this.token = j2;
        this.view = view;
        this.width = i2;
        this.height = i3;
        this.callback = viewHandler;
    }

    @Override
    public final void onSnapshotReady(Bitmap snapshot) {
        onBitmapLoaded(snapshot);
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        ViewHandler viewHandler = this.callback;
        ImageLoadRequest imageLoadRequest = this.holder;
        // Cleared before any check, so the request stops being marked loaded on every path, the
        // stale ones included.
        imageLoadRequest.loaded = false;
        // A stale result is recycled without calling runPending, because a newer generation or
        // another anchor view now owns the request.
        if (this.token != imageLoadRequest.generation || imageLoadRequest.anchorView != this.view) {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            bitmap.recycle();
            return;
        }
        View view = this.view;
        int i2 = this.width;
        int i3 = this.height;
        // Every condition must hold to overlay: bitmap exactly width by height, view attached,
        // window visible (0 is View.VISIBLE), view still that size, and a FrameLayout parent to
        // add to.
        if (bitmap == null || bitmap.getWidth() != i2 || bitmap.getHeight() != i3 || !view.isAttachedToWindow() || view.getWindowVisibility() != 0 || view.getWidth() != i2 || view.getHeight() != i3 || !(view.getParent() instanceof FrameLayout)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            imageLoadRequest.runPending(this.token);
            return;
        }
        try {
            // Overlay the bitmap on top of the view, at the same position and size.
            imageLoadRequest.bitmap = bitmap;
            FrameLayout frameLayout = (FrameLayout) view.getParent();
            imageLoadRequest.imageView = new ImageView(view.getContext());
            imageLoadRequest.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoadRequest.imageView.setBackgroundColor(-16777216);
            imageLoadRequest.imageView.setImageBitmap(bitmap);
            imageLoadRequest.imageView.setClickable(false);
            imageLoadRequest.imageView.setFocusable(false);
            imageLoadRequest.imageView.setImportantForAccessibility(2);
            // Gravity 51 is Gravity.TOP | Gravity.LEFT, so the margins place the overlay at the
            // view's offset inside the parent's padding; e.g. view left 40 with padding 16 gives
            // leftMargin 24.
            FrameLayout.LayoutParams layoutParamsJ = new FrameLayout.LayoutParams(i2, i3, 51);
            layoutParamsJ.leftMargin = view.getLeft() - frameLayout.getPaddingLeft();
            layoutParamsJ.topMargin = view.getTop() - frameLayout.getPaddingTop();
            // Inserted at the index right after the view so it draws above it.
            frameLayout.addView(imageLoadRequest.imageView, frameLayout.indexOfChild(view) + 1, layoutParamsJ);
            imageLoadRequest.observer = imageLoadRequest.imageView.getViewTreeObserver();
            imageLoadRequest.preDrawListener = new AnimationStartListener(imageLoadRequest, this.token, viewHandler);
            imageLoadRequest.observer.addOnPreDrawListener(imageLoadRequest.preDrawListener);
            imageLoadRequest.imageView.invalidate();
        } catch (RuntimeException | OutOfMemoryError unused) {
            imageLoadRequest.runPending(this.token);
        }
    }
}

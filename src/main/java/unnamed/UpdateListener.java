/*
 * Applies each animator frame to its target according to kind. Kind 3 zooms the home map's camera,
 * and kind 4 sets a view's alpha. Any other kind does nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

/**
 * A step of an animation, selected by kind.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public UpdateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 3:
                // The home screen map zooms to the animated value.
                try {
                    GoogleMap map = MapController.map;
                    if (map != null) {
                        // The cast needs a float-valued animator. Any failure, including no map or
                        // a wrong value type, is swallowed so that one bad frame does not stop the
                        // animation.
                        map.moveCamera(CameraUpdateFactory.zoomTo((float) animation.getAnimatedValue()));
                    }
                } catch (Exception | OutOfMemoryError e) {
                }
                return;
            case 4:
                // The view takes the animated value as its alpha.
                try {
                    ((View) target).setAlpha((float) animation.getAnimatedValue());
                } catch (Exception | OutOfMemoryError e) {
                }
                return;
            default:
        }
    }
}

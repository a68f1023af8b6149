/*
 * Adds nothing to ImageView: it passes its three constructor arguments through and serves as a
 * common base type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view base of the app's custom-drawn views (bar images, radar legend). */
public class BaseView extends ImageView {
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Turns a resource name into an id with ResourceIds and loads it through the Context, returning
 * null for an unknown name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables looked up by their resource name.
 */
public final class DrawableLoader {

    /**
     * The drawable named name, or null when there is none.
     */
    public static Drawable loadDrawable(Context context, String name) {
        int id = ResourceIds.getDrawableId(context, name);
        // Android never assigns resource id 0, so 0 is taken to mean there is no such drawable.
        if (id == 0) {
            return null;
        }
        return context.getDrawable(id);
    }
}

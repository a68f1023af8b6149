/*
 * Wraps newer View calls so that older devices fall back to doing nothing. Each method calls the
 * View API directly, and on the first NoSuchMethodError it clears its static flag so later calls
 * skip it. On API level 28, setTransitionVisibility instead writes the view's flags field by
 * reflection and caches the Field in FontLoader statics.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsImpl extends BaseViewUtils {
    /**
     * These flags are shared by every instance, and this class only turns them from true to false.
     */
    public static boolean leftTopRightBottomSupported = true;
    public static boolean transformGlobalSupported = true;
    public static boolean transformLocalSupported = true;
    public static boolean transitionVisibilitySupported = true;

    public void setLeftTopRightBottom(View view, int left, int top, int right,
                                      int bottom) {
        if (leftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                leftTopRightBottomSupported = false;
            }
        }
    }

    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            // The visibility bits are written straight into View.mViewFlags
            if (!FontLoader.viewFlagsFieldFetched) {
                try {
                    FontLoader.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    FontLoader.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
                }
                // Marked as fetched even on failure, so the lookup runs at most once and a missing
                // field leaves the method a no-op.
                FontLoader.viewFlagsFieldFetched = true;
            }
            Field viewFlagsField = FontLoader.viewFlagsField;
            if (viewFlagsField != null) {
                try {
                    int viewFlags = viewFlagsField.getInt(view);
                    // VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so the mask is 12. Flags of
                    // 0x4004 set to GONE become (0x4004 & ~12) | 8 = 0x4008, with the other bits
                    // untouched.
                    int mask = View.VISIBLE | View.INVISIBLE | View.GONE;
                    int newFlag = (viewFlags & ~mask) | visibility;
                    FontLoader.viewFlagsField.setInt(view, newFlag);
                } catch (IllegalAccessException ignored) {
                }
            }
        } else if (transitionVisibilitySupported) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                transitionVisibilitySupported = false;
            }
        }
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                transformGlobalSupported = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup view, Matrix matrix) {
        if (transformLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                transformLocalSupported = false;
            }
        }
    }
}

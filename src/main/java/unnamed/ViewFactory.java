/*
 * Provides static helpers that the settings rows share for finding and scaling their views and for
 * putting in their titles. A further helper sets alignment, typeface, size and color on a detail
 * page's Paint in one call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Screens.ScreenSettings;

/**
 * Binding steps of the settings rows, and the text paint set-up of the detail pages.
 */
public final class ViewFactory {

    /**
     * The child named idName of a settings row or header, its margins scaled for the screen.
     */
    public static View findScaled(RelativeLayout layout, float scale, String idName) {
        View view = layout.findViewById(ResourceIds.viewId(idName));
        // Only TextViews have their margins scaled, and other views are returned as they are. When
        // no view matches, the result is null, which fails the instanceof test and is returned.
        if (view instanceof TextView) {
            LayoutScaler.scaleTextMargins((TextView) view, scale);
        }
        return view;
    }

    /**
     * Puts the string named titleName, without colons, into the row's title view and returns the
     * id of the row's value view, named valueIdName.
     */
    public static int bindTitle(Context context, String titleName, Resources resources, TextView title, String valueIdName) {
        title.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.stringId(context, titleName))));
        // The value view's id is returned rather than the view itself, so the caller finds the
        // view in its own layout.
        return ResourceIds.viewId(context, valueIdName);
    }

    public static void applyTextStyle(Paint paint, Paint.Align align, Typeface typeface, float size, String color) {
        paint.setTextAlign(align);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name, and throws
        // IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor(color));
    }
}

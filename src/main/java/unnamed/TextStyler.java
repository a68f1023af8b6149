/*
 * Turns on anti-aliasing and subpixel text positioning for a TextView, so the configure screen's
 * text is drawn the way the widgets draw theirs.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text of the widget configure screen: drawn anti-aliased with subpixel positioning, the way the
 * widgets draw their text.
 */
public abstract class TextStyler {

    public static void apply(TextView textView) {
        // OR-ing the flags into the current ones keeps any flags already set, such as underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }
}

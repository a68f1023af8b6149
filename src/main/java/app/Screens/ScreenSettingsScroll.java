/*
 * Scroll view for the settings context list that clears the pressed row when the list scrolls,
 * once a listener has been set.
 */
package app.Screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ChoiceItem;
import unnamed.ScrollListener;

public class ScreenSettingsScroll extends ScrollView {
    /**
     * Set through setListener; while it is null, scrolling leaves the pressed row highlighted.
     */
    public ScrollListener listener;

    public ScreenSettingsScroll(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            // Scrolling cancels the highlight of the touched item
            if (ScreenSettingsContext.previousIndex != -1) {
                ChoiceItem.setPressed(ScreenSettingsContext.previousIndex, false);
                // Both indexes return to -1 so the next touch starts with no pressed row.
                ScreenSettingsContext.selectedIndex = -1;
                ScreenSettingsContext.previousIndex = -1;
            }
        }
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
}

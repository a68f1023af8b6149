/*
 * Holds one choice of a settings choice list and colours its row on touch. The constructor fixes
 * the code, the title and the icon ids, while the view fields are filled in later by the code that
 * binds the row, so setChecked and setPressed work only after that binding. setPressed finds the
 * row through the shared ScreenSettingsContext.items list, so its index is a position in that
 * list.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.Screens.ScreenSettingsContext;

/**
 * One option of a settings row's choice list (a screen_settings_context_item row): its code, its
 * title, and the radio button that marks the current choice.
 */
public final class ChoiceItem {
    public final int value;
    public final String title;
    public final int[] iconResIds;
    public final ImageView[] iconViews = new ImageView[1];
    public View background;
    public TextView titleView;
    public RadioButton radioButton;

    public ChoiceItem(int value, String title, int[] icons) {
        this.value = value;
        this.title = title;
        // A null icon array becomes an empty one, so loops over iconResIds need no null check.
        this.iconResIds = icons == null ? new int[0] : icons;
    }

    public final void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /**
     * Colours the background of the choice at index while a finger is on it, in the blue of a
     * selected settings row.
     */
    public static void setPressed(int index, boolean pressed) {
        // An index outside the shared list is ignored, and so is a row whose background has not
        // been bound yet.
        if (index < 0 || index >= ScreenSettingsContext.items.size()) {
            return;
        }
        View background = ScreenSettingsContext.items.get(index).background;
        if (background != null) {
            background.setBackgroundColor(pressed ? Color.parseColor("#009cff") : Color.TRANSPARENT);
        }
    }
}

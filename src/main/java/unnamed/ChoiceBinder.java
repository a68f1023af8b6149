/*
 * Two stateless static helpers that turn string names into resource ids through ResourceIds before
 * using them.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.TextView;

import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;

/**
 * Steps shared by the settings rows when their choice list is built.
 */
public final class ChoiceBinder {

    /**
     * Highlights the row's value view and adds the first option, titled by the string named
     * firstOption, with its code.
     */
    public static void beginChoices(TextView valueView, boolean highlight, String firstOption, ScreenSettingsContext items, int firstCode) {
        // The highlight is applied before the first option is added.
        ScreenSettings.setBackgroundHighlight(valueView, highlight);
        // The option is added with its code first and the resource id of its title string second.
        items.addItemFromResource(firstCode, ResourceIds.stringId(firstOption));
    }

    /**
     * Checks (or unchecks) the option titled by the string named name.
     */
    public static void markChoice(String name, Resources resources, ChoiceItem item, boolean checked) {
        resources.getString(ResourceIds.stringId(name));
        item.setChecked(checked);
    }
}

/*
 * A single static list shared by every caller for the life of the process.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The cities of the update run in progress, which the screens show as updating.
 */
public final class PendingCities {

    public static final ArrayList<WidgetItemRef> queue = new ArrayList<>();
}

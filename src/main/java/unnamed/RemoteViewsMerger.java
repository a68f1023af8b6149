/*
 * One static helper that copies a raw size-to-views map into a typed map and builds a single
 * RemoteViews from it.
 */
package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Combines one RemoteViews per widget size into the size-mapped RemoteViews of API 31, from which
 * the launcher picks the layout that fits.
 */
public abstract class RemoteViewsMerger {

    public static RemoteViews merge(LinkedHashMap viewsBySize) {
        Map<SizeF, RemoteViews> map = new LinkedHashMap<>();
        // Entries are cast one by one, so a key that is not a SizeF or a value that is not a
        // RemoteViews throws ClassCastException. The LinkedHashMap keeps the caller's order.
        for (Object entry : viewsBySize.entrySet()) {
            Map.Entry sized = (Map.Entry) entry;
            map.put((SizeF) sized.getKey(), (RemoteViews) sized.getValue());
        }
        return new RemoteViews(map);
    }
}

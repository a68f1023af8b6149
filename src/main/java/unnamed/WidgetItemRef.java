/*
 * Per-city record of one update run: the key and the name are fixed at construction, while the two
 * flags start false and are set later as widgets and the notification are matched to the city.
 */
package unnamed;

/**
 * One city of an update run: its local key ("location" for the location city, else its id)
 * and the server's id for it.
 */
public final class WidgetItemRef {

    public final String cityKey;
    public final String displayName;
    /** Some widget shows this city. */
    public boolean hasCache;
    /** This city is the one of the status-bar notification. */
    public boolean isCurrent;

    public WidgetItemRef(String cityKey, String displayName) {
        this.cityKey = cityKey;
        this.displayName = displayName;
    }
}

/*
 * Plain holder of one widget's stored settings; callers fill the fields and nothing here checks
 * them.
 */
package unnamed;

/**
 * A stored widget: its id, its style (2 to 10, one per provider) and its city id.
 */
public final class WidgetEntry {
    public int widgetId;
    public int style;
    public String cityId;
}

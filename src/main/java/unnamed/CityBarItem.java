/*
 * Plain data holder with no logic of its own: one object per city in the bar, whose fields the
 * bar's loader, adapter and drawer read and write directly.
 */
package unnamed;

/**
 * One city of the cities bar: what BarCities.loadCities fills in (its position in the list, the
 * city key, "location" for the location city, and its weather), and where the bar adapter places
 * it for MultiRoleWrapper.drawCity (left, middle and right edges in pixels, size and alpha).
 */
public final class CityBarItem {
    public int index;
    public String cityId;
    public int weatherIcon;
    public int tempId;
    public double temperature;
    public boolean isSelected;
    public int left;
    public int middle;
    public int right;
    public double scale;
    public double alpha;
}

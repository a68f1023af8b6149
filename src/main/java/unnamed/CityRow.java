/*
 * A plain mutable record of the texts and the location flag of one city row; it has no behaviour
 * of its own.
 */
package unnamed;

/**
 * One row of a city list built from a CityItem: the search results of the cities screen and the
 * city list of the widget configuration screen.
 */
public final class CityRow {
    public String name;
    public String state;
    public String country;
    public String distance;
    public String countryIso;
    public boolean isLocation;
}

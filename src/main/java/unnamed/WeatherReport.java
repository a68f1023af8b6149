/*
 * Plain mutable holder with public fields and no behaviour; callers fill in and read the strings
 * directly.
 */
package unnamed;

/**
 * A morning or evening weather report: the title, the collapsed text and the expanded details,
 * all in simple HTML.
 */
public final class WeatherReport {
    public String title;
    public String text;
    public String details;
}

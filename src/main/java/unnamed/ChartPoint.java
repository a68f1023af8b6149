/*
 * Plain holder of public, mutable fields with no behaviour or checks. Every value is set by the
 * code that builds the point, and unset ints and floats stay 0.
 */
package unnamed;

/**
 * One point of a forecast strip: a day of the 15-day strip or an hour of the 48-hour strip, with
 * its values in the display unit, its colours and its pixel position inside its own cell.
 */
public final class ChartPoint {
    public String isoTime;
    public String label;
    public int labelColor;
    public int highTemp;
    public int highColor;
    public int lowTemp;
    public int lowColor;
    public int temp;
    public int tempColor;
    public int comfort;
    public int precipProb;
    public int precipType;
    public int iconId;
    public float x;
    public float y;
    public float highY;
    public float lowY;
    public float comfortY;
}

/*
 * A plain mutable record of one city's tap span on the wheel, with no logic of its own.
 */
package unnamed;

/**
 * Where a city of the wheel is drawn, in pixels from the wheel's left: a tap between start and
 * end turns the wheel to that city (index). Only the cities drawn are enabled.
 */
public final class SnapRange {
    public double start;
    public double end;
    public int index;
    public boolean enabled;
}

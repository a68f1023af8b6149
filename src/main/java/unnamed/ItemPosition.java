/*
 * A plain mutable holder with no behaviour; callers overwrite its fields in place for each item.
 */
package unnamed;

/**
 * Where an item of the city wheel stands (MiscUtils.fillPosition): whether it shows, its top,
 * bottom and centre in pixels, its size and its alpha.
 */
public final class ItemPosition {
    public boolean visible;
    public int top;
    public int bottom;
    public int position;
    public double size;
    public double alpha;
}

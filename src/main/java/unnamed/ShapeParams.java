/*
 * Plain mutable fields that a builder fills in; every value starts at 0, which means a rectangle
 * with all radii unset.
 */
package unnamed;

/**
 * The shape a GoogleMap builder makes: shape 0 is a rectangle, 1 an oval; corner radii in pixels,
 * 0 meaning cornerRadius applies to that corner.
 */
public final class ShapeParams {
    public int shape;
    public int fillColor;
    public int cornerRadius;
    public int cornerTopLeft;
    public int cornerTopRight;
    public int cornerBottomRight;
    public int cornerBottomLeft;
}

/*
 * CellBase subclass that only forwards its width to the superclass constructor.
 */
package unnamed;

public final class IntBackedCell extends CellBase {

    public IntBackedCell(int width) {
        super(width);
    }
}

/*
 * Mutable int x and y pair; the Reader2 constructor ignores its reader argument.
 */
package unnamed;

public final class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point2(Reader2 reader, int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point2() {
    }
}

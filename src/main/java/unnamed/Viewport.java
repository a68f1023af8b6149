/*
 * Solves for and holds the projective map of the radar view. fromCorners turns four view points
 * and their coordinates into eight linear equations, solves them by Gauss-Jordan elimination with
 * partial pivoting, and fixes the ninth coefficient at 1.
 */
package unnamed;

/**
 * What part of the world the radar map shows: a projective map from the map view's unit square
 * (x, y in 0..1, left to right and top to bottom) to longitude (X) and latitude (Y), stored column
 * by column: X = (v0 x + v3 y + v6) / w, Y = (v1 x + v4 y + v7) / w, w = v2 x + v5 y + v8.
 */
public final class Viewport {
    public final float[] values;

    public Viewport(float[] values) {
        this.values = values;
    }

    /**
     * The map through four view points (ux, uy) and the latitude/longitude seen there; throws
     * IllegalArgumentException when the points do not determine one (three on a line).
     */
    public static Viewport fromCorners(double[] ux, double[] uy, double[] lats, double[] lons) {
        // Column 8 is the right-hand side. Multiplying X out by w with v8 = 1 gives v0 x + v3 y +
        // v6 - lon x v2 - lon y v5 = lon, which is rowX below; latitude works the same way.
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = ux[i];
            double y = uy[i];
            double lon = lons[i];
            double lat = lats[i];
            // Unknowns in order v0, v1, v2, v3, v4, v5, v6, v7 with v8 = 1.
            double[] rowX = a[2 * i];
            rowX[0] = x;
            rowX[3] = y;
            rowX[6] = 1.0d;
            rowX[2] = -lon * x;
            rowX[5] = -lon * y;
            rowX[8] = lon;
            double[] rowY = a[2 * i + 1];
            rowY[1] = x;
            rowY[4] = y;
            rowY[7] = 1.0d;
            rowY[2] = -lat * x;
            rowY[5] = -lat * y;
            rowY[8] = lat;
        }
        // Each column pivots on its largest entry to limit rounding, then is cleared in every
        // other row, leaving the left 8 by 8 part diagonal.
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int row = col + 1; row < 8; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            if (Math.abs(a[pivot][col]) < 1.0e-12) {
                throw new IllegalArgumentException("Degenerate viewport");
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            for (int row = 0; row < 8; row++) {
                if (row == col) {
                    continue;
                }
                double factor = a[row][col] / a[col][col];
                if (factor != 0.0d) {
                    for (int k = col; k < 9; k++) {
                        a[row][k] -= factor * a[col][k];
                    }
                }
            }
        }
        float[] values = new float[9];
        for (int i = 0; i < 8; i++) {
            // Example: (0,0), (1,0), (0,1), (1,1) seen at lon = x, lat = y give v0 = v4 = 1 and
            // all else 0.
            double value = a[i][8] / a[i][i];
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new IllegalArgumentException("Degenerate viewport");
            }
            values[i] = (float) value;
        }
        values[8] = 1.0f;
        return new Viewport(values);
    }
}

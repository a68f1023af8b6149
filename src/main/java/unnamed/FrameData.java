/*
 * Holds one gridded wind field and answers point queries by bilinear sampling. It also offers a
 * static projective mapping from normalized view coordinates to longitude and latitude through a
 * viewport's 3x3 matrix. Both sample and mapPoint write into arrays the caller supplies. The u and
 * v arrays are row-major, so cell (x, y) sits at y * width + x.
 */
package unnamed;

/**
 * One wind field at a time (seconds): east (u) and north (v) speeds in m/s on a global grid of
 * width x height cells, longitude -180..180 left to right and latitude 90..-90 top to bottom.
 */
public final class FrameData {
    public final long time;
    public final int width;
    public final int height;
    public final float[] u;
    public final float[] v;

    public FrameData(long time, int width, int height, float[] u, float[] v) {
        this.time = time;
        this.width = width;
        this.height = height;
        this.u = u;
        this.v = v;
    }

    /** Wind at (longitude, latitude), interpolated between the four nearest cells, into out[0] (u) and out[1] (v). */
    public final void sample(double longitude, double latitude, float[] out) {
        // Shifts longitude into 0..360 and wraps it twice so negative input lands in range: -190
        // gives (-10 % 360 + 360) % 360 = 350.
        double lon = ((longitude + 180.0d) % 360.0d + 360.0d) % 360.0d;
        double gx = lon / 360.0d * width;
        // Clamped to the last row index, so latitudes at or past the poles read the edge rows: 90
        // gives 0, and -90 gives height, which is cut to height - 1.
        double gy = Math.max(0.0d, Math.min(height - 1, (90.0d - latitude) / 180.0d * height));
        int x0 = (int) Math.floor(gx) % width;
        // x1 wraps to column 0, so the last column blends with the first across the seam: with
        // width 360 and lon 359.5, x0 is 359, x1 is 0 and fx is 0.5.
        int x1 = (x0 + 1) % width;
        int y0 = (int) Math.floor(gy);
        // At the bottom row y1 equals y0, so that row blends with itself instead of reading past
        // the grid.
        int y1 = Math.min(height - 1, y0 + 1);
        double fx = gx - Math.floor(gx);
        double fy = gy - y0;
        out[0] = (float) bilinear(u, x0, x1, y0, y1, fx, fy);
        out[1] = (float) bilinear(v, x0, x1, y0, y1, fx, fy);
    }

    private double bilinear(float[] grid, int x0, int x1, int y0, int y1, double fx, double fy) {
        double top = grid[y0 * width + x0] * (1.0d - fx) + grid[y0 * width + x1] * fx;
        double bottom = grid[y1 * width + x0] * (1.0d - fx) + grid[y1 * width + x1] * fx;
        return top * (1.0d - fy) + bottom * fy;
    }

    /**
     * Longitude and latitude seen at the view point (x, y in 0..1), into out; false when the
     * viewport has no usable mapping there.
     */
    public static boolean mapPoint(Viewport viewport, double x, double y, double[] out) {
        if (viewport == null) {
            return false;
        }
        float[] m = viewport.values;
        // The matrix is read column-major: entries 2, 5 and 8 form the homogeneous w row, and
        // 0/3/6 and 1/4/7 form the two output rows.
        double w = m[2] * x + m[5] * y + m[8];
        // A w that is not finite, zero or negative would break or flip the division, so such
        // points give no mapping.
        if (Double.isNaN(w) || Double.isInfinite(w) || w <= 1.0e-6d) {
            return false;
        }
        out[0] = (m[0] * x + m[3] * y + m[6]) / w;
        out[1] = (m[1] * x + m[4] * y + m[7]) / w;
        return true;
    }
}

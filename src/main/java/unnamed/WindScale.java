/*
 * Holds only the threshold table; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/** The Beaufort wind scale. */
public final class WindScale {
    /** Lowest wind speed (m/s) of each Beaufort force 0..12. */
    public static final double[] beaufortThresholds = {
            0.0d, 0.5d, 1.6d, 3.4d, 5.5d, 8.0d, 10.8d, 13.9d, 17.2d, 20.8d, 24.5d, 28.5d, 32.7d
    };

    private WindScale() {
    }
}

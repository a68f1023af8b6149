package unnamed;

/**
 * Sampling of decoded images.
 */
public final class SampleSizeCalculator {

    /**
     * The largest power of two that, dividing both sides of a width x height image, keeps them
     * at or above the requested size; 1 when the image is not larger than requested.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}

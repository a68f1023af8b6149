/*
 * Holds precomputed viewing-condition parameters in the style of CAM16 and builds one shared
 * DEFAULT in a static block. The block takes the white point and matrix from WeatherAppUtils. From
 * them it derives channel sums, a degree of adaptation, per-channel factors, a luminance
 * adaptation factor and compressed white responses, then hands them to the constructor.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nBb;
    public final float nCb;
    public final float surround;
    public final float discountingFactor;
    public final float[] whitePointRgb;
    public final float zFactor;
    public final float fl;
    public final float lightness;

    static {
        float[] whitePoint = WeatherAppUtils.whitePoint;
        float adaptingLuminance = (float) ((WeatherAppUtils.getLabEpsilonScale() * 63.66197723675813d) / 100.0d);
        float[][] rgbToXyzMatrix = WeatherAppUtils.rgbToXyzMatrix;
        // Each sum is one matrix row dotted with the white point; the three results act as
        // divisors and scales below.
        float sum = (rgbToXyzMatrix[0][0] * whitePoint[0]) + (rgbToXyzMatrix[0][1] * whitePoint[1]) + (rgbToXyzMatrix[0][2] * whitePoint[2]);
        float sum2 = (rgbToXyzMatrix[1][0] * whitePoint[0]) + (rgbToXyzMatrix[1][1] * whitePoint[1]) + (rgbToXyzMatrix[1][2] * whitePoint[2]);
        float sum3 = (rgbToXyzMatrix[2][0] * whitePoint[0]) + (rgbToXyzMatrix[2][1] * whitePoint[1]) + (rgbToXyzMatrix[2][2] * whitePoint[2]);
        // Degree of adaptation; for a luminance of 0 it is 1 − e^(−42/92)/3.6 ≈ 0.82. It is
        // clamped to 0…1 next.
        float c = 1.0f - (((float) Math.exp((-(42.0f + adaptingLuminance)) / 92.0f)) * 0.2777778f);
        float f = c * 1.0f;
        if (((double) f) > 1.0d) {
            f = 1.0f;
        } else if (((double) f) < 0.0d) {
            f = 0.0f;
        }
        // Blends full adaptation, 100/sum, with none, 1, by f: for f = 1 and sum = 95 the factor
        // is about 1.053, and for f = 0 it is exactly 1.
        float f2 = ((100.0f / sum) * f) + 1.0f - f;
        float f3 = ((100.0f / sum2) * f) + 1.0f - f;
        float f4 = ((100.0f / sum3) * f) + 1.0f - f;
        float[] fArr = {f2, f3, f4};
        // For L = 1, f5 = 1/6 and pow ≈ 0.00077, so cbrt ≈ 0.00077 + 0.1·0.9985·1.71 ≈ 0.172.
        float f5 = 1.0f / ((adaptingLuminance * 5.0f) + 1.0f);
        float pow = f5 * f5 * f5 * f5;
        float f6 = 1.0f - pow;
        float cbrt = (pow * adaptingLuminance) + (0.1f * f6 * f6 * ((float) Math.cbrt(adaptingLuminance * 5.0d)));
        // For a ratio of 0.2, sqrt becomes 1.48 + 0.447 ≈ 1.93 and pow2 ≈ 0.725/0.725 ≈ 1.0; pow2
        // fills both nBb and nCb.
        float labEpsilonScale = WeatherAppUtils.getLabEpsilonScale() / whitePoint[1];
        float sqrt = 1.48f + ((float) Math.sqrt(labEpsilonScale));
        float pow2 = 0.725f / ((float) Math.pow(labEpsilonScale, 0.2d));
        // White responses are raised to 0.42, then compressed on the following lines by 400x/(x +
        // 27.13).
        float[] fArr2 = {(float) Math.pow(((fArr[0] * cbrt) * sum) / 100.0d, 0.42d), (float) Math.pow(((fArr[1] * cbrt) * sum2) / 100.0d, 0.42d), (float) Math.pow(((fArr[2] * cbrt) * sum3) / 100.0d, 0.42d)};
        float f7 = (fArr2[0] * 400.0f) / (fArr2[0] + 27.13f);
        float f8 = (fArr2[1] * 400.0f) / (fArr2[1] + 27.13f);
        float f9 = (fArr2[2] * 400.0f) / (fArr2[2] + 27.13f);
        float f10 = pow2 * (((f7 * 2.0f) + f8 + (0.05f * f9)) / 1.0f);
        // By argument order, labEpsilonScale lands in adaptingLuminance, f10 in
        // achromaticResponse, cbrt in zFactor, its fourth root in fl and sqrt in lightness.
        DEFAULT = new ViewingConditions(labEpsilonScale, f10, pow2, pow2, 0.69f, 1.0f, fArr, cbrt, (float) Math.pow(cbrt, 0.25d), sqrt);
    }

    /**
     * Stores the arguments unchanged; the array is kept by reference, so later writes to it show
     * through whitePointRgb.
     */
    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        this.adaptingLuminance = f;
        this.achromaticResponse = f2;
        this.nBb = f3;
        this.nCb = f4;
        this.surround = f5;
        this.discountingFactor = f6;
        this.whitePointRgb = fArr;
        this.zFactor = f7;
        this.fl = f8;
        this.lightness = f9;
    }
}

// Stand-in for LevelPlay's LevelPlayAdSize: a banner size in dp.
package com.unity3d.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

public final class LevelPlayAdSize {
    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static LevelPlayAdSize createCustomSize(int width, int height) {
        return new LevelPlayAdSize(width, height);
    }

    /**
     * A banner as wide as asked, 15% of the screen height in the current orientation, held between
     * 50 and 90 dp.
     */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        return new LevelPlayAdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
    }

    public int getHeight() {
        return height;
    }
}

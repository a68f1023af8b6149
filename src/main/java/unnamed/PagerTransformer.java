/*
 * Stateless transform that the pager calls for each page on every scroll. The four public fields
 * are set beforehand; at their defaults, pages neither shrink, fade nor move.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transform of the forecast popups' pagers: a page moving away from the centre shrinks
 * towards minScale and fades towards minAlpha, shifted by offsetX and offsetY (fractions of its
 * size) per page of distance.
 */
public final class PagerTransformer implements ViewPager.PageTransformer {
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float minScale = 1f;
    public float minAlpha = 1f;

    @Override
    public final void transformPage(View page, float position) {
        // Scale and alpha stop changing one page away; for example, position -0.5 with minScale
        // 0.8 gives scale 0.9. Translation keeps growing with distance: along X by sign, and along
        // Y in the same direction for both sides.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - minAlpha) * distance);
        page.setTranslationX(offsetX * page.getWidth() * position);
        page.setTranslationY(offsetY * page.getHeight() * Math.abs(position));
    }
}

/*
 * Holds one of several roles, chosen by the byte kind, with role-specific objects in three untyped
 * slots that each constructor fills in its own way. Kind 23 carries three ten-element long arrays,
 * kind 2 binds a Paint, a Rect and a BarCities view, and kind 19 pairs an AppConfigHolder with a
 * string. drawCity casts the slots to the kind-2 layout, so it works only on instances built for a
 * BarCities view. During drawing it also rewrites the static scale and typeface fields of
 * BarCities, which every bar shares.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.Screens.Items.BarCities;
import app.WeatherApp;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiRoleWrapper {

    public static MultiRoleWrapper instance;

    // Selects which role this instance plays; the meaning of the three slots depends on it.
    public byte kind;

    public Object primary;

    public Object secondary;

    public Object tertiary;


    /**
     * Builds kind 23 as a copy of wg's three long arrays, each copied to length ten, so the two
     * instances do not share arrays. Shorter sources are padded with zeros, and slots that are not
     * long arrays throw ClassCastException.
     */
    public MultiRoleWrapper(MultiRoleWrapper wg) {
        kind = 23;
        primary = Arrays.copyOf((long[]) wg.primary, 10);
        secondary = Arrays.copyOf((long[]) wg.secondary, 10);
        tertiary = Arrays.copyOf((long[]) wg.tertiary, 10);
    }

    /**
     * Sets up the layout drawCity expects: a Paint in primary, a reusable Rect in secondary and
     * the owning view in tertiary.
     */
    public MultiRoleWrapper(BarCities f) {
        kind = 2;
        tertiary = f;
        primary = new Paint();
        secondary = new Rect(0, 0, 1, 1);
    }

    public MultiRoleWrapper(AppConfigHolder d, String e) {
        kind = 19;
        this.primary = d;
        this.secondary = e;
    }

    /**
     * Stores the three objects in slot order under the given kind, with no check that they match
     * what that kind's users cast them to.
     */
    public MultiRoleWrapper(Object o, Object o1, Object o2, byte b) {
        kind = b;
        primary = o;
        secondary = o1;
        tertiary = o2;
    }

    /**
     * Kind 7 shares one immutable empty list in both slots.
     */
    public MultiRoleWrapper(byte b) {
        kind = b;
        // Kinds other than 7, 23 and 27 leave all three slots null.
        switch (b) {
            case 7:
                secondary = primary = Collections.EMPTY_LIST;
                return;
            case 23:
                primary = new long[10];
                secondary = new long[10];
                tertiary = new long[10];
                return;
            case 27:
                primary = new AtomicBoolean(false);
                new ConcurrentHashMap<>();
                secondary = new ConcurrentHashMap<>();
                new ConcurrentHashMap<>();
                tertiary = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * All three slots end up null, whatever the kind and flag passed.
     */
    public MultiRoleWrapper(byte b, boolean empty) {
        kind = b;
        primary = null;
        secondary = null;
        tertiary = null;
    }

    /**
     * The arguments are rotated: the first object goes to tertiary, and the next two move into
     * primary and secondary.
     */
    public MultiRoleWrapper(byte b, Object o, Object o1, Object o2, boolean z) {
        kind = b;
        primary = o1;
        secondary = o2;
        tertiary = o;
    }


    /**
     * Draws one city label centred on a bar: an optional location glyph, the ellipsized name, the
     * country flag and an alert icon, all faded by bar.alpha times fade.
     */
    public void drawCity(Canvas canvas, CityBarItem bar, float fade) {
        try {
            // Nothing is drawn while the activity holds a view with this id. If the lookup throws,
            // the exception is swallowed and drawing goes on.
            if ((RelativeLayout) WeatherApp.activity().findViewById(ResourceIds.getId(WeatherApp.activity(), "run_root")) != null) {
                return;
            }
        } catch (Exception e) {}
        Rect bounds = (Rect) this.secondary;
        Paint paint = (Paint) this.primary;
        Context context = ((BarCities) this.tertiary).getContext();
        CityItem item = WeatherAppUtils.loadCity(context, bar.cityId);
        if (item != null) {
            double scale = bar.scale;
            // For example, bar.alpha 0.8 and fade 1.0 give 204. Values above 255 are clamped.
            int alpha = (int) (bar.alpha * 255.0 * fade);
            if (alpha > 255) {
                alpha = 255;
            }
            BarCities barView = (BarCities) this.tertiary;
            double barHeight;
            if (barView == null) {
                barHeight = 0.0;
            } else {
                barHeight = barView.getHeight();
            }
            // The static scale is shared by all bars and rewritten on every draw. A bar height of
            // 400 gives 2.0, and a bar not laid out yet gives 0, which hides all text.
            BarCities.scale = barHeight / 200.0;
            int halfHeight = (int) barHeight / 2;
            int middle = bar.middle;
            int left = bar.left;
            int right = bar.right;
            // This reduces to right minus half the width, using integer division: left 100 and
            // right 301 give 301 - 100 = 201.
            int center = right - (right - middle + (middle - left)) / 2;
            Paint.Style style = Paint.Style.FILL;
            paint.setStyle(style);
            paint.setColor(-65281);
            int height = halfHeight * 2;
            bounds.set(left, 0, center, height);
            paint.setColor(-65536);
            bounds.set(center, 0, right, height);
            // Text size, baseline and icon sizes all grow with this product. For example, scale 1
            // and a bar height of 400 give textScale 2, so the text is 63 px and, with halfHeight
            // 200, the baseline sits at 356.
            double textScale = scale * BarCities.scale;
            Paint textPaint = new TextPaint(1);
            Paint.Align align = Paint.Align.LEFT;
            textPaint.setTextAlign(align);
            textPaint.setLinearText(true);
            textPaint.setTextSize((float) (textScale * 31.5));
            textPaint.setStyle(style);
            textPaint.setColor(Color.argb(alpha, 255, 255, 255));
            double halfHeightValue = halfHeight;
            int baseline = (int) (78.0 * textScale + halfHeightValue);
            Rect textBounds = new Rect();
            boolean isLocation = WeatherAppUtils.isLocationCity(item);
            String name = item.get_Name(context);
            String state = item.get_State();
            item.get_Country();
            String countryIso = item.get_CountryISO();
            // Under a Russian locale, a region code found for the name and state replaces the
            // city's ISO code when one exists.
            if (WeatherRenderer.isRussianLocale()) {
                WeatherRenderer.getRegionName(context, state, name);
                String overrideIso = WeatherRenderer.getRegionCode(context, name, state);
                if (overrideIso != null) {
                    countryIso = overrideIso;
                }
            }
            if (countryIso != null) {
                countryIso = countryIso.toLowerCase();
            }
            double iconWidth;
            Typeface iconTypeface;
            double iconLeft;
            // Location cities get an "A" glyph in the thin typeface before the name. Its reserved
            // width is the glyph's bounds plus a 12*textScale gap.
            if (isLocation) {
                iconTypeface = FontLoader.getThinTypeface(context);
                textPaint.setTypeface(iconTypeface);
                textPaint.getTextBounds("A", 0, 1, textBounds);
                iconWidth = textScale * 12.0 + textBounds.width();
                iconLeft = textBounds.left;
            } else {
                iconTypeface = null;
                iconLeft = 0.0;
                iconWidth = 0.0;
            }
            Typeface nameTypeface = BarCities.typeface;
            // The name typeface is loaded once and kept in the static field, which the measuring
            // and drawing below read again.
            if (nameTypeface == null) {
                nameTypeface = FontLoader.getCachedTypeface(context, 0);
                BarCities.typeface = nameTypeface;
            }
            textPaint.setTypeface(nameTypeface);
            try {
                // Truncation is measured at the unscaled 31.5 size against 180 units minus the
                // glyph width, so where the name is cut does not depend on bar height. If anything
                // fails here, the full name is kept.
                TextPaint measurePaint = new TextPaint(1);
                measurePaint.setTextAlign(align);
                measurePaint.setLinearText(true);
                measurePaint.setTextSize(31.5F);
                measurePaint.setStyle(style);
                Rect measureBounds = new Rect();
                double measuredIconWidth;
                if (isLocation) {
                    measurePaint.setTypeface(iconTypeface);
                    measurePaint.getTextBounds("A", 0, 1, measureBounds);
                    measuredIconWidth = measureBounds.width() + 12.0;
                } else {
                    measuredIconWidth = 0.0;
                }
                measurePaint.setTypeface(BarCities.typeface);
                name = TextUtils.ellipsize(name, measurePaint, (float) (180.0 - measuredIconWidth), TextUtils.TruncateAt.END).toString();
            } catch (Exception e) {}
            textPaint.getTextBounds(name, 0, name.length(), textBounds);
            double nameWidth = textBounds.width();
            double nameLeft = textBounds.left;
            double centerX = center;
            // The glyph and name are centred together on the bar's centre. Subtracting each
            // bounds' left offset makes the visible ink, not the pen origin, start at textX.
            double textX = centerX - (nameWidth + iconWidth) / 2.0;
            if (isLocation) {
                textPaint.setTypeface(iconTypeface);
                canvas.drawText("A", (float) (textX - iconLeft), baseline, textPaint);
                // The pen moves past the glyph, minus 4*textScale, so the name sits slightly
                // closer than the full reserved width.
                textX = iconWidth - textScale * 4.0 + textX;
            }
            textPaint.setTypeface(BarCities.typeface);
            canvas.drawText(name, (float) (textX - nameLeft), baseline, textPaint);
            try {
                // The flag is a square 124*textScale wide, centred horizontally, with its top
                // 83*textScale above the bar's middle. The alert icon, 50*textScale square, is
                // drawn above and to the right only when a flag loaded and the city reports
                // alerts. Any exception skips the rest of the icons.
                Drawable flag = WeatherRenderer.loadFlagDrawable(context, countryIso, false);
                if (flag != null) {
                    double flagWidth = textScale * 124.0;
                    double halfFlag = flagWidth / 2.0;
                    double flagTop = halfHeightValue - 83.0 * textScale;
                    flag.setAlpha(alpha);
                    flag.setBounds((int) (centerX - halfFlag), (int) flagTop, (int) (halfFlag + centerX), (int) (flagWidth + flagTop));
                    flag.draw(canvas);
                    if (item.check_Alerts()) {
                        Drawable alert = WeatherRenderer.loadFlagDrawable(context, "alert", false);
                        if (alert != null) {
                            double alertSize = textScale * 50.0;
                            double alertLeft = centerX + alertSize - 18.0 * textScale;
                            double alertTop = halfHeightValue - 94.0 * textScale;
                            alert.setAlpha(alpha);
                            alert.setBounds((int) alertLeft, (int) alertTop, (int) (alertLeft + alertSize), (int) (alertSize + alertTop));
                            alert.draw(canvas);
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public String toString() {
        // Every kind falls through to Object's default string.
        switch (this.kind) {
            default:
                return super.toString();
        }
    }


}

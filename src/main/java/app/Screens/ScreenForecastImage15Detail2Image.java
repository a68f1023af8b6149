/*
 * Paints one page of the 15-entry detail. The view's tag holds the page index, and each draw fills
 * the canvas white and then passes the index, the density scale, the context, the canvas and the
 * current city to CoroutineTypeUtils.drawWeatherItem.
 */
package app.Screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import app.Data.CityItem;

import unnamed.BaseView;
import unnamed.CoroutineTypeUtils;
import unnamed.LayoutScaler;
import unnamed.WeatherAppUtils;

public class ScreenForecastImage15Detail2Image extends BaseView {

    public ScreenForecastImage15Detail2Image(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The tag must be an Integer or null; a tag of any other type throws while drawing.
        Integer page = (Integer) getTag();
        Context c = getRootView().getContext();
        float wuScale = LayoutScaler.densityScale;
        CityItem d = WeatherAppUtils.getCurrentCity(c);
        canvas.drawColor(Color.WHITE);
        CoroutineTypeUtils.drawWeatherItem(wuScale, page, c, canvas, d);
    }
}

/*
 * A horizontal scroll view that allows no horizontal overscroll. On every scroll change it clears
 * the arrow setting on two forecast detail screens and releases any pressed arrow that is not the
 * selected one.
 */
package ada.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;

import unnamed.ArrowState;

public class BounceScrollViewHorizontal extends HorizontalScrollView
{
	public final int overscrollX;

	public BounceScrollViewHorizontal(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Zero times the density is always 0, so overScrollBy limits horizontal overscroll to 0 px
		// while vertical limits pass through unchanged.
		this.overscrollX = (int) (0 * metrics.density);
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		ScreenForecastImage15Detail2.setArrow(-1);
		ScreenForecastImage48Detail2.setArrow(-1);


		// A pressed arrow that is not the selected one is released once, then cleared.
		if(ArrowState.pressedName.equalsIgnoreCase(ArrowState.selectedName))
			return;
		ArrowState.setHighlighted(ArrowState.pressedName,false);
		ArrowState.setInteractive(true);
		ArrowState.pressedName = "";
	}

	@Override
	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
	{
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overscrollX, maxOverScrollY, isTouchEvent);
	}
}

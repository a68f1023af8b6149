/*
 * Wraps a ViewPager, its first child, and forwards touches to it so that taps and drags on the
 * container outside the pager still move the pager. The container listens to the pager's page
 * changes. Scroll state decides whether it redraws, and selection can raise the selected page's
 * elevation above its neighbours; both are passed on to an optional SelectListener.
 * onFinishInflate must run before touch handling or overlap updates, since both dereference
 * viewPager.
 */
package ada.Carousel.core;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import debug.DebugLog;

import unnamed.AppFlags;
import unnamed.PageChangeListener;
import unnamed.SelectListener;

public class PagerContainer extends FrameLayout implements PageChangeListener
{
	/**
	 * Half of the container's size, set in onSizeChanged; taps and forwarded events are measured
	 * against it.
	 */
	public final Point center = new Point();
	public final Point lastTouch = new Point();
	public ViewPager viewPager;
	/**
	 * True while the pager is dragging or settling, so onPageScrolled redraws the container only
	 * then.
	 */
	public boolean scrolling = false;
	public SelectListener selectListener;
	public boolean overlapEnabled = false;

	public PagerContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		new Point();
		// Lets children draw outside their bounds, so neighbouring pages can show beside the
		// pager.
		setClipChildren(false);
	}

	public ViewPager getViewPager()
	{
		return viewPager;
	}

	@Override
	public final void onFinishInflate()
	{
		try
		{
			// A missing child, or one that is not a ViewPager, makes this throw; the message is
			// logged and viewPager stays null.
			viewPager = (ViewPager) getChildAt(0);
			viewPager.addOnPageChangeListener(this);
		}
		catch(Exception e)
		{
			DebugLog.log("The root child of PagerContainer must be a ViewPager");
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
		scrolling = (state != ViewPager.SCROLL_STATE_IDLE);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if(selectListener != null)
			selectListener.onScrolled(position,positionOffset);
		if(scrolling)
			invalidate();
	}

	@Override
	public final void onPageSelected(int p)
	{
		if(overlapEnabled)
		{
			// Visits pages from p-2, clamped to 0, up to p+1, and skips indices past the adapter's
			// count. For p=5 that is 3 to 6, and for p=0 it is 0 and 1. Only p gets elevation 8
			// and the rest get 0, so the selected page draws over the others.
			int s = p <= 1 ? 0 : p - 2;
			do
			{
				if(s < viewPager.getAdapter().getCount())
				{
					Object page = viewPager.getAdapter().instantiateItem(viewPager,s);
					if(page instanceof android.app.Fragment)
					{
						android.view.View fragmentView = ((android.app.Fragment) page).getView();
						if(fragmentView != null && s == p)
							ViewCompat.setElevation(fragmentView,8.0f);
						else if(fragmentView != null)
							ViewCompat.setElevation(fragmentView,0.0f);
					}
					else
					{
						// Pages that are not framework Fragments must be ViewGroups, or this cast
						// throws.
						ViewGroup v = (ViewGroup) page;
						if(s == p)
							ViewCompat.setElevation(v,8.0f);
						else
							ViewCompat.setElevation(v,0.0f);
					}
				}
				s++;
			}
			while(s < p + 2);
		}
		if(selectListener != null)
			selectListener.onSelected(p);
	}


	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		center.x = w/2;
		center.y = h/2;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if(AppFlags.touchLocked || AppFlags.touchDisabled)
			return true;

		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastTouch.x = (int) event.getX();
				lastTouch.y = (int) event.getY();
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				float dX = event.getX() - lastTouch.x;
				float dY = event.getY() - lastTouch.y;
				// Movement under 10 px on both axes counts as a tap, and its page is worked out in
				// pager widths from the down point's distance to the center. With center.x=540,
				// w=400 and current item 3, a tap at x=100 gives px=440 and 3-(440-200)/400=2.4,
				// truncated to 2. A tap at x=900 gives 3.4, truncated to 3, then incremented to 4.
				// A tap at the center keeps 3.
				if(Math.abs(dX)<10 && Math.abs(dY) < 10)
				{
					float px = center.x - lastTouch.x;
					int i = viewPager.getCurrentItem();
					int w = viewPager.getWidth();
					boolean left = px > 0;
					if(left)
					{
						i = (int)(i - (px - w/2)/w);
					}
					else
					{
						i = (int)(i + -(px + w/2)/w);
						i++;
					}
					viewPager.setCurrentItem(i,true);
					if(selectListener != null)
						selectListener.onTap();
					// The tap's up event reaches the pager without the offset applied below.
					return viewPager.dispatchTouchEvent(event);
				}
				else
				{
					// After a swipe, the up point becomes lastTouch, and control falls through to
					// the offset step.
					lastTouch.x = (int) event.getX();
					lastTouch.y = (int) event.getY();
				}
			case MotionEvent.ACTION_MOVE:
				break;

			case MotionEvent.ACTION_CANCEL:
			default:
		}
		// Shifts the event so lastTouch lands on the container center. During a drag lastTouch is
		// the down point, so the pager sees the gesture start at the center and keeps its relative
		// movement.
		event.offsetLocation(center.x - lastTouch.x, center.y - lastTouch.y);
		return viewPager.dispatchTouchEvent(event);
	}

	public void setOverlapEnabled(boolean enable)
	{
		overlapEnabled = enable;
	}

	public void setSelectListener(SelectListener s)
	{
		selectListener = s;
	}
}

/*
 * Drives the home screen's expandable detail panel and the share card above the bar.
 * positionAboveBar looks up child views by resource id, stores them in public fields, lays them
 * out through layoutDetailed, and then sets the panel's starting position and content. The static
 * helpers do not take an instance; each finds one again through get(), so they act on whatever
 * screen_home view the current activity holds. The panel position is a single pixel value clamped
 * between a closed offset of 108 dp and that offset plus the 149 dp panel height.
 */
package app.Screens;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.RootActivity;
import app.Screens.Items.BarInfo;
import app.Screens.Items.BarInfoDownImage;
import app.WeatherApp;

import java.lang.ref.WeakReference;

import unnamed.ShareAnimationListener;
import unnamed.WidgetUtils;
import unnamed.HomeUpdateWidget;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.AdPlacementState;
import unnamed.SettingsStore;
import unnamed.LayoutScaler;
import unnamed.DetailedAnimationListener;
import unnamed.TouchHandler;
import unnamed.ValueUpdateListener;
import unnamed.WidgetHelper3;

public class ScreenHome extends AnimatedOverlay {
	
	/**
	 * setInfo clears this when it redraws with applyImage set, and setUpdateTextProgress sets it
	 * directly. It is static, so every instance shares it.
	 */
	public static boolean isUpdatingText = false;
	
	/**
	 * Built with its enabled flag false. positionAboveBar attaches this same handler to both the
	 * root detail button and the touch zone.
	 */
	public final TouchHandler touchListener;
	public HomeUpdateWidget share_card = null;
	public RelativeLayout bar_info_down_layout = null;
	public BarInfoDownImage bar_info_down_image = null;

	/**
	 * Holds the share card created in positionAboveBar without keeping it alive. Each call
	 * replaces it.
	 */
	public static WeakReference share_card_ref = null;
	
	public ScreenHome(Context context, AttributeSet attrs){
		super(context, attrs);
		final TouchHandler handler = new TouchHandler();
		handler.enabled = false;
		touchListener = handler;
	}
	
	/**
	 * Steps run in a fixed order because later steps dereference earlier findViewById results. An
	 * exception or OutOfMemoryError part way through is swallowed and leaves the remaining fields
	 * null.
	 */
	@Override
	public final void positionAboveBar() {
		
		final TouchHandler touchListener = this.touchListener;
		
		// The GL view resume sits in its own try, so a failure there does not stop the layout
		// setup.
		try {
			if(WidgetUtils.glView != null) {
				WidgetUtils.glView.onResume();
			}
		}
		catch (Exception ex) {
		}
		catch (OutOfMemoryError er) {
		}
		
	try {
		
		final float ratio = LayoutScaler.densityScale;
		
		bar_info_down_layout = (RelativeLayout) this.findViewById(
				ResourceIds.id("bar_info_down_all") );
		final RelativeLayout share_view = (RelativeLayout) bar_info_down_layout
			.findViewById(ResourceIds.id("share_root") );

		share_card = new HomeUpdateWidget(
				share_view,
				ratio,
				false);
		
		share_card_ref = new WeakReference(share_card);
		
		bar_info_down_image = (BarInfoDownImage) bar_info_down_layout.findViewById( ResourceIds.id("image") );

		try {
			if(share_card_ref != null) {
				HomeUpdateWidget share_card = (HomeUpdateWidget) share_card_ref.get();
				if(share_card!=null){
					share_card.applyAnimationState();
				}
			}
		} catch (Exception ex) {
		}

		try {
			/* slide out the share card kept by BarInfo */
			if (BarInfo.shareRef != null) {
				HomeUpdateWidget old_share_card = (HomeUpdateWidget) BarInfo.shareRef.get();
				if (old_share_card != null) {
					Animation slideOut = AnimationUtils.loadAnimation(WeatherApp.activity(), ResourceIds.animationId("animation_share_out") );

					slideOut.setAnimationListener(new ShareAnimationListener(old_share_card, false) );

					old_share_card.shareImage.startAnimation(slideOut);
				}
			}
		} catch (Exception ex) {
		}
		
		// Both typefaces are loaded ahead of drawContent, which asks for index 0 for labels and
		// description and index 1 for values.
		FontLoader.loadTypeface(WeatherApp.activity(), 0 );
		FontLoader.loadTypeface(WeatherApp.activity(), 1 );

		// This button comes from the activity, not from this view. It is brought to the front so
		// it stays above its siblings for touches.
		detailedRootButton = (ImageButton) WeatherApp.activity().findViewById(
				ResourceIds.id("button_detailed_root"));

		detailedButton = (ImageButton) this.findViewById(
				ResourceIds.id("button_detailed_image"));

		detailedRootButton.bringToFront();
		detailedRootButton.setOnTouchListener(touchListener);
		
		detailedLayout = (RelativeLayout) this.findViewById(
				ResourceIds.id("rdHomeDetailed") );

		detailedImage = (ScreenHomeImage) detailedLayout
				.findViewById( ResourceIds.id("image") );

		detailedContainer = (RelativeLayout) detailedLayout
				.findViewById( ResourceIds.id("container") );
		
		// Must run after all five detailed fields are assigned, because layoutDetailed
		// dereferences each of them.
		layoutDetailed(this);
		
		final RelativeLayout touch_zone = (RelativeLayout) this.findViewById(
				ResourceIds.id("dhl_touch_zone") );

		touch_zone.setOnTouchListener(touchListener);
		
		final RelativeLayout homeScreen = (RelativeLayout) this.findViewById(
				ResourceIds.id("screen_home") );

		
		// Same range as moveDetailed. When AdPlacementState.homeDetail is set, the panel starts fully
		// open and the button is gone.
		final float hideMin = LayoutScaler.dpToPx(108f);
		final float hideMax = LayoutScaler.dpToPx(149f) + hideMin;
		
		// Suppose min is 216 px and max is 514 px. With homeDetail set, the button margin goes to
		// 514, which gives ratio 0 and hides it. Otherwise the margin sits at 216 with full alpha
		// and the panel content has alpha 0.
		if(AdPlacementState.homeDetail) {
			moveDetailed(hideMax, true);
			detailedButton.setVisibility(View.GONE );
		} else {
			moveDetailed(hideMin, true);
			detailedButton.setVisibility(View.VISIBLE );
		}
		
		// Goes through get(), so it reaches this instance only when this is the screen_home view
		// inside fragment_all_bg.
		setInfo(true );
		
	synchronized(ScreenHome.class) {
		final ScreenHome test = get();
		if (test == null) return;
	}

	} catch (OutOfMemoryError er) {
	} catch (Exception ex) {
		ex.getMessage();
    }
		
	}
	
	public RelativeLayout detailedLayout = null;
	public ScreenHomeImage detailedImage = null;
	public RelativeLayout detailedContainer = null;
	public ImageButton detailedButton = null;
	public ImageButton detailedRootButton = null;
			
	/**
	 * Finds fragment_all_bg in the current activity, then screen_home inside it. Returns null when
	 * the activity or either view is missing, or when a lookup or cast throws.
	 */
	public static ScreenHome get() {
		try{

			Activity act = WeatherApp.activity();
			if(act == null) return null;
			View v = (RelativeLayout) act.findViewById( ResourceIds.id("fragment_all_bg") );
			if(v==null) return null;
			ScreenHome screenHome = (ScreenHome) v
				.findViewById(ResourceIds.id("screen_home") );

			if(screenHome == null) return null;
			else return screenHome;
		}
		catch (Exception ex) {
		}
		catch (OutOfMemoryError er) {
		}
		return null;
	}
	
	/**
	 * Sets the button's bottom margin to the closed offset of 108 dp and the container height to
	 * 149 dp. These match the min and range that moveDetailed uses.
	 */
	public static void layoutDetailed(final ScreenHome s) {
		s.detailedButton.setPadding( LayoutScaler.dpToPx(10f),
				LayoutScaler.dpToPx(9.2f),
				LayoutScaler.dpToPx(10f),
				0 );

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
			s.detailedRootButton.getLayoutParams();
		s.detailedRootButton.setLayoutParams(params);

		RelativeLayout.LayoutParams paramsI = (RelativeLayout.LayoutParams)
			s.detailedButton.getLayoutParams();
		RelativeLayout.LayoutParams paramsB = (RelativeLayout.LayoutParams)
			s.detailedRootButton.getLayoutParams();
		RelativeLayout.LayoutParams paramsImage = (RelativeLayout.LayoutParams) 
			s.detailedContainer.getLayoutParams(); 

		RelativeLayout.LayoutParams paramsL = (RelativeLayout.LayoutParams)
			s.detailedLayout.getLayoutParams();

		paramsI.width = LayoutScaler.dpToPx(54f);
		paramsI.height = LayoutScaler.dpToPx(80f);
		
		// animation margin offset
		paramsI.bottomMargin = LayoutScaler.dpToPx(108f); // hide view offset from bottom
		
		s.detailedButton.setLayoutParams(paramsI);

		paramsImage.height = LayoutScaler.dpToPx(149f);
		s.detailedContainer.setLayoutParams(paramsImage);
	}
	
	/**
	 * Hides the activity's root detail button first, ignoring a failed lookup, then passes the
	 * screen and the caller's animate flag to AnimatedOverlay.hide.
	 */
	public static void hideDetailed(boolean animate){
		final ScreenHome home = ScreenHome.get();
		if (home == null) return;

		try {
		/* hide the root button too */
		final ImageButton button = (ImageButton) WeatherApp.activity().findViewById(ResourceIds.id("button_detailed_root" ));

		button.setVisibility(View.GONE);
		} catch(Exception e){
			
		}
		
		ResourceIds.getLayoutId("screen_home");
		AnimatedOverlay.hide( 2, null, home, true, animate);
	}
	
	/**
	 * Derives everything from one clamped pixel offset: both buttons' bottom margins, the panel
	 * height and the image's negative margin. Returns the container alpha, or 1 when the screen or
	 * its views are missing or a step throws.
	 */
	public static float moveDetailed(float value, boolean applyAlpha){
		try {
			final ScreenHome s = ScreenHome.get();
			if(s==null || s.detailedButton == null || s.detailedLayout == null) return 1f;
			
			float ratio = 1f;
			
			float min = LayoutScaler.dpToPx(108f); // hide view offset from bottom
			float max = LayoutScaler.dpToPx(149f) + min;
			
			final ImageButton o = s.detailedButton;
			android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) o.getLayoutParams();
	
			// Clamping also records on WidgetHelper3 which end was reached: scaleB at the closed
			// end, scaleA at the open end.
			if(value < min) {
				value = min;

				WidgetHelper3.volatileScaleB = WidgetHelper3.scaleB;
			}
			if(value > max) {
				value = max;

				WidgetHelper3.volatileScaleB = WidgetHelper3.scaleA;
			}

			// With min 216 and max 514, a value of 365 gives ratio 1 - 149/298 = 0.5. The button
			// therefore fades as the panel opens and turns invisible once ratio drops below 0.1.
			if(applyAlpha){
				ratio = 1f - (value-min)/(max-min);
				o.setAlpha(ratio);
				if (ratio < 0.1) o.setVisibility( View.INVISIBLE);
				else o.setVisibility( View.VISIBLE);
			}

			// Container alpha is the cube of the open fraction, so 0.5 open gives 0.125. When
			// applyAlpha is false, ratio stays 1 and the container alpha is 0.
			final float inverse = 1f - ratio;
			ratio = inverse * inverse * inverse;
			
			((View)s.detailedContainer.getParent()).setAlpha(ratio);
			((View)s.detailedContainer.getParent()).requestLayout();

			// animation margin offset
			lp.bottomMargin = (int) value;
			o.setLayoutParams(lp);
			o.requestLayout();
			
			// button_detailed_root
			final ImageView button_root = (ImageView) WeatherApp.activity().findViewById(ResourceIds.id("button_detailed_root"));
			RelativeLayout.LayoutParams lp_button_root = (RelativeLayout.LayoutParams) button_root.getLayoutParams();
			// The root touch button copies the visible button's margin so that touches land where
			// the button is drawn.
			lp_button_root.bottomMargin = lp.bottomMargin;
			
			button_root.setLayoutParams(lp_button_root);
			button_root.requestLayout();

			final RelativeLayout o2 = s.detailedLayout;
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) o2.getLayoutParams();
			// The panel height grows from 0 at the closed end to the full range at the open end.
			lp2.height = (int) (value - min);
			lp2.bottomMargin = LayoutScaler.dpToPx(65.5f) + LayoutScaler.dpToPx(64f); // animation margin offset
			
			o2.setLayoutParams(lp2);
			o2.requestLayout();
	
			// bottom margin for animating image inside like a parallax
			RelativeLayout.LayoutParams LayoutParamsImage = (RelativeLayout.LayoutParams) 
				s.detailedImage.getLayoutParams(); 
			
			// With max 514 and value 365, the image margin is -(514 - 149) = -365. It shrinks
			// toward -min as the panel opens.
			LayoutParamsImage.bottomMargin = (-1)*(int)(max-(value-min)); 
			s.detailedImage.setLayoutParams(LayoutParamsImage);
				
			return ratio;
		} catch(Exception e){
			
		}
		return 1;
	}
	
	//  ---------- animation

	public static void animateDetailed(float value, boolean inactivePortion, final boolean doToBottom){
		
		// Starts one of two animators from the clamped value. The opening one carries
		// DetailedAnimationListener tag 0 and ValueUpdateListener tag 14; the closing one carries
		// tags 1 and 15.
		try {
			final ScreenHome s = ScreenHome.get();
			if(s == null || s.detailedButton == null || s.detailedLayout == null) return;
			
			float min = LayoutScaler.dpToPx(108f); // hide view offset from bottom
			float max = LayoutScaler.dpToPx(149f) + min;
			
			int duration = 100;
			
			if(value < min) value = min;
			if(value > max) value = max;
			
			ValueAnimator animator = ValueAnimator.ofInt((int)value, (int)max);
			
			animator.addListener(new DetailedAnimationListener(s, (byte) 0));

			animator.addUpdateListener(new ValueUpdateListener((byte) 14));
	
			ValueAnimator animatorInactive = ValueAnimator.ofInt((int)value, (int)min);
				
			// With inactivePortion set, the closing run always starts from the open end and lasts
			// 200 ms instead of 100, whatever the current value.
			if(inactivePortion) {
				animatorInactive = ValueAnimator.ofInt((int)max, (int)min);
				duration = 200;
			}

		    animatorInactive.addListener(new DetailedAnimationListener(s, (byte) 1));

		    animatorInactive.addUpdateListener(new ValueUpdateListener((byte) 15));
			
			// Opens when less than half the range remains or doToBottom is set. With min 216 and
			// max 514 the half range is 149, so 400 (114 left) opens and 300 (214 left) closes.
			if((max - value) < ((max-min)/2) || doToBottom) {
				animator.setDuration(SettingsStore.selectIfAnimating(duration));
				animator.start();
			}
			else {
				animatorInactive.setDuration(SettingsStore.selectIfAnimating(duration));
				animatorInactive.start();
			}
		} catch (Exception e) {
			
		}
	}
			
	///////////////// update info
	
	public static void setInfo(boolean applyImage) {

		final ScreenHome s = get();
		if(s == null) return;
		if(WeatherApp.activity() == null) return;

		if(applyImage)
			if(isUpdatingText) {
				isUpdatingText = false;
			}
		
		// for update of detailed info
		final int w = ScreenHomeImage.imageWidth;
		// Redraws in place onto the bitmap the detail image already shows, so that bitmap from
		// onAttachedToWindow must exist. Any failure leaves the old pixels.
		try {
			final BitmapDrawable drawable = (BitmapDrawable) s.detailedImage.getDrawable();
			final Bitmap bitmap = drawable.getBitmap();
			final Canvas c = new Canvas(bitmap);
			ScreenHomeImage.loadData();
			ScreenHomeImage.drawContent(c);
		}
		catch (Exception ex) {
		}
		
		// Only with applyImage are the lower bar image relaid out, the BarInfo image invalidated
		// and the current city fetched again. Each failure is swallowed.
		if(applyImage) {
			try{
				s.bar_info_down_image.requestLayout();
			} catch(NullPointerException ex) {
			}
		
			try {
				BarInfo.invalidateImage();
				if (get() != null) {
					final RootActivity activity = WeatherApp.activity();
					if(activity != null) {
						WeatherAppUtils.getCurrentCity(activity);
					}
				}
			} catch( OutOfMemoryError som) {
			} catch( Exception ex) {
			}
		}
	
	}
	
	public static void setUpdateTextProgress(boolean b) {
		// setInfo(true) clears this flag again.
		isUpdatingText = b;
		
		synchronized (ScreenHome.class) {
		if (get() != null) {
			return;
		}
		}
	}
	
}

/*
 * Controls the info bar at the top of the home screen and the views that move with it. applyOffset
 * takes two fractions: the first is applied as alpha to the bar and its dependent views, and the
 * second slides them up by that share of the bar height. setInfo either applies the info at once
 * or, on request, restarts the shared 150 ms hideAnimator with end and update handlers attached;
 * ConnectivityUtils.infoUpdating marks such an update. positionAboveBar builds the share card
 * found next to the bar and publishes it through shareRef.
 */
package app.Screens.Items;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.Screens.AnimatedOverlay;
import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenHome;
import app.WeatherApp;

import java.lang.ref.WeakReference;

import unnamed.AdPlacementState;
import unnamed.AnimationEndHandler;
import unnamed.AnimatorUpdateHandler;
import unnamed.AudioPlayer;
import unnamed.ConnectivityUtils;
import unnamed.HomeUpdateWidget;
import unnamed.LayoutScaler;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.UiTaskRunner;
import unnamed.WeatherRenderer;
import unnamed.WidgetHelper;

public class BarInfo extends AnimatedOverlay {
  public BarInfoImage infoImage = null;
  
  /**
   * Weak reference to the share card created in positionAboveBar, so holding it does not keep the
   * card alive.
   */
  public static WeakReference<HomeUpdateWidget> shareRef = null;
  
  public static BarInfo get() {
    try {
      Activity activity = WeatherApp.activity();
      if (activity == null)
        return null; 
      RelativeLayout relativeLayout = (RelativeLayout)activity.findViewById(ResourceIds.getId("container"));
      if (relativeLayout == null)
        return null; 
      return (BarInfo)relativeLayout.findViewById(ResourceIds.getId("bar_info"));
    } catch (Exception exception) {
      return null;
    } catch (OutOfMemoryError outOfMemoryError) {
      return null;
    } 
  }
  
  public BarInfo(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }
    /**
     * Shared static animators running 1 to 0 and 0 to 1; setInfo refuses to start while either is
     * running.
     */
    public static volatile ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
    public static volatile ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public HomeUpdateWidget shareController = null;

  /**
   * Values of the first argument under 0.1 snap to fully transparent. barHeight falls back to 200
   * when the bar is absent, so the forecast panels and home views still move. Example: a bar
   * height of 150 and a slide of 0.5 give a top margin of -75, with half the bar above its
   * position.
   */
  public static void applyOffset(float offset, float alpha) {
    if (offset < 0.1F)
      offset = 0.0F; 
    WeatherRenderer.getTopInset();
    float barHeight = 200.0F;
    BarInfo bar = get();
    if (bar != null) {
        barHeight = bar.getHeight();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)bar.getLayoutParams();
        int j = (int) (alpha * barHeight);
        layoutParams1.topMargin = -j + 0;
        bar.setAlpha(offset);
        bar.requestLayout();
    }

      // Both forecast panels, chosen by the true and false flag, follow the same values.
      ScreenForecast.setPanelMargins(offset, alpha, barHeight, true);
      ScreenForecast.setPanelMargins(offset, alpha, barHeight, false);
    ScreenHome screenHome = ScreenHome.get();
    if (screenHome != null) {
      if (screenHome.bar_info_down_layout != null) {
        RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams)screenHome.bar_info_down_layout.getLayoutParams();
        int j = BarInfoDownImage.barHeight;
        // The lower bar starts at BarInfoDownImage.barHeight plus the top inset less 80 scaled
        // units, then rises by the same share of barHeight as the main bar.
        int k = (int)(WeatherRenderer.getTopInset() - BarInfoDownImage.scale * 80.0F);
        j += k;
        int l = (int)(barHeight * alpha);
        downParams.topMargin = j - l;
        screenHome.bar_info_down_layout.setAlpha(offset);
        screenHome.bar_info_down_layout.requestLayout();
      } 
      if (screenHome.detailedContainer != null) {
        // Moves the detailed panel between 108 dp + 149 dp when the slide is 0 and 108 dp when it
        // is 1, but only if AdPlacementState.homeDetail is set.
        int i1 = LayoutScaler.dpToPx(108.0F);
        int j = i1;
        int k = LayoutScaler.dpToPx(149.0F);
        k = j + k;
        if (AdPlacementState.homeDetail)
            ScreenHome.moveDetailed((float)k - (k - j) * alpha, false);
        // Fading is applied to the container's parent, so the whole detailed panel fades even when
        // homeDetail is off.
        View view = (View)screenHome.detailedContainer.getParent();
        view.setAlpha(offset);
        view.requestLayout();
      } 
    } 
    // The 15 and 48 detail screens only fade; their position is left alone.
    ScreenForecastImage15Detail2 f15d = ScreenForecastImage15Detail2.get();
    if (f15d != null) {
      f15d.setAlpha(offset);
      f15d.requestLayout();
    } 
    ScreenForecastImage48Detail2 f48d = ScreenForecastImage48Detail2.get();
    if (f48d != null) {
      f48d.setAlpha(offset);
      f48d.requestLayout();
    } 
  }
    /**
     * An existing bar just gets setInfo(false); otherwise the bar is inflated into "container"
     * with a UiTaskRunner.
     */
    public static void show(boolean paramBoolean) {
        if (get() != null) {
            setInfo(false);
            return;
        }
        AnimatedOverlay.show(1, ResourceIds.getLayoutId("bar_info"), ResourceIds.getId("container"), new UiTaskRunner((byte) 0), false, paramBoolean);
    }

    /**
     * Synchronized on the class; does nothing when the bar is not inflated.
     */
    public static synchronized void invalidateImage() {
        BarInfo bar = get();
        if (bar == null)
            return;
        bar.infoImage.invalidate();
    }

    /**
     * Returns at once while either animator runs, so a call during a transition is dropped. With
     * false, the bar image is laid out again, the home info is set, and the forecast refresh
     * starts when animation is not supported; infoUpdating is cleared before returning. With true,
     * a click plays and hideAnimator restarts with fresh handlers, leaving infoUpdating set.
     */
    public static void setInfo(boolean paramBoolean) {
        if (hideAnimator.isRunning() || showAnimator.isRunning())
            return;
        boolean animationSupported = WidgetHelper.isAnimationSupported();
        ConnectivityUtils.infoUpdating = true;
        // Listeners from an earlier run are removed so they cannot fire for this one.
        hideAnimator.removeAllListeners();
        hideAnimator.removeAllUpdateListeners();
        showAnimator.removeAllListeners();
        showAnimator.removeAllUpdateListeners();
        if (hideAnimator.isRunning())
            hideAnimator.cancel();
        if (showAnimator.isRunning())
            showAnimator.cancel();
        if (!paramBoolean) {
            BarInfo bar = get();
            if (bar != null)
                bar.infoImage.requestLayout();
            ScreenHome.setInfo(true);
            if (!animationSupported)
                ScreenForecast.startRefresh();
            ConnectivityUtils.infoUpdating = false;
            return;
        }
        AudioPlayer.playClickSound();
        hideAnimator.removeAllListeners();
        hideAnimator.removeAllUpdateListeners();
        showAnimator.removeAllListeners();
        showAnimator.removeAllUpdateListeners();
        hideAnimator.addListener(new AnimationEndHandler((byte)1));
        hideAnimator.addUpdateListener(new AnimatorUpdateHandler((byte)1));
        // The duration goes through SettingsStore.selectIfAnimating with a base of 150 ms.
        hideAnimator.setDuration(SettingsStore.selectIfAnimating(150L));
        hideAnimator.start();
    }

  /**
   * Runs after inflation. It caches the image view, builds the share card controller from the
   * sibling "share_root" using the density scale, resets the bar's margins to zero and shows the
   * info without animation. Any exception or out-of-memory error is swallowed; if one occurs
   * before the end, infoUpdating keeps its earlier value.
   */
  @Override
  public final void positionAboveBar() {
    try {
      this.infoImage = (BarInfoImage)findViewById(ResourceIds.getId("image"));
      float f1 =  LayoutScaler.densityScale;
        RelativeLayout relativeLayout = (RelativeLayout)getParent();
        View v = relativeLayout.findViewById(ResourceIds.getId("share_root"));
        this.shareController = new HomeUpdateWidget((RelativeLayout) v, f1, true);
        shareRef = new WeakReference<>(this.shareController);
        View bar = get();
        if (bar != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            int k = 0;
            params.setMargins(0, k, 0, k);
             setInfo(false);
        }
        ConnectivityUtils.infoUpdating = false;
    } catch (Exception | OutOfMemoryError e) {
    }
  }
}

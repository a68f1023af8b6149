/*
 * Runs one fixed follow-up step when an animation ends, chosen by the type byte given at
 * construction. Several steps chain into further animations: type 1 rewires BarInfo's show
 * animator to end with type 0, types 4 and 6 start ScreenCities.fadeInAnimator, and types 8 and 10
 * start a short value animation driven by update handlers 9 and 11. Other steps clear shared busy,
 * pending or animating flags on screen and connectivity classes, so those flags stay set until the
 * matching animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.Screens.AnimatedOverlay;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenHome;

public final class AnimationEndHandler extends AnimatorListenerAdapter {
    /**
     * Selects the branch in onAnimationEnd; values without a case, such as 7, fall to the default
     * branch that only calls the superclass.
     */
    public final byte type;
    public AnimationEndHandler(byte type) {
        super();
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0: {
                ScreenForecast.startRefresh();
                ConnectivityUtils.forecastBusy = false;
                super.onAnimationEnd(animation);
                break;
            }
            // Swaps BarInfo from its hide phase to its show phase: listeners are removed from both
            // animators first so earlier handlers do not fire again, then the show animator gets
            // update type 0 and end type 0, so finishing the show restarts the forecast refresh
            // and clears forecastBusy.
            case 1: {
                // Any Exception or OutOfMemoryError in this sequence is swallowed, and the steps
                // after the failing one are not run.
                try {
                    BarInfo.hideAnimator.removeAllListeners();
                    BarInfo.hideAnimator.removeAllUpdateListeners();
                    BarInfo.showAnimator.removeAllListeners();
                    BarInfo.showAnimator.removeAllUpdateListeners();
                    BarInfo.showAnimator.addUpdateListener(new AnimatorUpdateHandler((byte) 0));
                    BarInfo.showAnimator.addListener(new AnimationEndHandler((byte) 0));
                    BarInfo.applyOffset(0.0f, 0.125f);
                    super.onAnimationEnd(animation);
                    BarInfo info = BarInfo.get();
                    if (info != null) {
                        info.infoImage.requestLayout();
                    }
                    ScreenHome.setInfo(true);
                    ChartData.refresh();
                    BarInfo.showAnimator.setDuration(SettingsStore.selectIfAnimating(150L));
                    BarInfo.showAnimator.start();
                } catch (Exception | OutOfMemoryError ignored) {
                }
                break;
            }
            case 2: {
                WidgetHelper3.buttonBg.setOnClickListener(new ButtonActionListener((byte) 6));
                break;
            }
            case 3: {
                // The decrement is done while holding the AnimatedOverlay class lock, so it is
                // serialized with other code that synchronizes on that class.
                synchronized (AnimatedOverlay.class) {
                    AnimatedOverlay.animationCounter.decrementAndGet();
                }
                break;
            }
            // Switches ScreenCities into search mode: list views are hidden, search views are made
            // visible at zero alpha so the fade-in started below can raise them, and the city
            // items are cleared.
            case 4: {
                ScreenCities s = ScreenCities.get();
                if (s != null) {
                    s.barButtons.setVisibility(View.GONE);
                    s.updateBar.setVisibility(View.GONE);
                    s.citiesList.setVisibility(View.GONE);
                    s.searchListView.setVisibility(View.VISIBLE);
                    s.searchListView.setAlpha(0.0f);
                    s.searchListView.requestLayout();
                    s.searchBar.setVisibility(View.VISIBLE);
                    s.searchBar.setAlpha(0.0f);
                    s.searchBar.requestLayout();
                    s.mapBackground.setVisibility(View.VISIBLE);
                    s.mapBackground.setAlpha(0.0f);
                    s.mapBackground.requestLayout();
                    ScreenCities.cityItems.clear();
                    ScreenCities.setInfo(true);
                }
                // The shared BarButtons view is hidden even when no ScreenCities instance exists.
                View barButtons = BarButtons.get();
                if (barButtons != null) {
                    barButtons.setVisibility(View.GONE);
                }
                ScreenCities.fadeInAnimator.start();
                break;
            }
            // Finishes the cities transition by restoring full alpha, handing the now-empty
            // cityItems list to each non-null helper and refreshing it, reporting the CITIES ad
            // state, and only then clearing ScreenCities.animating.
            case 5: {
                super.onAnimationEnd(animation);
                ScreenCities cities = ScreenCities.get();
                if (cities != null) {
                    cities.barButtons.setAlpha(1f);
                    cities.barButtons.requestLayout();
                    cities.updateBar.setAlpha(1f);
                    cities.updateBar.requestLayout();
                    cities.searchListView.setAlpha(1f);
                    cities.searchListView.requestLayout();
                    ScreenCities.cityItems.clear();
                    WeatherListener primaryHelper = cities.primaryHelper;
                    if (primaryHelper != null) {
                        primaryHelper.setItems(ScreenCities.cityItems);
                        cities.primaryHelper.refresh();
                    }
                    WeatherListener secondaryHelper = cities.secondaryHelper;
                    if (secondaryHelper != null) {
                        secondaryHelper.setItems(ScreenCities.cityItems);
                        cities.secondaryHelper.refresh();
                    }
                }
                AdManager.onAdStateChanged(AdPlacementState.CITIES);
                ScreenCities.animating = false;
                break;
            }
            // Leaves search mode by hiding the search views before the same fade-in animator runs.
            case 6: {
                ScreenCities s = ScreenCities.get();
                if (s != null) {
                    s.searchListView.setVisibility(View.GONE);
                    s.searchBar.setVisibility(View.GONE);
                    s.mapBackground.setVisibility(View.GONE);
                    ScreenCities.setInfo(true);
                }
                ScreenCities.fadeInAnimator.start();
                break;
            }

            // Locks the arrow and jumps the pager to lastPage without smooth scrolling, then plays
            // a 0-to-1 animation whose progress goes to update handler 9.
            case 8: {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                ScreenForecastImage15Detail2.arrowLocked = true;
                ScreenForecastImage15Detail2.pager.setCurrentItem(ScreenForecastImage15Detail2.lastPage, false);
                valueAnimator.addUpdateListener(new AnimatorUpdateHandler((byte) 9));
                valueAnimator.setDuration(SettingsStore.selectIfAnimating(150L));
                valueAnimator.start();
                break;
            }

            // Releases the image15 busy flag and the forecast pending flag.
            case 9: {
                super.onAnimationEnd(animation);
                ScreenForecast.pending = false;
                ConnectivityUtils.image15Busy = false;
                break;
            }

            // Same as type 8 for the 48 detail screen, jumping to defaultPosition and driving
            // update handler 11.
            case 10: {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                ScreenForecastImage48Detail2.arrowLocked = true;
                ScreenForecastImage48Detail2.pager.setCurrentItem(ScreenForecastImage48Detail2.defaultPosition, false);
                valueAnimator.addUpdateListener(new AnimatorUpdateHandler((byte) 11));
                valueAnimator.setDuration(SettingsStore.selectIfAnimating(150L));
                valueAnimator.start();
                break;
            }

            // Releases the image48 busy flag and the forecast pending flag.
            case 11: {
                super.onAnimationEnd(animation);
                ConnectivityUtils.image48Busy = false;
                ScreenForecast.pending = false;
                break;
            }
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}

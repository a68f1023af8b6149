/*
 * Serves as one click listener for several kinds of target: kind, fixed by the constructor, picks
 * how target is cast and what a click does. The kinds post a city-row action to the UI thread,
 * count taps on a settings row, forward a click from a closed SwipeLayout to its AdapterView, or
 * collapse a toolbar's expanded action view. The remaining kinds call a ClickAction, a
 * ToggleController or a ClickRelay.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import app.Screens.ScreenSettings;
import app.WeatherApp;

import com.lib.ada.ADAList.lib.SwipeLayout;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(ClickAction clickAction) {
        this.kind = (byte) 4;
        Objects.requireNonNull(clickAction);
        this.target = clickAction;
    }

    public ClickDispatcher(ToggleController toggleController) {
        this.kind = (byte) 5;
        Objects.requireNonNull(toggleController);
        this.target = toggleController;
    }

    /**
     * Accepts any kind without checks; target must have the type that kind's case casts to, or
     * onClick throws ClassCastException. Every kind other than 0 to 5 reaches the ClickRelay case.
     */
    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                CityViewHolder cityViewHolder = (CityViewHolder) obj;
                WeatherApp.activity().runOnUiThread(new ViewActionRunnable(cityViewHolder, view, false, (byte) 5));
                return;
            case 1:
                try {
                    long now = Clock2.now();
                    SettingsRowBinder settingsRowBinder = (SettingsRowBinder) obj;
                    // A gap of more than 5 Clock2.now units since the window began resets the tap
                    // count; lastUpdateTime moves only on a reset, so the window is measured from
                    // the first tap of a burst.
                    if (now - settingsRowBinder.lastUpdateTime > 5) {
                        settingsRowBinder.lastUpdateTime = now;
                        settingsRowBinder.pendingRequestTime = 0L;
                    }
                    // The sixth tap in one window makes the count 6, which exceeds 5, resets the
                    // counter and shows the grandparent of the service text view; taps 1 to 5 only
                    // count.
                    if ((settingsRowBinder.pendingRequestTime += 1) > 5) {
                        settingsRowBinder.lastUpdateTime = now;
                        settingsRowBinder.pendingRequestTime = 0L;
                        ScreenSettings screenSettings = ScreenSettings.get();
                        // Gives up quietly when the settings screen or its general holder is not
                        // there; any exception in this case is swallowed too.
                        if (screenSettings == null || screenSettings.generalHolder == null || screenSettings.generalHolder.serviceText == null) {
                            return;
                        }
                        ((View) ((View) screenSettings.generalHolder.serviceText.getParent()).getParent()).setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                SwipeLayout swipeLayout = (SwipeLayout) obj;
                int ignored = SwipeLayout.A;
                // Only a closed SwipeLayout forwards the click, so tapping an open row fires no
                // item click.
                if (swipeLayout.getOpenStatus() == SwipeStatus.Close) {
                    ViewParent parent = swipeLayout.getParent();
                    if (parent instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) parent;
                        int positionForView = adapterView.getPositionForView(swipeLayout);
                        // -1 means the adapter view has no position for this layout; getChildAt
                        // wants a child index, hence position minus first visible position, e.g.
                        // 12 - 10 gives child 2.
                        if (positionForView != -1) {
                            adapterView.performItemClick(adapterView.getChildAt(positionForView - adapterView.getFirstVisiblePosition()), positionForView, adapterView.getAdapter().getItemId(positionForView));
                        }
                    }
                }
                return;
            case 3:
                ActionViewPresenter presenter = ((Toolbar) obj).M;
                // Nothing happens when the toolbar has no presenter or nothing is expanded.
                MenuItemEntry menuItem = presenter != null ? presenter.expandedItem : null;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            case 4:
                ((ClickAction) obj).perform();
                return;
            case 5:
                ((ToggleController) obj).onToggle(true);
                return;
            default:
                ((ClickRelay) obj).callback.onTriggered();
                return;
        }
    }
}

/*
 * Keeps the city list's selection state and paints it onto rows. A tap enters through startDrag,
 * which moves selectedCity into highlightedCity and stores the tapped key. finishDrag then finds
 * both rows with findCityLayout and toggles their edit controls with updateAddRowIcons, and
 * onBindViewHolder repaints the same state on rows bound later. The static animating flag and the
 * BarButtonsCitys statics are shared with the edit bar, so taps are dropped while either is
 * animating. scrollToCityNamed reaches the live adapter through ScreenCities.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.woxthebox.draglistview.DragItemAdapter;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.ScreenCities;
import app.WeatherApp;

/**
 * RecyclerView adapter for the list of saved cities. Tapping a row selects it
 * and shows its edit controls; tapping it again clears the selection. The list is a drag list:
 * each item is a (stable id, city key) pair, and lastPosition holds the id of the drag handle.
 */
public final class CityListAdapter extends DragItemAdapter<Pair<Long, String>, CityViewHolder> {
    /**
     * Previous selection during a tap. It is compared case-insensitively with selectedCity to tell
     * a repeat tap from a new one.
     */
    public String highlightedCity;
    public int lastPosition;
    /**
     * Layout resource inflated for every row in onCreateViewHolder.
     */
    public int itemLayoutId;
    /**
     * Static and volatile so one flag spans adapter instances and threads. startDrag sets it, and
     * the repeat-tap path of finishDrag clears it.
     */
    public static volatile boolean animating;
    /**
     * Key of the selected row, or empty when none. It must be non-null before rows are bound or
     * tapped, since both paths call methods on it.
     */
    public String selectedCity;
    public ButtonActionListener primaryAnimator;
    public ButtonActionListener secondaryAnimator;

    /**
     * Works on a row found on screen. The row's tag must be a Pair whose second item is the city
     * key, as onBindViewHolder sets it.
     */
    public static void updateAddRowIcons(RelativeLayout root, boolean visible) {
        RelativeLayout rlLoc = (RelativeLayout) root.findViewById(ResourceIds.viewId("rlWeatherAdd"));
        // Rows without the edit container are left untouched.
        if (rlLoc == null)
            return;
        RelativeLayout row = root;
        Pair tag = (Pair) row.getTag();
        ImageView imgDelete = (ImageView) row.findViewById(ResourceIds.viewId("imageGarbage"));
        ImageView imgEdit = (ImageView) row.findViewById(ResourceIds.viewId("imageEdit"));
        // The current-location entry can be neither deleted nor edited
        boolean isLocation = ((String) tag.second).equalsIgnoreCase("location");
        if (!isLocation) {
            imgDelete.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.INVISIBLE);
            imgEdit.setVisibility(View.INVISIBLE);
        }
        // Showing fades the container in. Hiding goes straight to INVISIBLE, because
        // setLayoutVisible animates only when showing.
        setLayoutVisible(rlLoc, true, visible);
    }

    /**
     * Only anim and visible together animate: the view is made visible, then its alpha goes from 0
     * to 1 over 250 ms. Every other case sets visibility at once, and INVISIBLE rather than GONE
     * keeps the row's height unchanged.
     */
    public static void setLayoutVisible(RelativeLayout rlLoc, boolean anim, boolean visible) {
        if (anim && visible) {
            rlLoc.setVisibility(View.VISIBLE);
            Animation anim1 = new AlphaAnimation(0f, 1);
            anim1.setDuration(250);
            anim1.setAnimationListener(new BarAnimationListener((byte) 8));
            rlLoc.startAnimation(anim1);
        } else {
            if (visible)
                rlLoc.setVisibility(View.VISIBLE);
            else
                rlLoc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bind-time twin of updateAddRowIcons. It uses the holder's cached views and no fade, so
     * rebinding a row does not replay the animation.
     */
    public static void updateRowIcons(CityViewHolder city, boolean visible) {
        RelativeLayout rlLoc = city.layout;
        Pair tag = (Pair) city.itemView.getTag();
        ImageView imgDelete = city.garbageIcon;
        ImageView imgEdit = city.editIcon;
        boolean isLocation = ((String) tag.second).equalsIgnoreCase("location");
        if (!isLocation) {
            imgDelete.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.INVISIBLE);
            imgEdit.setVisibility(View.INVISIBLE);
        }
        setLayoutVisible(rlLoc, false, visible);
    }

    /**
     * Case-insensitive linear search over the adapter's items: keys location, paris searched for
     * PARIS give index 1. A miss, or any exception while reading the list, gives -1, and then
     * nothing is posted.
     */
    public static void scrollToCityNamed(String cityName) {
        try {
            RootActivity ctx = WeatherApp.activity();
            if (ctx == null)
                return;
            ScreenCities c = ScreenCities.get();
            if (c == null)
                return;
            CityListAdapter adapter = (CityListAdapter) c.citiesList.getAdapter();
            int index = 0;
            while (true) {
                boolean matches;
                try {
                    if (index >= adapter.mItemList.size()) {
                        index = -1;
                        break;
                    }
                    matches = ((String) adapter.mItemList.get(index).second).equalsIgnoreCase(cityName);
                } catch (Exception ex) {
                    index = -1;
                    break;
                }
                if (matches)
                    break;
                index++;
            }
            if (index != -1) {
                // The scroll runs later through ScreenCities.post, carrying the index found.
                c.post(new AdapterPositionTask(adapter, index, (byte) 2));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Empty names return -1 before any search; otherwise the first case-insensitive match wins.
     */
    public final int indexOfCity(String cityName) {
        if (WeatherRenderer.isEmptyValue(cityName))
            return -1;
        int index = -1;
        for (int x = 0; x < mItemList.size(); x++) {
            Pair tag = mItemList.get(x);
            if (cityName.equalsIgnoreCase((String) tag.second))
                return x;
        }
        return index;
    }

    /**
     * Maps a key to the row view now on screen, or null.
     */
    public final RelativeLayout findCityLayout(String cityName) {
        try {
            int index = -1;
            for (int x = 0; x < mItemList.size(); x++) {
                Pair tag = mItemList.get(x);
                if (((String) tag.second).equalsIgnoreCase(cityName)) {
                    index = x;
                    break;
                }
            }
            if (index == -1)
                return null;
            Pair tag = mItemList.get(index);
            ScreenCities c = ScreenCities.get();
            if (c == null)
                return null;
            RelativeLayout result = null;
            // Only attached children are searched, so a row scrolled off screen gives null.
            // findViewWithTag matches by equals, and only an exact RelativeLayout counts.
            for (int x = 0; x < c.citiesList.getChildCount(); x++) {
                View lv = c.citiesList.getChildAt(x);
                View item = lv.findViewWithTag(tag);
                if (item == null)
                    continue;
                if (item.getClass() == RelativeLayout.class) {
                    result = (RelativeLayout) item;
                    break;
                }
            }
            return result;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Handles a tap on a row whose tag is the (id, key) pair. Taps that arrive while the list or
     * the edit bar is animating are dropped.
     */
    public final void startDrag(View v) {
        if (BarButtonsCitys.animating || animating)
            return;
        animating = true;
        Pair tag = (Pair) v.getTag();
        // The old selection is copied before it is overwritten, so finishDrag sees both. With
        // paris selected, tapping paris gives equal keys, while tapping rome gives paris and rome.
        highlightedCity = new String(selectedCity);
        selectedCity = new String((String) tag.second);
        finishDrag();
    }

    /**
     * Either key may have no row on screen, so both lookups may be null and are checked before
     * use.
     */
    public final void finishDrag() {
        RelativeLayout r = findCityLayout(highlightedCity);
        RelativeLayout l = findCityLayout(selectedCity);
        // Tapping the selected row again clears the selection and hides the edit buttons
        if (highlightedCity.equalsIgnoreCase(selectedCity)) {
            if (r != null) {
                updateAddRowIcons(r, false);
                // #00FFFFFF has zero alpha, so the row shows whatever lies behind it.
                r.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
            highlightedCity = "";
            selectedCity = "";
            animating = false;
            // There is nothing to hide when the normal bar is already showing or the bar is
            // mid-animation.
            if (BarButtonsCitys.get().normalBundle.getVisibility() == View.VISIBLE)
                return;
            if (BarButtonsCitys.animating)
                return;
            Animation anim = null;
            // Checked again under the class lock so that only one caller claims
            // BarButtonsCitys.animating and starts the hide animation.
            synchronized (BarButtonsCitys.class) {
                if (BarButtonsCitys.animating)
                    return;
                BarButtonsCitys.animating = true;
                if (BarButtonsCitys.introAnimation != null) {
                    anim = BarButtonsCitys.introAnimation;
                } else {
                    // Built once and cached: it fades from 1 to 0 while shrinking to a tenth
                    // around the centre. Its duration comes from
                    // SettingsStore.selectIfAnimating(100L).
                    Animation aAnimation = new AlphaAnimation(1, 0);
                    Animation sAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    BarButtonsCitys.introAnimation = new AnimationSet(true);
                    BarButtonsCitys.introAnimation.addAnimation(aAnimation);
                    BarButtonsCitys.introAnimation.addAnimation(sAnimation);
                    BarButtonsCitys.introAnimation.setDuration(SettingsStore.selectIfAnimating(100L));
                    anim = BarButtonsCitys.introAnimation;
                }
            }
            if (anim == null)
                return;
            BarButtonsCitys bar = BarButtonsCitys.get();
            // The listener is set on the shared cached animation on each use, replacing the one
            // set before.
            anim.setAnimationListener(new BarAnimationListener((byte) 4));
            boolean animationStartedOn = false;
            if (bar.renameButton.getVisibility() == View.VISIBLE) {
                bar.renameButton.startAnimation(anim);
                bar.deleteButton.startAnimation(anim);
                animationStartedOn = true;
            }
            if (bar.downButton.getVisibility() == View.VISIBLE) {
                bar.downButton.startAnimation(anim);
                animationStartedOn = true;
            }
            if (bar.upButton.getVisibility() == View.VISIBLE) {
                bar.upButton.startAnimation(anim);
                animationStartedOn = true;
            }
            // With no edit button visible, no animation will end, so the normal bar is shown
            // directly.
            if (!animationStartedOn) {
                BarButtonsCitys.showNormalBar();
            }
        } else {
            // A different row was chosen: clear the old row, then show edit controls and the
            // highlight colour on the new one.
            if (r != null) {
                updateAddRowIcons(r, false);
                r.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
            if (l != null) {
                updateAddRowIcons(l, true);
                l.setBackgroundColor(ChartColors.highlight);
            }
            AnimationSet introAnimation = BarButtonsCitys.introAnimation;
        }
    }

    /**
     * The stable id of a row is the id its pair was built with in ScreenCities.loadCityEntries.
     */
    @Override
    public final long getUniqueItemId(int pos) {
        return mItemList.get(pos).first;
    }

    @Override
    public final void onBindViewHolder(CityViewHolder holder, int pos) {
        CityViewHolder itemHolder = (CityViewHolder) holder; // CAST THE HOLDER
        // Sets its item id, hides the row while it is being dragged and hands it the drag start
        // callback.
        super.onBindViewHolder(itemHolder, pos);
        Pair<Long, String> tag = mItemList.get(pos);
        mItemList.set(pos, tag);
        String cityName = (String) tag.second;
        // Tagging the row with its pair lets findCityLayout and the icon helpers find it later.
        itemHolder.itemView.setTag(tag);
        RootActivity ctx = WeatherApp.activity();
        // A key with no stored city leaves the row's views as they were.
        CityItem city = WeatherAppUtils.loadCity(ctx, cityName);
        if (city != null) {
            // A city whose refresh started at most 10 time units ago shows the progress state
            boolean isUpdating = false;
            // The lock guards the shared timestamp map, and an entry older than 10 is removed so
            // later binds skip it. With a stamp of 100, a now of 105 shows progress, and a now of
            // 111 clears the entry.
            synchronized (BottomMarginUtil.class) {
                if (BottomMarginUtil.timestamps.containsKey(cityName)) {
                    long value = (Long) BottomMarginUtil.timestamps.get(cityName);
                    long now = Clock2.now();
                    long delta = now - value;
                    if (delta > 10) {
                        BottomMarginUtil.clearTime(cityName);
                    } else {
                        isUpdating = true;
                    }
                }
            }
            if (isUpdating) {
                // Alpha 0 hides the icon and temperature but keeps their space, so the row does
                // not resize when progress ends.
                itemHolder.iconView.setAlpha(0f);
                itemHolder.subtitleView.setAlpha(0f);
                itemHolder.progressView.setVisibility(View.VISIBLE);
                itemHolder.spinnerView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iconView.setAlpha(1f);
                itemHolder.subtitleView.setAlpha(1f);
                itemHolder.progressView.setVisibility(View.GONE);
                itemHolder.spinnerView.setVisibility(View.GONE);
            }
            // Selection is reapplied on every bind because recycled views keep the background and
            // icons of the row they last showed.
            if (this.selectedCity.equalsIgnoreCase(cityName)) {
                CityListAdapter.updateRowIcons(itemHolder, true);
                itemHolder.itemView.setBackgroundColor(ChartColors.highlight);
            } else {
                CityListAdapter.updateRowIcons(itemHolder, false);
                itemHolder.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
            itemHolder.nameView.setTypeface(FontLoader.getThinTypeface(ctx));
            String location = WeatherAppUtils.isLocationCity(city) ? "" : "";
            itemHolder.nameView.setText(location);
            String name = city.get_Name(ctx);
            String state = city.get_State();
            String country = city.get_Country();
            String iso = city.get_CountryISO();
            // Only in a Russian locale: a non-null region name replaces the country text, and a
            // non-null region code replaces the code used for the flag.
            if (WeatherRenderer.isRussianLocale()) {
                String cur = WeatherRenderer.getRegionName(ctx, state, name);
                if (cur != null)
                    country = cur;
                cur = WeatherRenderer.getRegionCode(ctx, name, state);
                if (cur != null)
                    iso = cur;
            }
            itemHolder.cityNameView.setText(name);
            itemHolder.stateView.setText(country);
            String temp = CityNames.getTemperature(ctx, city, true);
            // Rows with no temperature hide the subtitle; otherwise the subtitle's colour is
            // derived from the temperature string.
            if (WeatherRenderer.isEmptyValue(temp)) {
                itemHolder.subtitleView.setVisibility(View.GONE);
            } else {
                int color = WeatherRenderer.getTempColorFromString(ctx, temp);
                temp += "";
                itemHolder.subtitleView.setText(temp);
                itemHolder.subtitleView.setVisibility(View.VISIBLE);
                itemHolder.subtitleView.setTextColor(color);
            }
            // Image failures, out-of-memory errors included, are ignored and leave the previous
            // image in place.
            try {
                String n = CityNames.getIconName(ctx, city);
                int iconId = WeatherRenderer.length(ctx, n);
                itemHolder.iconView.setImageResource(iconId);
            } catch (Exception ex) {
            } catch (OutOfMemoryError err) {
            }
            // One try block covers the flag and all three icons, so a failing flag load also skips
            // the icons.
            try {
                Drawable d = WeatherRenderer.loadFlagDrawable(ctx, iso, true);
                itemHolder.flagView.setImageDrawable(d);
                if (itemHolder.garbageIcon != null) {
                    int id = ResourceIds.drawableId("list_icon_garbage");
                    itemHolder.garbageIcon.setImageResource(id);
                }
                if (itemHolder.editIcon != null) {
                    int id = ResourceIds.drawableId("list_icon_edit");
                    itemHolder.editIcon.setImageResource(id);
                }
                if (itemHolder.moveIcon != null) {
                    int id = ResourceIds.drawableId("list_icon_move");
                    itemHolder.moveIcon.setImageResource(id);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError err) {
            }
        }
    }

    @Override
    public final CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemLayoutId must be set before the first row is created.
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // INFLATE THE ITEM
        View view = inflater.inflate(itemLayoutId, parent, false);
        // RETURN A NEW HOLDER INSTANCE
        return new CityViewHolder(this, view);
    }
}

/*
 * Shows a scrolling list of single-choice rows and keeps the rows, the scroll view and the touch
 * indexes in static fields shared with ScreenSettingsScroll. positionAboveBar wires the listeners,
 * empties items and passes this screen to ScreenSettings.onItemClick. Rows are added through
 * addItem or addItemFromResource, and getItem and setSelectItem work on the items list by index.
 */
package app.Screens;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;
import app.WeatherApp;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TouchHandler;
import unnamed.ChoiceItem;
import unnamed.FontLoader;
import unnamed.ResourceIds;
import unnamed.LayoutScaler;
import unnamed.ButtonActionListener;
import unnamed.NoOpListener;

public class ScreenSettingsContext extends AnimatedOverlay {
    /**
     * An item's index in this list equals the tag addItem stores on its row view.
     */
    public static final CopyOnWriteArrayList<ChoiceItem> items = new CopyOnWriteArrayList<>();
    public static volatile View touchView = null;
    /**
     * -1 means no row is pressed; ScreenSettingsScroll resets both indexes to -1 when a scroll
     * cancels the press.
     */
    public static volatile int selectedIndex = -1;
    public static volatile int previousIndex = -1;
    public static final NoOpListener scrollListener = new NoOpListener((byte) 7);
    public static final TouchHandler touchListener = new TouchHandler((byte) 8);
    public static LinearLayout itemContainer = null;
    public static ScreenSettingsScroll scrollView = null;

    public ScreenSettingsContext(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Finds the screen under the activity's container layout, returning null when anything is
     * missing or a lookup throws.
     */
    public static ScreenSettingsContext get() {
        try {
            Activity activity = WeatherApp.activity();
            if(activity == null) {
                return null;
            }

            RelativeLayout container = activity.findViewById(ResourceIds.getId("container"));
            if(container == null) {
                return null;
            }

            ScreenSettingsContext screen = container.findViewById(ResourceIds.getId("screen_context"));
            if(screen == null) {
                return null;
            }

            return screen;
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }

        return null;
    }

    @Override
    public final void positionAboveBar() {
        try {
            RelativeLayout touch = this.findViewById(ResourceIds.getId("touch"));
            scrollView = this.findViewById(ResourceIds.getId("context_scrollview"));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // The cast truncates widthScale before scaling, so 1080.6 gives 1080 × 0.7 = 756 px
            // for the list width.
            lp.width = (int) ((int) LayoutScaler.widthScale * 0.7f);

            scrollView.setListener(scrollListener);
            touch.setOnTouchListener(touchListener);
            itemContainer = (LinearLayout) findViewById(ResourceIds.getId("context_scrollview_root"));


            // items is emptied before ScreenSettings.onItemClick runs, so rows added afterwards
            // get indexes and tags from 0; any exception here, including a missing ScreenSettings,
            // is swallowed.
            items.clear();
            ScreenSettings screen = ScreenSettings.get();
            screen.onItemClick(this, touchView);

            this.setOnTouchListener(new TouchHandler((byte)9));
            this.setOnClickListener(new ButtonActionListener((byte)25));
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Indexes past the end are clamped to the last item, e.g. 7 with three items gives index 2;
     * negative ids are not clamped, and an empty list makes the index -1, so get throws.
     */
    public static ChoiceItem getItem(int id) {
        CopyOnWriteArrayList<ChoiceItem> items_local = items;
        int count = items_local.size();
        if(id >= count) {
            id = count - 1;
        }

        ChoiceItem item = items_local.get(id);
        return item;
    }

    /**
     * Checks only the item at id and unchecks all others; an id outside the list leaves every item
     * unchecked.
     */
    public static void setSelectItem(int id) {
        CopyOnWriteArrayList<ChoiceItem> items_local = items;
        int count = items_local.size();

        for (int i = 0; i < count; i++) {
            ChoiceItem item = items_local.get(i);
            item.setChecked(i == id);
        }
    }

    /**
     * A string id that cannot be resolved still adds the row, with a null title and no icons.
     */
    public final void addItemFromResource(int id, int titleId) {
        Activity activity = WeatherApp.activity();
        String title;
        Resources resources;
        resources = activity.getResources();
        try {
            title = resources.getString(titleId);
        } catch (Exception err) {
            err.getMessage();
            title = null;
        }
        addItem(id, title, null);
    }

    public final void addItem(int id, String title, int[] icons) {
        LayoutScaler.initScale();
        ChoiceItem noneItem = new ChoiceItem(id, title, icons);

        CopyOnWriteArrayList<ChoiceItem> itemsList = items;
        // A 1 px #3e3e3e divider goes before every row except the first, so n rows produce n - 1
        // dividers.
        if(itemsList.size() > 0) {
            RelativeLayout layout = new RelativeLayout(WeatherApp.activity());

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, 1);
            layout.setLayoutParams(lp2);
            layout.setBackgroundColor(Color.parseColor("#3e3e3e"));

            itemContainer.addView(layout);
        }

        // Inflating with this as parent but attachToRoot false reads the row's layout attributes
        // without attaching it here, so it can go into itemContainer.
        RelativeLayout itemView = (RelativeLayout) ((LayoutInflater) WeatherApp.activity().getSystemService("layout_inflater")).inflate(ResourceIds.getLayoutId("screen_settings_context_item"), this, false);

        // The tag is the item's index in items, not its child index: the third row has tag 2 but
        // sits at child 4, after two rows and two dividers.
        itemView.setTag(Integer.valueOf(itemsList.size()));
        itemContainer.addView(itemView);
        itemsList.add(noneItem);

        noneItem.background = itemView.findViewById(ResourceIds.getId("bg"));
        noneItem.titleView = itemView.findViewById(ResourceIds.getId("text"));
        TextView textView = noneItem.titleView;
        textView.setText(noneItem.title);
        textView.setTextColor(Color.WHITE);

        noneItem.radioButton = itemView.findViewById(ResourceIds.getId("radioButton"));
        noneItem.radioButton.setChecked(false);
        noneItem.radioButton.setText("");
        // The radio button only displays state: it has no text and is not clickable, and checking
        // is done by setSelectItem.
        noneItem.radioButton.setClickable(false);
        noneItem.iconViews[0] = itemView.findViewById(ResourceIds.getId("image1"));

        int[] icons_local = noneItem.iconResIds;
        // Only the first icon id is shown; an empty array leaves the image unset.
        if (icons_local.length > 0) {
            noneItem.iconViews[0].setImageResource(icons_local[0]);
        }
        // Font and size scaling failures are swallowed, leaving the row with its inflated styling;
        // the same 0 serves as typeface style and icon index.
        try {
            RootActivity activity = WeatherApp.activity();
            int style = 0;
            Typeface tf = FontLoader.loadTypeface(activity, style);
            float density = LayoutScaler.getScaledDensity(activity);
            LayoutScaler.scaleTextView(noneItem.titleView, tf, density);

            LayoutScaler.scaleLayoutParams(itemView, density);
            LayoutScaler.scaleImageLayout(noneItem.iconViews[style], density);

            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) noneItem.radioButton.getLayoutParams();

        } catch (Exception err) { err.getMessage(); }
    }

}

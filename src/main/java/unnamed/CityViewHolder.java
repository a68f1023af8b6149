/*
 * Holds the views of one saved-city row, each looked up by its resource name, and attaches the
 * row's garbage and edit icons to listeners that the adapter owns. A drag starts from the handle
 * id given to the DragItemAdapter.ViewHolder constructor. A tap on the row is handed to the
 * adapter together with the tapped view. The adapter must have lastPosition, primaryAnimator and
 * secondaryAnimator ready before any row is built, because the constructor reads all three.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

/**
 * One row of the saved-city list (layout view_search_list_item_all_city4). The drag handle is the
 * view whose id the adapter keeps in lastPosition. A tap on the row selects or deselects it; the
 * garbage and edit icons of a selected row delete and rename the city.
 */
public final class CityViewHolder extends DragItemAdapter.ViewHolder {
    public final CityListAdapter adapter;
    public final RelativeLayout layout;
    public final ImageView garbageIcon;
    public final ImageView editIcon;
    public final ImageView moveIcon;
    public final ImageView iconView;
    public final ImageView flagView;
    public final TextView subtitleView;
    public final TextView nameView;
    public final TextView cityNameView;
    public final TextView stateView;
    public final View progressView;
    public final View spinnerView;

    public CityViewHolder(CityListAdapter adapter, View view) {
        // Passing false turns off drag on long press, so a drag starts only from the handle view
        // whose id is adapter.lastPosition.
        super(view, adapter.lastPosition, false);
        this.adapter = adapter;
        layout = view.findViewById(ResourceIds.viewId(view.getContext(), "rlWeatherAdd"));
        garbageIcon = view.findViewById(ResourceIds.viewId(view.getContext(), "imageGarbage"));
        editIcon = view.findViewById(ResourceIds.viewId(view.getContext(), "imageEdit"));
        moveIcon = view.findViewById(ResourceIds.viewId(view.getContext(), "imageMove"));
        iconView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_weather_image"));
        flagView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_flag_image"));
        subtitleView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_temperature"));
        nameView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_city_loc"));
        cityNameView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_city"));
        stateView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_country"));
        progressView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_temperature_progress_bar"));
        spinnerView = view.findViewById(ResourceIds.viewId(view.getContext(), "all_table_weather_progress_bar"));
        // These listener objects belong to the adapter and are shared by every row, so one click
        // listener serves all garbage icons and another serves all edit icons.
        garbageIcon.setOnClickListener(adapter.primaryAnimator);
        editIcon.setOnClickListener(adapter.secondaryAnimator);
    }

    @Override
    public final void onItemClicked(View view) {
        adapter.startDrag(view);
    }
}

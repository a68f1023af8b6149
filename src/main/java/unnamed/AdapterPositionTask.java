/*
 * Runnable that refreshes one row of the city list adapter. When the cities screen exists, it also
 * scrolls that screen's list to the row.
 */
package unnamed;

import app.Screens.ScreenCities;

/**
 * Posted after a city of the saved list changed (kind 2, a rename): redraws its row and scrolls
 * the list to it.
 */
public final class AdapterPositionTask implements Runnable {
    public final CityListAdapter adapter;
    public final int position;
    public final byte kind;

    public AdapterPositionTask(CityListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.notifyItemChanged(position);
        ScreenCities screen = ScreenCities.get();
        // Without a live cities screen only the row is refreshed.
        if (screen != null) {
            screen.citiesList.getRecyclerView().scrollToPosition(position);
        }
    }
}

package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives messages when a scrolling event has occurred on a RecyclerView.
 */
public abstract class RecyclerScrollListener {

	/**
	 * Called when the RecyclerView has been scrolled.
	 */
	public void onScrolled(RecyclerView recyclerView, int i, int i2) {
	}

	/**
	 * Called when the RecyclerView's scroll state changes.
	 */
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	}
}

package unnamed;

/**
 * Set on the settings choice list's scroll view; while one is set, scrolling the list clears the
 * pressed highlight of the touched choice.
 */
public interface ScrollListener {
}

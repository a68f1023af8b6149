package unnamed;

/** What runs once a map snapshot laid over the map has been drawn (see BitmapLoadCallback). */
public interface ViewHandler extends Runnable {
}

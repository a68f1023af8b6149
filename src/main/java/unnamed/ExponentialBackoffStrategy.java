package unnamed;

/** The retry clock MapTileDownloader keeps; nothing asks it for a delay yet. */
public final class ExponentialBackoffStrategy {
}

/*
 * Plain fields with no logic; the two flags and their times are read and written together by the
 * code that shows the indicator.
 */
package unnamed;

/**
 * Wanted visibility of the radar loading indicator (tracking) and since when (lastTime), and
 * whether it is shown (settling) and since when (startTime).
 */
public final class ScrollState {
    public boolean tracking;
    public boolean settling;
    public long lastTime;
    public long startTime;
}

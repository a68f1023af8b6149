/*
 * A static slot that keeps one ScrollView reachable between screens; it stays null until assigned.
 */
package unnamed;

import android.widget.ScrollView;

/**
 * The scroll view of the settings screen last built.
 */
public final class ScrollHolder {
    public static ScrollView scrollView;
}

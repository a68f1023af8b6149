/*
 * Callback for the index of the segment the user tapped.
 */
package unnamed;

/** Told which segment of a SegmentedControl the user picked. */
public interface SegmentSelectionListener {
    void onSegmentSelected(int index);
}

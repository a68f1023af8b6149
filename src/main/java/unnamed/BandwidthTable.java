/*
 * Builds a sorted, de-duplicated array of FrameData from a list, then answers lookups at any time
 * by finding the two stored entries around that time and the fraction of the way between them. The
 * list constructor checks for nulls, sorts by the long key that FieldExtractor with kind 1 yields,
 * and keeps one entry per time. interpolate reads entries as a FrameData[], which only the list
 * constructor assigns.
 */
package unnamed;

import java.util.Comparator;


import java.util.ArrayList;
import java.util.List;

public final class BandwidthTable {
    public Object entries;

    public BandwidthTable(List list) {
        if (list == null) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Catalog required");
            throw null;
        }
        ArrayList sorted = new ArrayList<>(list);
        int size = sorted.size();
        int i = 0;
        while (i < size) {
            Object o = sorted.get(i);
            i++;
            // The cast lets a null element through, so this check is what rejects it;
            // failIllegalArgumentWithMessage is expected to throw before the `throw null`.
            if ((FrameData) o == null) {
                TypeCheckAdapter.failIllegalArgumentWithMessage("Null catalog field");
                throw null;
            }
        }
        sorted.sort(Comparator.comparingLong(new FieldExtractor((byte) 1)));
        // Entries sharing a time keep only the last one
        ArrayList unique = new ArrayList<>();
        int sortedSize = sorted.size();
        int j = 0;
        while (j < sortedSize) {
            Object o = sorted.get(j);
            j++;
            FrameData frame = (FrameData) o;
            // Only neighbouring entries are compared, so this relies on the sort grouping equal
            // times. List.sort is stable, so the entry that came later in the input wins.
            if (!unique.isEmpty() && ((FrameData) unique.get(unique.size() - 1)).time == frame.time) {
                unique.set(unique.size() - 1, frame);
                continue;
            }
            unique.add(frame);
        }
        entries = (FrameData[]) unique.toArray(new FrameData[0]);
    }

    public BandwidthTable() {}

    /**
     * An empty table gives null ends and 0. A time at or before the first entry, or at or after
     * the last, gives that entry at both ends with fraction 0.
     */
    public FrameSnapshot interpolate(long l) {
        FrameData[] frames = (FrameData[]) this.entries;
        if (frames.length == 0) {
            return new FrameSnapshot(null, null, 0.0);
        }
        int low = 0;
        FrameData first = frames[0];
        if (l <= first.time) {
            return new FrameSnapshot(first, first, 0.0);
        }
        int high = frames.length - 1;
        FrameData last = frames[high];
        if (l >= last.time) {
            return new FrameSnapshot(last, last, 0.0);
        }
        // Binary search for the neighbouring entries
        while (high - low > 1) {
            // The + is evaluated before >>>, so this is (low + high) >>> 1, and the unsigned shift
            // stays non-negative even if the sum overflows int.
            int mid = low + high >>> 1;
            if (frames[mid].time <= l) {
                low = mid;
                continue;
            }
            high = mid;
        }
        FrameData lower = frames[low];
        long lowerTime = lower.time;
        long offset = l - lowerTime;
        // Fall back to double arithmetic when the difference overflows
        double offsetValue = offset >= 0L ? offset : (double) l - lowerTime;
        FrameData upper = frames[high];
        long upperTime = upper.time;
        long span = upperTime - lowerTime;
        double spanValue = span >= 0L ? span : (double) upperTime - lowerTime;
        return new FrameSnapshot(lower, upper, offsetValue / spanValue);
    }
}

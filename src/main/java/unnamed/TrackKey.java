/*
 * An immutable key for a media track made of an id, two formats and two indexes. The constructor
 * requires a non-empty mediaId, a non-null selectedFormat, and at least one of the two indexes
 * equal to zero. equals and hashCode both use all five fields.
 */
package unnamed;

import android.text.TextUtils;

public final class TrackKey {

    public final String mediaId;
    public final Format primaryFormat;
    public final Format secondaryFormat;
    public final int trackIndex;
    public final int groupIndex;

    public TrackKey(String mediaId, Format preferredFormat, Format selectedFormat, int preferredIndex, int selectedIndex) {
        // Index pairs (0, 3) and (2, 0) pass, while (2, 3) fails the check.
        AbstractStructuredCodec.requireTrue(preferredIndex == 0 || selectedIndex == 0);
        AbstractStructuredCodec.requireTrue(!TextUtils.isEmpty(mediaId));
        this.mediaId = mediaId;
        this.primaryFormat = preferredFormat;
        // getClass() is called only so that a null selectedFormat throws NullPointerException
        // here.
        selectedFormat.getClass();
        this.secondaryFormat = selectedFormat;
        this.trackIndex = preferredIndex;
        this.groupIndex = selectedIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || TrackKey.class != other.getClass()) {
            return false;
        }
        TrackKey keyB = (TrackKey) other;
        if (this.trackIndex != keyB.trackIndex || this.groupIndex != keyB.groupIndex || !this.mediaId.equals(keyB.mediaId) || !this.primaryFormat.equals(keyB.primaryFormat) || !this.secondaryFormat.equals(keyB.secondaryFormat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain seeded with 527 plus trackIndex, then groupIndex, mediaId,
        // primaryFormat and secondaryFormat in turn. Equal keys therefore hash the same.
        return this.secondaryFormat.hashCode() + ((this.primaryFormat.hashCode() + (((((this.trackIndex + 527) * 31) + this.groupIndex) * 31 + this.mediaId.hashCode()) * 31)) * 31);
    }
}

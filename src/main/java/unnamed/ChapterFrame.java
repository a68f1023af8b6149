/*
 * Models a chapter entry tagged "CHAP" that holds a key, a position range, a time range and an
 * array of nested frames. The constructor checks the position range, stores every field, then
 * scans the nested frames for the first text-info frame that has an empty description and at least
 * one value, and takes that frame's first value as a title. Equality compares every stored field,
 * with the nested frames compared element by element.
 */
package unnamed;

import java.util.Arrays;

/**
 * Chapter frame ("CHAP").
 */
public final class ChapterFrame extends NamedKey implements MetaFrame {

    public final String text;
    public final int startPosition;
    public final int endPosition;
    public final long startTime;
    public final long endTime;
    public final NamedKey[] subFrames;

    public ChapterFrame(
            String key, int startPosition, int endPosition, long startTime, long endTime, NamedKey[] subFrames) {
        super("CHAP");
        // Rejects a frame whose start position is past its end position. Equal positions pass, so
        // an empty range is allowed.
        AbstractStructuredCodec.requireTrue(startPosition <= endPosition);
        this.text = key;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subFrames = subFrames;

        String title = null;
        // Scans in array order, and the break stops at the first text-info frame with an empty
        // description and a non-empty value list, so later candidates are ignored. A null
        // subFrames array throws NullPointerException here.
        for (NamedKey subFrame : subFrames) {
            if (subFrame instanceof TextInfoFrame) {
                TextInfoFrame tif = (TextInfoFrame) subFrame;
                ImmutableList2 texts = tif.values;
                if(tif.description.equals("") && !texts.isEmpty()) {
                    title = (String) texts.get(0);
                    break;
                }
            }
        }
        if(title != null) {
            new TitleFrame(null, title);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ChapterFrame.class != obj.getClass()) {
            return false;
        }
        ChapterFrame other = (ChapterFrame) obj;
        // Positions and times are compared as primitives and text with equals, so a null text
        // throws. Arrays.equals compares the nested frames pairwise and in order.
        return this.startPosition == other.startPosition
                && this.endPosition == other.endPosition
                && this.startTime == other.startTime
                && this.endTime == other.endTime
                && this.text.equals(other.text)
                && Arrays.equals(this.subFrames, other.subFrames);
    }

    @Override
    public int hashCode() {
        // Casting each time to int keeps only its low 32 bits. subFrames is left out of the hash,
        // and equal frames still hash alike because equality only adds conditions.
        int result = 17;
        result = 31 * result + this.startPosition;
        result = 31 * result + this.endPosition;
        result = 31 * result + (int) this.startTime;
        result = 31 * result + (int) this.endTime;
        result = 31 * result + this.text.hashCode();
        return result;
    }
}

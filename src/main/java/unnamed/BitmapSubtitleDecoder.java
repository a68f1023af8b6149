/*
 * Holds the state for one bitmap subtitle and fills pixel rows from a nibble-based run-length
 * code. withAlpha builds palette colours. decodeRows writes every other row of the given rectangle
 * into a flat pixel array, reading runs through the bits reader and taking colours from the
 * four-entry palette.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class BitmapSubtitleDecoder {
    public boolean hasWindow;
    public boolean isComplete;
    public int[] lookup;
    public int version;
    public int objectId;
    public Rect clipRect;
    public long presentationTime = -9223372036854775807L;
    public long decodeTime = -9223372036854775807L;
    public final int[] palette = new int[4];
    public int pageId = -1;
    public int regionId = -1;

    /**
     * The alpha is a 4-bit value scaled to 8 bits by multiplying by 17, so 15 gives 255 in the top
     * byte. The mask keeps only the RGB bits of color.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 16777215) | ((alpha * 17) << 24);
    }

    // Decodes run-length encoded rows, filling every second row of the output.
    public final void decodeRows(ParsableBitArray bits, boolean topField, Rect rect, int[] pixels) {
        // Rows are interleaved: the top field starts at row 0 and the other at row 1, and each
        // advances by 2.
        int row = !topField ? 1 : 0;
        int width = rect.width();
        int offset = row * width;
        int height = rect.height();
        while (true) {
            int x = 0;
            while (true) {
                int limit = 1;
                int code = 0;
                int colorIdx;
                int runLength;
                while (true) {
                    // Nibbles are read until the code reaches the growing limit (1, 4, 16, 64,
                    // 256). For example, nibble 0x9 stops at once with colour 1 and a run of 2. A
                    // code below 4 means the run fills the rest of the row.
                    if (code >= limit || limit > 64) {
                        colorIdx = code & 3;
                        runLength = code < 4 ? width : code >> 2;
                        break;
                    }
                    if (bits.bitsLeft() < 4) {
                        colorIdx = -1;
                        runLength = 0;
                        break;
                    }
                    code = (code << 4) | bits.readBits(4);
                    limit <<= 2;
                }
                // Runs are clamped to the remaining width of the row, so the fill never spills
                // into the next row.
                int min = Math.min(runLength, width - x);
                if (min > 0) {
                    int end = offset + min;
                    Arrays.fill(pixels, offset, end, this.palette[colorIdx]);
                    x += min;
                    offset = end;
                }
                if (x >= width) {
                    row += 2;
                    if (row >= height) {
                        return;
                    }
                    offset = row * width;
                    // Each row's code starts on a byte boundary.
                    bits.byteAlign();
                    break;
                }
            }
        }
    }
}

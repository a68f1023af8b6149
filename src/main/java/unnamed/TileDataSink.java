/*
 * Checks a downloaded texture by decoding it, then throws the decoded image away.
 */
package unnamed;

/** Accepts a downloaded weather texture only if it decodes as one (see TextureCache.decodeWebp). */
public final class TileDataSink implements ByteArrayHandler {
    public final byte kind;

    public TileDataSink(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void release(byte[] data) {
        // Only whether the bytes decode matters here, so the bitmap is recycled at once.
        TextureCache.decodeWebp(data).recycle();
    }
}

/*
 * Pairs an input stream with its metadata in one immutable value, so both travel together.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamHolder {
    public final InputStream stream;
    public final MetadataInfo2 metadata;

    public InputStreamHolder(InputStream inputStream, MetadataInfo2 metadataInfo) {
        this.stream = inputStream;
        this.metadata = metadataInfo;
    }
}

/*
 * Orders files by File.lastModified(), which is 0 for a missing file or on an I/O error, so such
 * files come first in ascending order. A non-File argument throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

/** Sort key of cached texture files: when each was last used (modified). */
public final class ByLastModified implements ToLongFunction {
    public final byte kind;

    public ByLastModified(byte kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object file) {
        return ((File) file).lastModified();
    }
}

/*
 * FilenameFilter whose accept tests only the name against a fixed suffix and ignores the
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AllFilesFilter implements FilenameFilter {
    @Override  // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return name.endsWith("");
    }
}

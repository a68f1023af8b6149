/*
 * Walks a root file one level deep: the first call returns the root, later calls return each entry
 * directly inside it, and null follows once they run out.
 */
package unnamed;

import java.io.File;

public final class FileWalker extends FileSourceBase {

    public boolean started;
    public File[] children;
    public int index;







    public FileWalker(File rootFile) {
        super(rootFile);
    }




    @Override
    public final File nextFile() {
        if (!started) {
            started = true;
            return root;
        }

        // Children are listed only on the second call; a root that lists as null or empty ends the
        // walk right after the root itself.
        if (children != null && index >= children.length) return null;
        if (children == null) {
            children = root.listFiles();
            if (children == null || children.length == 0) return null;
        }
        return children[index++];

    }

}

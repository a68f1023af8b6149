/*
 * Final FileEntry subclass that only forwards a file, a reference file and a path to its parent's
 * constructor.
 */
package unnamed;

import java.io.File;

public final class DualFileHandle extends FileEntry {
	public DualFileHandle (File file, File reference, String path) {
		super(file, reference, path);
	}
}

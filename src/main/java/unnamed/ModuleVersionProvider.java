/*
 * Looks up a named module's version, locally or from a remote source.
 */
package unnamed;

import android.content.Context;

public interface ModuleVersionProvider {
    int getLocalVersion(Context context, String moduleName, boolean local);
    int getRemoteVersion(Context context, String moduleName);
}

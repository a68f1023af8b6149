/*
 * Builds phenotype content URIs and package-qualified names. The measurement URI is built once and
 * kept in a class-wide map, and subpackage names are joined to the app's package with '#'.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public abstract class PhenotypeUris {
    public static final CompactMap uriCache;

    static {
        uriCache = new CompactMap(0);
    }

    /**
     * Synchronized so the check-then-put on the shared cache cannot run twice under concurrent
     * first calls. The package name is URI-encoded before it is appended to the content path.
     */
    public static synchronized Uri getMeasurementUri() {
        Uri uri;
        CompactMapBase cache = uriCache;
        uri = (Uri) cache.get("com.google.android.gms.measurement");
        if (uri == null) {
            uri = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode("com.google.android.gms.measurement"))));
            cache.put("com.google.android.gms.measurement", uri);
        }
        return uri;
    }

    public static String buildSubpackageUri(Context context, String str) {
        // A name that already contains '#' is rejected. The builder is sized for the name, the
        // separator and the package name together.
        if (str.contains("#")) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("The passed in package cannot already have a subpackage: ".concat(str));
            return null;
        }
        String packageName = context.getPackageName();
        StringBuilder sb = new StringBuilder(str.length() + 1 + String.valueOf(packageName).length());
        return StringConcat.build(sb, str, "#", packageName);
    }
}

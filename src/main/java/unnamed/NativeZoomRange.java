/*
 * Immutable record of an id, a URL and a zoom level. Construction rejects zooms outside 0 to 22,
 * which also keeps the value within a byte. activeUrl equals url only when useUrl is set and is
 * null otherwise.
 */
package unnamed;

public final class NativeZoomRange {
    public final long id;
    public final String url;
    public final byte zoom;
    public final boolean useUrl;
    public final String activeUrl;

    public NativeZoomRange(long idParam, int zoomParam, String urlParam, boolean useUrlParam) {
        if (zoomParam < 0 || zoomParam > 22) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid native zoom range");
            throw null;
        }

        this.id = idParam;
        this.url = urlParam;
        this.zoom = (byte) zoomParam;
        this.useUrl = useUrlParam;
        this.activeUrl = useUrlParam ? urlParam : null;
    }
}

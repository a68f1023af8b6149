/*
 * Resolves the two layout ids by name once, when the class is first loaded, and keeps them as
 * constants.
 */
package unnamed;

/** The radar screen's layouts (R.layout values), looked up by name like ResourceIds. */
public final class LayoutResources {
    public static final int ada_rain_radar3 = ResourceIds.getLayoutId("ada_rain_radar3");
    public static final int ada_bottom_view = ResourceIds.getLayoutId("ada_bottom_view");

    private LayoutResources() {
    }
}

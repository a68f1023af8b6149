/*
 * Lists the integer resource ids for RecyclerView attributes such as layoutManager, spanCount,
 * stackFromEnd and the fast-scroll drawables, with each id kept in a public static field that is
 * not final and so can be reassigned.
 */
package unnamed;

public abstract class RecyclerViewAttributes {
    public static int
            fastScrollEnabled             = 2130968744,
            fastScrollHorizontalThumbDrawable   = 2130968745,
            fastScrollHorizontalTrackDrawable   = 2130968746,
            fastScrollVerticalThumbDrawable     = 2130968747,
            fastScrollVerticalTrackDrawable     = 2130968748,
            layoutManager           = 2130968788,
            recyclerViewStyle   = 2130968905,
            reverseLayout     = 2130968906,
            spanCount   = 2130968923,
            stackFromEnd            = 2130968929;
}

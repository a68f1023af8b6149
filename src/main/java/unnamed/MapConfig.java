/*
 * A plain holder for the radar screen's setup values. The host fields are typed Object, so readers
 * cast them to the types they expect.
 */
package unnamed;

/**
 * What the radar map screen is built with (see ScreenMap.positionAboveBar): the host activity and
 * screen, the container its panels open in, a listener, and the units its legend shows (celsius,
 * wind speed 0..4, pressure 0..7).
 */
public final class MapConfig {
    public Object activity;
    public Object owner;
    public Object container;
    public Object listener;
    public boolean metric;
    public int windSpeed;
    public int pressure;
}

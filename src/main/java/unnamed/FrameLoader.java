/*
 * Keeps one LoaderState per PlayerMode in an EnumMap and sets a layer's next due time when its
 * load session ends. finish ignores any session that is no longer the one recorded for its layer.
 * A late answer from a replaced load therefore cannot move the schedule.
 */
package unnamed;

import java.util.EnumMap;

/**
 * Schedules the radar's frame-list loads per layer. After a load the next is due 5 minutes later
 * for radar and 30 minutes for the other layers; after a failure, 30 s later. Disabled once the
 * screen is torn down.
 */
public final class FrameLoader {
    public static final long RADAR_REFRESH_MS = 300000L;
    public static final long LAYER_REFRESH_MS = 1800000L;
    public static final long RETRY_MS = 30000L;

    public final byte kind;
    /**
     * Typed as Object but always the EnumMap from PlayerMode to LoaderState built in the
     * constructor; finish casts it back.
     */
    public final Object loaders;
    public boolean disabled;

    public FrameLoader(byte kind) {
        this.kind = kind;
        EnumMap map = new EnumMap<>(PlayerMode.class);
        for (PlayerMode layer : PlayerMode.values()) {
            map.put(layer, new LoaderState());
        }
        this.loaders = map;
    }

    /** Ends the session's load, unless a newer load of its layer replaced it. */
    public final void finish(LoadSession session, boolean success, long now) {
        LoaderState state = (LoaderState) ((EnumMap) loaders).get(session.layer);
        if (state.session != session) {
            return;
        }
        state.session = null;
        if (success) {
            // Example: a radar load finishing at now = 1000 is next due at 301000; any other layer
            // at 1801000.
            state.nextAt = now + (session.layer == PlayerMode.RADAR ? RADAR_REFRESH_MS : LAYER_REFRESH_MS);
        } else {
            state.nextAt = now + RETRY_MS;
        }
    }
}

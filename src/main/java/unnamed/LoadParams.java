/*
 * Immutable set of six load inputs copied from a mutable AppConfigHolder. toBuilder copies them
 * back into a new holder, so a caller can change one slot and construct again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class LoadParams
{
    public final Context context;
    public final LoadConfig config;
    public final Bundle extras;
    public final LoadSession session;
    public final LoadCallbacks callbacks;
    public final Placement placement;
    
    /**
     * Each holder slot is cast to a fixed type, so a slot holding another type throws
     * ClassCastException here; null slots pass through as null.
     */
    public LoadParams(final AppConfigHolder appConfigHolder) {
        this.context = (Context)appConfigHolder.name;
        this.config = (LoadConfig)appConfigHolder.payload;
        this.extras = (Bundle)appConfigHolder.eventTime;
        this.callbacks = (LoadCallbacks)appConfigHolder.uptime;
        this.session = (LoadSession)appConfigHolder.metadata;
        this.placement = (Placement)appConfigHolder.handle;
    }
    
    /**
     * Writes every field back to the slot it was read from, so new LoadParams(p.toBuilder())
     * carries the same six references.
     */
    public final AppConfigHolder toBuilder() {
        final AppConfigHolder appConfigHolder = new AppConfigHolder();
        appConfigHolder.name = this.context;
        appConfigHolder.payload = this.config;
        appConfigHolder.eventTime = this.extras;
        appConfigHolder.uptime = this.callbacks;
        appConfigHolder.metadata = this.session;
        appConfigHolder.handle = this.placement;
        return appConfigHolder;
    }
}

/*
 * Immutable holder for a start time, end time, enabled flag and ServiceConfig, stored exactly as
 * given to the constructor.
 */
package unnamed;

public final class TimeWindow {
    public final long endTime;
    public final boolean enabled;
    public final ServiceConfig config;
    public final long startTime;

    public TimeWindow(long startTime, long endTime, boolean enabled, ServiceConfig config) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.config = config;
    }
}

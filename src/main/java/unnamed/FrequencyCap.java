/*
 * Guards one ad slot with two flags and a counter. beginRequest hands out increasing ids. finish
 * accepts only the latest id while a load runs. isReady reports a loaded ad that is younger than
 * an hour.
 */
package unnamed;

/**
 * Load and show state of one mediated ad format. A request takes a new id and is refused while
 * another is loading or a loaded ad is still fresh; only the answer carrying the current id counts,
 * and cancel() makes every earlier id stale.
 */
public final class FrequencyCap {
    /**
     * A loaded ad is offered for an hour, the same freshness AdManager gives AdMob interstitials.
     */
    private static final long MAX_AGE_MS = 60L * 60L * 1000L;

    public boolean loading;
    public boolean loaded;
    public long shownCount;
    public long requestId;
    public long loadedAt;

    public boolean isReady(long now) {
        // now >= loadedAt rejects a clock reading earlier than the load; an ad loaded at 0 is
        // ready until 3599999.
        return loaded && now >= loadedAt && now - loadedAt < MAX_AGE_MS;
    }

    /**
     * Returns the new request's id, or -1 when a load is running or a fresh ad is waiting.
     */
    public long beginRequest(long now) {
        if (loading || isReady(now)) {
            return -1L;
        }
        loading = true;
        loaded = false;
        return ++requestId;
    }

    /**
     * Ends the request with this id. False, changing nothing, when the id is stale or no load runs.
     */
    public boolean finish(long id, boolean success, long now) {
        if (!loading || id != requestId) {
            return false;
        }
        loading = false;
        loaded = success;
        // loadedAt is set on failure too, but isReady ignores it then because loaded is false.
        loadedAt = now;
        return true;
    }

    public void cancel() {
        // Bumping requestId makes finish fail the id check for every earlier request.
        requestId++;
        loading = false;
        loaded = false;
    }
}

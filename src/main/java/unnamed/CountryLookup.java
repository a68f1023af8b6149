/*
 * Holds one check's generation and callback. accept writes the verdict and its expiry into the
 * shared NetworkState and then runs the callback, at most once for each check.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Takes the answer of one country check (generation): from the lookup thread (TaskRunner kind 5,
 * via kind 6) or from the fast timeout (MultiTaskRunnable kind 7), whichever comes first. The
 * answer is a country code, or "" when it is unknown.
 */
public final class CountryLookup {
    /**
     * A result is kept half an hour; a network change also starts a new check.
     */
    private static final long RESULT_VALID_MS = 30L * 60L * 1000L;

    public final NetworkState state;
    public final int generation;
    public final CountryCheckTask callback;

    public CountryLookup(NetworkState state, int generation, CountryCheckTask callback) {
        this.state = state;
        this.generation = generation;
        this.callback = callback;
    }

    /**
     * Yandex serves Russia, so only "RU" is allowed; an unknown country is not, and AdMob formats
     * are used instead. A second answer, or one for an older check, is dropped.
     */
    public void accept(String country) {
        if (generation != state.generation || !state.refreshing) {
            return;
        }
        // Clearing refreshing first makes a later answer from the other source fail the check
        // above.
        state.refreshing = false;
        state.allowed = "RU".equals(country);
        state.allowedKnown = true;
        // elapsedRealtime is not moved by changes to the wall clock. An answer at 100 000 ms stays
        // valid until 1 900 000 ms.
        state.validUntil = SystemClock.elapsedRealtime() + RESULT_VALID_MS;
        callback.run();
    }
}

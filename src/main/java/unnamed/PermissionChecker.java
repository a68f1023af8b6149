/*
 * Static decision logic backed by one volatile flag. getLaunchPrompt sets the flag itself for the
 * rating prompt, but for the upsell the caller has to call recordUpsell after showing it.
 */
package unnamed;

import app.RootActivity;
import app.Version;

/**
 * Decides which prompt a tab tap shows instead of switching screens (BarButtons.handleTabClick):
 * the rating prompt once the app has been used long enough (Version.isPromptDue), or the upsell
 * from the second start of the app on. Each shows at most once per run of the app; after that
 * every tap switches screens again.
 */
public final class PermissionChecker {

    /** The prompt for a tap, by position: none, rate, one already shown this run, upsell. */
    public enum Prompt { NONE, RATE, SHOWN, UPSELL }

    /** Set once a prompt has been asked for in this run of the app. */
    public static volatile boolean promptShown;

    /**
     * Checks run in order: no activity gives NONE, an earlier prompt gives SHOWN, a due rating
     * gives RATE and sets the flag, and a start count of 2 or more gives UPSELL. Example: first
     * start, rating not due, count 1 gives NONE.
     */
    public static Prompt getLaunchPrompt(RootActivity activity) {
        if (activity == null) {
            return Prompt.NONE;
        }
        if (promptShown) {
            return Prompt.SHOWN;
        }
        if (Version.isPromptDue()) {
            promptShown = true;
            return Prompt.RATE;
        }
        // RootActivity.onCreate counts the starts of the app under this key.
        long starts = PreferenceWriter.getLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_texture_loading_counter");
        // The flag stays unset here, so UPSELL comes back on every tap until recordUpsell runs.
        // Only the flag changes there.
        if (starts >= 2L) {
            return Prompt.UPSELL;
        }
        return Prompt.NONE;
    }

    /**
     * Notes that the upsell was offered, so the rest of this run shows no prompt.
     */
    public static void recordUpsell(RootActivity activity) {
        promptShown = true;
    }
}

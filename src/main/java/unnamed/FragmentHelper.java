/*
 * Static helpers for the cities screen's map fragment. Both commit with commitAllowingStateLoss,
 * so neither throws when the activity has already saved its state.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Fragment transactions of the cities screen's search map.
 */
public final class FragmentHelper {

    /**
     * A map fragment found in the container is reused; if it was hidden, it is shown again.
     */
    public static void prepareFragment(Activity activity, Fragment fragment) {
        // A visible fragment needs no transaction, so only a hidden one gets a show.
        if (fragment.isHidden()) {
            activity.getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Commits even after the activity saved its state; the map is rebuilt with the screen anyway.
     */
    public static void commitTransaction(FragmentManager manager, FragmentTransaction transaction) {
        // If the activity is later restored from saved state, this commit may be lost.
        transaction.commitAllowingStateLoss();
    }
}

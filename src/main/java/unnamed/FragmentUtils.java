/*
 * Helper for map fragment transactions that must take effect at once.
 */
package unnamed;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * Commits the transaction and runs it at once, so the fragment's view exists when this returns.
     * Throws IllegalStateException after the activity saved its state; MapController.tryAttach then
     * retries later.
     */
    public static void commit(FragmentManager fm, FragmentTransaction transaction) {
        transaction.commit();
        // executePendingTransactions runs the commit synchronously instead of on the next
        // main-loop pass.
        fm.executePendingTransactions();
    }
}

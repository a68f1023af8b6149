/*
 * Creates the single ConsentManager lazily under the class lock; callers reach the consent
 * information through its infoProvider.
 */
package unnamed;

import android.content.Context;

/**
 * The app's consent component, one per process: infoProvider gives the consent information
 * (ConsentInfo), made on first use.
 */
public final class ConsentManager {
    private static ConsentManager instance;

    public final LazyProvider infoProvider = new LazyProvider(ConsentInfo::new);

    private ConsentManager() {
    }

    /**
     * Synchronized so that two first calls on different threads create only one instance.
     */
    public static synchronized ConsentManager from(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }
}

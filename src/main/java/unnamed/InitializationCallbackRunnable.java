/*
 * Runnable that delivers a Unity Ads initialization callback to one listener, choosing the call by
 * its mode byte.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

public final class InitializationCallbackRunnable implements Runnable
{

    public final IUnityAdsInitializationListener listener;
    public final byte mode;

    public InitializationCallbackRunnable(IUnityAdsInitializationListener listener, byte b)
    {
        mode = b;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Mode 0 calls onInitializationComplete directly; any other mode passes the listener to
        // UnityAdsImplementation.c instead.
        switch (mode) {
            case 0:
                IUnityAdsInitializationListener m1 = listener;
                m1.onInitializationComplete();
                return;
            default:
                IUnityAdsInitializationListener m2 = listener;
                UnityAdsImplementation.c(m2);
                return;
        }
    }

}

/*
 * Runs one fixed operation on an ad web view, chosen by the action byte: destroy for 0, 1, 4 and
 * 6, pause for 2, resume for 3, an "onSdkImpression" event for 5, and clearAd for any other value.
 */
package unnamed;

public final class AdViewLifecycleTask implements Runnable {
    public final byte action;
    public final AdWebView adView;

    public AdViewLifecycleTask(AdWebView adView, byte action) {
        this.action = action;
        this.adView = adView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                adView.destroy();
                return;
            }
            case 1: {
                adView.destroy();
                return;
            }
            case 2: {
                adView.onPause();
                return;
            }
            case 3: {
                adView.onResume();
                return;
            }
            case 4: {
                adView.destroy();
                return;
            }
            case 5: {
                adView.sendEvent("onSdkImpression", new EventParams(0));
                return;
            }
            case 6: {
                adView.destroy();
                return;
            }
            default: {
                // Reached for every action byte above 6 and for every negative one.
                adView.clearAd();
            }
        }
    }
}

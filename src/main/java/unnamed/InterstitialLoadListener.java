/*
 * Load callback for one interstitial request. It forwards the result to its InterstitialController
 * together with the id it was created with.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback
{

    public final String adUnitId;
    public final InterstitialController owner;

    public InterstitialLoadListener(InterstitialController owner_, String loadId)
    {
        super();

        adUnitId = loadId;
        // A null controller fails here, at construction, rather than later when a load result
        // arrives.
        Objects.requireNonNull(owner_);

        owner = owner_;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError status)
    {
        // A failure reaches the controller only as the text produced by describeError.
        String statusInfo = InterstitialController.describeError(status);
        owner.onLoadFailed(statusInfo);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd)
    {
        owner.onInterstitialLoaded(interstitialAd, adUnitId);
    }

}

/*
 * Holds an ad object and a byte tag. When invoked, it switches on the tag and calls the matching
 * ad type's static invoke, casting the stored object to that type.
 */
package com.unity3d.ads;

import unnamed.v50;

public final class AdTypeSupplier implements v50 {
    public final byte adType;
    public final Object ad;

    public AdTypeSupplier(Object ad, byte adType) {
        this.adType = adType;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        byte adType = this.adType;
        Object ad = this.ad;
        switch (adType) {
            case 0:
                return BannerAd$1$1$2.invoke((BannerAd) ad);
            case 1:
                return InterstitialAd$1$1$2.invoke((InterstitialAd) ad);
            case 2:
                return RewardedAd$1$1$2.invoke((RewardedAd) ad);
            // Every tag other than 0, 1 or 2 lands here, so the object is cast to RewardedOffersAd
            // whatever it really is.
            default:
                return RewardedOffersAd$1$1$2.invoke((RewardedOffersAd) ad);
        }
    }
}

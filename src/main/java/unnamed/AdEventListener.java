/*
 * Callback contract for an ad's life: each load, playback, visibility, user action and error event
 * has its own method, and both load success and failure results arrive as a PlaybackError.
 */
package unnamed;

public interface AdEventListener
{

    public abstract void onAdBuffering();

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdCompleted();

    public abstract void onAdExpired();

    public abstract void onAdFailedInfo(PlaybackError errorinfo);

    public abstract void onAdImpression();

    public abstract void onAdLeftApp();

    public abstract void onAdLoadedInfo(PlaybackError errorinfo);

    public abstract void onAdMetadata(AdMetadataInfo admetadatainfo);

    public abstract void onAdMuted();

    public abstract void onAdOpened();

    public abstract void onAdPaused();

    public abstract void onAdProgress();

    public abstract void onAdReady();

    public abstract void onAdResumed();

    /**
     * Receives an int and two AdSize2 values, so a listener can compare two sizes for the ad.
     */
    public abstract void onAdSized(int i, AdSize2 adsize2, AdSize2 adsize2_1);

    public abstract void onAdSkipped();

    public abstract void onAdStarted();

    public abstract void onAdUnmuted();

    /**
     * Carries a bare int code, separate from the PlaybackError-based failure callback.
     */
    public abstract void onErrorCode(int i);
}

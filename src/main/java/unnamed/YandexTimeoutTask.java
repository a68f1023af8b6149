/*
 * Posted as a timeout for an ad request; when it runs it reports the request with its id to the
 * AdLoader as failed, and the id lets the loader tell which request ran out.
 */
package unnamed;

/**
 * Ends a Yandex load that did not answer in time: kind 0 the banner, 1 the interstitial request with
 * this id.
 */
public final class YandexTimeoutTask implements Runnable {
    public final byte kind;
    public final AdLoader session;
    public final long requestId;

    public YandexTimeoutTask(AdLoader session, long requestId, byte kind) {
        this.kind = kind;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                session.onBannerFailed(requestId);
                return;
            // Every kind other than 0 is taken as the interstitial.
            default:
                session.onInterstitialFailed(requestId);
        }
    }
}

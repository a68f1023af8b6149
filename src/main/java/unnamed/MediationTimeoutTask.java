/*
 * Runnable that reports a mediated ad load, by its request id, as failed on the session when it
 * runs. The kind picks the ad format: 0 and 1 go to the interstitial handler, and every other
 * value goes to the banner handler.
 */
package unnamed;

/**
 * Ends a mediated load with this request id as failed: kinds 0 and 1 the interstitial (0 when it
 * did not answer in time, 1 when the SDK did not start), kinds 2 and 3 the banner, likewise.
 */
public final class MediationTimeoutTask implements Runnable {
    public final byte kind;
    public final MediationSession session;
    public final long requestId;

    public MediationTimeoutTask(MediationSession session, long requestId, byte kind) {
        this.kind = kind;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                session.onInterstitialFailed(requestId);
                return;
            default:
                session.onBannerFailed(requestId);
        }
    }
}

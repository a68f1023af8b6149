/*
 * Defers a call on an OfferwallAdapterBridge until invoke: kind 0 returns the result of
 * OfferwallAdapterBridge.c, every other kind that of OfferwallAdapterBridge.b, each given the
 * stored bridge.
 */
package unnamed;

import com.unity3d.services.ads.offerwall.OfferwallAdapterBridge;

public final class OfferwallCallable implements Supplier2 {
    public final byte kind;
    public final OfferwallAdapterBridge bridge;

    public OfferwallCallable(OfferwallAdapterBridge offerwallAdapterBridge, byte b) {
        this.kind = b;
        this.bridge = offerwallAdapterBridge;
    }

    @Override // unnamed.Supplier2
    public final Object invoke() {
        byte b = this.kind;
        OfferwallAdapterBridge offerwallAdapterBridge = this.bridge;
        switch (b) {
            case 0:
                return OfferwallAdapterBridge.c(offerwallAdapterBridge);
            default:
                return OfferwallAdapterBridge.b(offerwallAdapterBridge);
        }
    }
}

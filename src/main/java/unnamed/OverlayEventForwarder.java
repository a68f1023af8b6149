/*
 * Adapts the ads overlay callback interface zzr to BaseEventSet, which is built from the given
 * set. Each callback hands one action to dispatch. Most callbacks use a shared static action from
 * ActionDispatcher or OverlayActions; zzdW instead wraps its int argument. Some callbacks are
 * synchronized on this instance and others are not, so only the synchronized ones are serialized
 * against each other.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzr;

import java.util.Set;

public final class OverlayEventForwarder extends BaseEventSet implements zzr {
    public OverlayEventForwarder(Set set) {
        super(set);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final void zzdo() {
        dispatch(ActionDispatcher.lifecycleActionTen);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final void zzdp() {
        dispatch(OverlayActions.overlayActionOne);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final void zzdq() {
        dispatch(ActionDispatcher.lifecycleActionEleven);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzdv() {
        dispatch(ActionDispatcher.lifecycleActionTwelve);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzdw() {
        dispatch(OverlayActions.overlayActionThree);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzdx() {
        dispatch(ActionDispatcher.lifecycleActionThirteen);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final void zzdy() {
        dispatch(OverlayActions.overlayActionFour);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final void zzdz() {
        dispatch(ActionDispatcher.lifecycleActionFourteen);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzh() {
        dispatch(OverlayActions.overlayActionFive);
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzdW(int i) {
        // A new IntAction of kind 4 is created on every call because it has to carry the varying
        // int argument.
        dispatch(new IntAction(i, (byte) 4));
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzr
    public final synchronized void zzdV() {
        dispatch(OverlayActions.overlayActionTwo);
    }
}

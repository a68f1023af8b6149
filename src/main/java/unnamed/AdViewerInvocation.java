/*
 * Wraps an AdObject and a HandleInvocationsFromAdViewer in a Supplier whose invoke() passes both
 * to one of nineteen static methods on HandleInvocationsFromAdViewer. The byte selector, fixed at
 * construction, picks the method, so one class can stand for many small callables. All three
 * fields are final, so each instance always calls the same target with the same arguments.
 */
package unnamed;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

public final class AdViewerInvocation implements Supplier {
    /**
     * This constructor fixes selector at 18, which invoke() routes to the default branch.
     */
    public AdViewerInvocation(AdObject adObject, HandleInvocationsFromAdViewer handleInvocationsFromAdViewer) {
        selector = 18;
        this.adObject = adObject;
        this.viewer = handleInvocationsFromAdViewer;
    }

    /**
     * Any byte outside 0 to 17, negative values included, lands on the default branch just as
     * selector 18 does.
     */
    public AdViewerInvocation(HandleInvocationsFromAdViewer handleInvocationsFromAdViewer, AdObject adObject, byte type) {
        selector = type;
        this.viewer = handleInvocationsFromAdViewer;
        this.adObject = adObject;
    }

    @Override
    public Object invoke() {
        // Each call dispatches on selector again. Every case passes adObject first and viewer
        // second, and returns the target's result unchanged.
        switch (selector) {
            case 0: return HandleInvocationsFromAdViewer.k(adObject, viewer);
            case 1: return HandleInvocationsFromAdViewer.b0(adObject, viewer);
            case 2: return HandleInvocationsFromAdViewer.q(adObject, viewer);
            case 3: return HandleInvocationsFromAdViewer.f(adObject, viewer);
            case 4: return HandleInvocationsFromAdViewer.l(adObject, viewer);
            case 5: return HandleInvocationsFromAdViewer.t(adObject, viewer);
            case 6: return HandleInvocationsFromAdViewer.d(adObject, viewer);
            case 7: return HandleInvocationsFromAdViewer.i(adObject, viewer);
            case 8: return HandleInvocationsFromAdViewer.Z(adObject, viewer);
            case 9: return HandleInvocationsFromAdViewer.n(adObject, viewer);
            case 10: return HandleInvocationsFromAdViewer.U(adObject, viewer);
            case 11: return HandleInvocationsFromAdViewer.u(adObject, viewer);
            case 12: return HandleInvocationsFromAdViewer.X(adObject, viewer);
            case 13: return HandleInvocationsFromAdViewer.K(adObject, viewer);
            case 14: return HandleInvocationsFromAdViewer.a(adObject, viewer);
            case 15: return HandleInvocationsFromAdViewer.c(adObject, viewer);
            case 16: return HandleInvocationsFromAdViewer.F(adObject, viewer);
            case 17: return HandleInvocationsFromAdViewer.W(adObject, viewer);
            default: return HandleInvocationsFromAdViewer.Y(adObject, viewer);
        }
    }

    public final AdObject adObject;
    public final HandleInvocationsFromAdViewer viewer;
    public final byte selector;
}

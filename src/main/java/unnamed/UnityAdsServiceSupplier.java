/*
 * Builds one service from a UnityAdsModule when invoke is called; the kind byte fixed at
 * construction picks which ServiceProvider factory receives the module. Kinds 0 to 6 each have
 * their own factory, and every other value, negative bytes included, goes to the default branch.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.UnityAdsModule;

public final class UnityAdsServiceSupplier implements Supplier2 {
    public final byte kind;
    public final UnityAdsModule module;

    public UnityAdsServiceSupplier(UnityAdsModule module, byte index) {
        this.kind = index;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        byte r0 = this.kind;
        UnityAdsModule r1 = this.module;
        switch (r0) {
            case 0:
                return ServiceProvider.R(r1);
            case 1:
                return ServiceProvider.O1(r1);
            case 2:
                return ServiceProvider.l2(r1);
            case 3:
                return ServiceProvider.g2(r1);
            case 4:
                return ServiceProvider.m3(r1);
            case 5:
                return ServiceProvider.G3(r1);
            case 6:
                return ServiceProvider.t(r1);
            default:
                return ServiceProvider.T2(r1);
        }
    }
}

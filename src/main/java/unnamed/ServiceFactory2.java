/*
 * Deferred factory that, when invoked, builds one service from a UnityAdsModule and a
 * ServicesRegistry by calling a ServiceProvider static method picked by the type byte.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;
import com.unity3d.services.core.di.UnityAdsModule;

public final class ServiceFactory2 implements Supplier2 {
   /**
    * Passed through to whichever ServiceProvider method is chosen; this class never reads it
    * itself.
    */
   public final ServicesRegistry registry;

   /**
    * Fixed at construction; values 0 to 20 each map to their own ServiceProvider method.
    */
   public final byte type;

   public final UnityAdsModule module;

   public ServiceFactory2(UnityAdsModule module, ServicesRegistry registry, byte type) {
      this.type = type;
      this.module = module;
      this.registry = registry;
   }

   @Override
   public Object invoke() {
      byte type = this.type;
      ServicesRegistry registry = this.registry;
      UnityAdsModule module = this.module;
      // Every branch passes the same module and registry and returns the call's result unchanged,
      // so what comes back depends entirely on which method the byte selects.
      switch (type) {
         case 0:
            return ServiceProvider.j3(module, registry);
         case 1:
            return ServiceProvider.Q2(module, registry);
         case 2:
            return ServiceProvider.S1(module, registry);
         case 3:
            return ServiceProvider.j1(module, registry);
         case 4:
            return ServiceProvider.A1(module, registry);
         case 5:
            return ServiceProvider.F(module, registry);
         case 6:
            return ServiceProvider.a0(module, registry);
         case 7:
            return ServiceProvider.f(module, registry);
         case 8:
            return ServiceProvider.K0(module, registry);
         case 9:
            return ServiceProvider.r0(module, registry);
         case 10:
            return ServiceProvider.r(module, registry);
         case 11:
            return ServiceProvider.N2(module, registry);
         case 12:
            return ServiceProvider.A3(module, registry);
         case 13:
            return ServiceProvider.Q(module, registry);
         case 14:
            return ServiceProvider.c0(module, registry);
         case 15:
            return ServiceProvider.C3(module, registry);
         case 16:
            return ServiceProvider.A2(module, registry);
         case 17:
            return ServiceProvider.n0(module, registry);
         case 18:
            return ServiceProvider.b2(module, registry);
         case 19:
            return ServiceProvider.m1(module, registry);
         case 20:
            return ServiceProvider.J2(module, registry);
         // Bytes above 20 and every negative byte land here and call L1.
         default:
            return ServiceProvider.L1(module, registry);
      }
   }
}

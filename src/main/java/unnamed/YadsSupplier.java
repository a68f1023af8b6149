/*
 * Defers a call until invoke: kind 0 passes the target to yads.zq.a, and every other kind passes
 * it to yads.g73.a, so the target must have the matching type or the cast throws
 * ClassCastException.
 */
package unnamed;

public final class YadsSupplier implements Supplier2 {

   public final byte kind;

   public final Object target;

   public YadsSupplier(Object obj, byte b) {
      this.kind = b;
      this.target = obj;
   }

   @Override
   public final Object invoke() {
      byte b = this.kind;
      Object obj = this.target;
      switch (b) {
         case 0:
            Object adapter = yads.zq.a((yads.zq) obj);
            return adapter;

         default:
            Object source = yads.g73.a((yads.g73) obj);
            return source;
      }
   }
}

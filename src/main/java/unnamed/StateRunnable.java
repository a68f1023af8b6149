/*
 * Runnable that applies one lifecycle step to a host's component: 0 initializes once then resumes,
 * 1 pauses, any other value destroys; a null component makes each step do nothing.
 */
package unnamed;

public final class StateRunnable implements Runnable {
   public final byte action;
   public final ComponentHost owner;

   public StateRunnable(ComponentHost host, byte action) {
      this.action = action;
      this.owner = host;
   }

   @Override
   public final void run() {
      byte action = this.action;
      ComponentHost owner = this.owner;
      switch((int) action) {
         case 0:
            if (owner.component != null) {
               // The initialized flag on the host makes initialize run only on the first resume.
               if (!owner.initialized) {
                  owner.component.initialize();
                  owner.initialized = true;
               }
               owner.component.resume();
            }
            return;
         case 1:
            if (owner.component != null) {
               owner.component.pause();
            }
            return;
         default:
            if (owner.component != null) {
               owner.component.destroy();
            }
      }
   }
}

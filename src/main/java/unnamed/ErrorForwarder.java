/*
 * Forwards every error to the listener's c() call, ignoring the cause, and never requests a retry.
 */
package unnamed;

public final class ErrorForwarder extends ye0 {
   public final nu listener;

   public ErrorForwarder(nu listener) {
      this.listener = listener;
   }

   @Override
   public final void onError(Throwable cause) {
      this.listener.c();
   }

   @Override
   public final boolean shouldRetry() {
      return false;
   }
}

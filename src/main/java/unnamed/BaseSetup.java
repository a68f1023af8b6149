/*
 * Abstract base that hands fixed null and 0 arguments to its message-lite superclass.
 */
package unnamed;

public abstract class BaseSetup extends AbstractMessageLite implements SetupContract {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }

   protected BaseSetup() {
      super(null, 0);
   }
}

/*
 * Holds one SharedInstance, created at class load and shared through DEFAULT.
 */
package unnamed;

public abstract class SharedInstanceHolder {

   public static final SharedInstance DEFAULT = new SharedInstance();
}

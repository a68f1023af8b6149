/*
 * Base class whose two checks report false unless overridden.
 */
package unnamed;

public abstract class FeatureFlags {
  public boolean isEnabled() {
    return false;
  }

  public boolean supportsArray(int[] values) {
    return false;
  }
}

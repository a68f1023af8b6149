/*
 * Publishes a shared three-argument function, checking its arity at class initialization.
 */
package unnamed;

public abstract class DefaultsHolder {
  public static final TriFunction DEFAULT;

  static {
      DefaultTriFunction defaultFunction = DefaultTriFunction.INSTANCE;
      WidgetMath.checkFunctionArity(3, defaultFunction);
      DEFAULT = defaultFunction;
  }
}

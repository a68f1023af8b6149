/*
 * A property reference with no bound receiver, built from an owner class, a name, a signature and
 * flags. computeReflected returns this same instance, and getDelegate forwards to the object
 * returned by getReflected.
 */
package unnamed;

public final class PropertyRefImpl extends PropertyReferenceBase implements PropertyAccessor {
  public PropertyRefImpl(Class owner, String name, String signature, int flags) {
    super(
        CallableRef.NO_RECEIVER,
        owner,
        name,
        signature,
        flags);
  }

  @Override
  public final Reflected computeReflected() {
    // Calling getClass on the factory only forces a NullPointerException when the factory is null.
    // Its result is not used.
    ReflectionHolder.factory.getClass();
    return this;
  }


  //PropertyAccessor related functions:
  @Override
  public final Object getDelegate(Object receiver) {
    // The reflected object is cast to PropertyRefImpl, so an object of any other type fails with
    // ClassCastException.
    PropertyAccessor accessor = (PropertyAccessor) getReflected();
    return ((PropertyRefImpl) accessor).getDelegate(receiver);
  }

  @Override
  public final GetterFunction getGetter() {
    PropertyAccessor accessor = (PropertyAccessor) getReflected();
    ((PropertyRefImpl) accessor).getGetter();
    return null;
  }

  @Override
  public final Object invoke(Object receiver) {
    getGetter();
    throw null;
  }

  @Override
  public final Object get(Object receiver) {
    getGetter();
    throw null;
  }

}

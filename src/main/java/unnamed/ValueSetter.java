/*
 * Extends the getter contract with a setter taking the receiver, a property reference and the new
 * value.
 */
package unnamed;

public interface ValueSetter extends ValueGetter
{
    void setValue(final Object thisRef, final PropertyRef property, final Object value);
}

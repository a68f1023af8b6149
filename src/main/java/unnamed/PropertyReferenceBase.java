/*
 * Abstract property reference that adds set. getDelegate forwards to the reflected object, and
 * invoke returns get(). All four getter and setter accessors call through to the reflected
 * object's accessors and then return null.
 */
package unnamed;

public abstract class PropertyReferenceBase extends tq0
        implements wh0 {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public abstract void set(Object value);

    @Override
    public lh0 computeReflected() {
        // This only dereferences f51.a, throwing NullPointerException if it is null; the method
        // then returns the instance itself.
        f51.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((PropertyReferenceBase) getReflected()).getDelegate();
    }

    @Override
    public vh0 getGetter() {
        ((PropertyReferenceBase) getReflected()).getGetter();
        return null;
    }

    public sh0 getSetter() {
        ((PropertyReferenceBase) getReflected()).getSetter();
        return null;
    }

    public uh0 getGetter_2() {
        getGetter();
        return null;
    }

    public rh0 getSetter_2() {
        getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }
}

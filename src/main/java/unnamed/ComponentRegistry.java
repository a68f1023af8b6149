package unnamed;

public interface ComponentRegistry {
    /** Returns whether the registry holds a component of the given type. */
    boolean hasComponent(Class type);

    /** Returns a registered component of the given type. */
    RegisteredComponent getComponent(Class type);
}

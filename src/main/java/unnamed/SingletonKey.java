/*
 * Stateless key for which every SingletonKey equals every other and all hash to 0, so all
 * instances act as the same map or set key. INSTANCE is the shared one.
 */
package unnamed;

public final class SingletonKey {
    public static final SingletonKey INSTANCE = new SingletonKey();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SingletonKey.class != obj.getClass()) {
            return false;
        }
        SingletonKey singletonKey = (SingletonKey) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}

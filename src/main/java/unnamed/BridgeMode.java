/*
 * Three bridge modes; each carries a lowercase label, and toString returns that label in place of
 * the constant name.
 */
package unnamed;

public enum BridgeMode {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String label;

    BridgeMode(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}

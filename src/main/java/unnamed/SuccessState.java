/*
 * A ConnectivityUtils subtype whose only own member prints it as SUCCESS.
 */
package unnamed;

public final class SuccessState extends ConnectivityUtils {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}

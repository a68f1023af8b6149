/*
 * Contract for a range test on a float, a current-value getter and a reset.
 */
package unnamed;

public interface GamutMapper {
    boolean isInRange(float f);

    float getValue();

    void reset();
}

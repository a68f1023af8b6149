/*
 * Serializable holder for one mutable double; its text form is that number.
 */
package unnamed;

import java.io.Serializable;

public final class DoubleValue implements Serializable {

    @Override
    public final String toString() {
        return String.valueOf(this.value_);
    }

    public double value_;
}

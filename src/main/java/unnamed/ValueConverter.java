/*
 * Single-method contract turning a ValueSource into a converted object value.
 */
package unnamed;

public interface ValueConverter {
     Object convert(ValueSource parser);
}

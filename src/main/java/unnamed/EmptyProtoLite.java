/*
 * Declares a final LiteBase subclass that adds no fields or methods.
 */
package unnamed;

public final class EmptyProtoLite extends LiteBase {
}

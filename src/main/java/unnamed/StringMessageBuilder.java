/*
 * BuilderBase subclass with no members or behavior of its own.
 */
package unnamed;

public final class StringMessageBuilder extends BuilderBase {

}

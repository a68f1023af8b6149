/*
 * A concrete subclass of WidgetUtils2 that adds no members of its own.
 */
package unnamed;

public final class DefaultStub extends WidgetUtils2 {
}

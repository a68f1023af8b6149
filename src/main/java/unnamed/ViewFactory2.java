/*
 * Factory interface building a ViewFactory from a context, an int and options.
 */
package unnamed;

public interface ViewFactory2 extends ViewFactory {
    ViewFactory create(CreationContext context, int i, CreationOptions options);
}

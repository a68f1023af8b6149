/*
 * A TypeToken over Object, built by passing null to its superclass.
 */
package unnamed;

class PlaceholderFuture extends TypeToken<Object> {
    protected PlaceholderFuture() {
        super(null);
    }
}

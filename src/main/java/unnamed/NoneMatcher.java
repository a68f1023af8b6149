/*
 * Named matcher with a shared NONE instance described as CharMatcher.none().
 */
package unnamed;

public final class NoneMatcher extends NamedMatcher {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

    public NoneMatcher(String description) {
        super(description);
    }
}

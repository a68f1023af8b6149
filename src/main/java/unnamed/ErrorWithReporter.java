/*
 * StatusException subclass that also carries a ParsableByteArray, kept unchanged in the public
 * reporter field.
 */
package unnamed;

public final class ErrorWithReporter extends StatusException {
    public final ParsableByteArray reporter;

    public ErrorWithReporter(int statusCode, ParsableByteArray reporter) {
        super(statusCode);
        this.reporter = reporter;
    }
}

/*
 * JSON adapter that discards values: reading skips the next value and yields null, and writing
 * emits a JSON null whatever object is given.
 */
package unnamed;

public final class AnonymousClassTypeAdapter extends JsonValueAdapter {
    @Override
    public final Object read(final JsonTokenReader reader) throws JsonReadException {
        reader.skipValue();
        return null;
    }

    @Override
    public final void write(final JsonTokenWriter writer, final Object o) {
        writer.writeNull();
    }

    @Override
    public final String toString() {
        return "AnonymousOrNonStaticLocalClassAdapter";
    }
}

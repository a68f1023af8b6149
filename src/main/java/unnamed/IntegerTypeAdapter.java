/*
 * JSON adapter for integer values: b consumes a null token and returns null or reads a number, and
 * c writes a Number as its int value or a null literal.
 */
package unnamed;

public class IntegerTypeAdapter extends pm1 {
    @Override
    public final Object b(eh0 jsonReader) {
        // Token 9 marks a JSON null.
        if (jsonReader.M() == 9) {
            jsonReader.I();
            return null;
        }
        try {
            return jsonReader.E();
        } catch (NumberFormatException e) {
            // Malformed numbers surface as JsonParseFailure, not as NumberFormatException.
            throw new JsonParseFailure(e, (byte) 2);
        }
    }

    @Override
    public final void c(ih0 jsonWriter, Object obj) {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.s();
            return;
        }
        // intValue truncates wider values: a Long of 4294967297 is written as 1.
        jsonWriter.D(number.intValue());
    }
}

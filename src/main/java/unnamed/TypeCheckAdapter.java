/*
 * Static helpers that each throw one standard runtime exception built from the given message, so
 * none of them return normally.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class TypeCheckAdapter {
    public final byte kind;

    public TypeCheckAdapter(byte b) {

        this.kind = b;
    }

    /**
     * Calling toString on the message means a null message raises NullPointerException instead.
     */
    public static void failState(Object message) {
        throw new IllegalStateException(message.toString());
    }

    /**
     * Suffix comes first, then valueA and valueB with no separators, e.g. ("a", 2, "x:") gives
     * "x:a2".
     */
    public static void failFormatted(Object valueA, Object valueB, String suffix) {
        StringBuilder sb = new StringBuilder(suffix);
        sb.append(valueA);
        sb.append(valueB);
        throw new IllegalStateException(sb.toString());
    }

    public static void failUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void failWithCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void failIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    public static void failNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void failNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void failIllegalArgumentWithMessage(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * Writes the object into an in-memory byte array and reads it back, so the copy is a new graph of
 * fresh objects.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copies a city or one of its maps with everything it holds, through Java serialization.
 */
public final class DeepCopy {

    /**
     * A copy that shares nothing with the original, or null when the object cannot be
     * serialized.
     */
    public static Object copy(Object original) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the output stream before toByteArray flushes its buffered data; otherwise
            // the read could reach the end of the bytes too early.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(original);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}

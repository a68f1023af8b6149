/*
 * Operations a serializer supplies for one message type: removing and putting a value, emptiness
 * checks, writing to a sink or a byte range, equality, hashing, size, merging and building new
 * instances.
 */
package unnamed;

import java.io.IOException;

public interface MessageSerializer {
    void remove(Object message);

    void put(Object message, Object value);

    boolean isEmpty(Object message);

    void writeTo(Object message, OutputSink sink, KeysetTemplates registry) throws IOException;

    boolean equalsKey(GeneratedMessageBase first, GeneratedMessageBase second);

    void writeBytes(Object message, byte[] bytes, int offset, int limit, ByteWriter writer);

    int sizeOf(GeneratedMessageBase message);

    int hashCodeOf(GeneratedMessageBase message);

    void mergeFrom(Object message, DelegatingCallback callback);

    GeneratedMessageBase newBuilder();
}

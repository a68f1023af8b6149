/*
 * Declares callbacks keyed by an int index for buffers, flags, positions, ranges, samples, start,
 * stop, release, reset and close, plus queries for index, count, size and readiness and three
 * untyped accessors.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferSink {
    void onBuffer(int i, ByteBuffer buffer);

    void onClose();

    void onFlag(int i, int flags);

    void onOutput(int i, ByteBuffer outputBuffer);

    void onPosition(int i, int position);

    void onRange(int i, long start, long end);

    void onRelease(int i);

    void onReset();

    void onSample(int i, int position, int size, int offset, int count);

    void onStart(int i);

    void onStop(int i);

    int getIndex(int i, int bufferSize);

    int getCount(int i, int bufferSize, int offset);

    int getSize();

    boolean isReady();

    Object getFirst();

    Object getSecond();

    Object getThird();
}

/*
 * Writes a body with HTTP/1.1 chunked transfer encoding onto the buffered sink of an
 * HttpStreamCodec. Each write() becomes one chunk. close() appends the terminating zero-length
 * chunk, detaches the timeout and sets the codec's state to 3.
 */
package unnamed;

public final class ChunkedSink implements OutputSink {
    public ChunkedSink(HttpStreamCodec codec) {
        this.stream = codec;
        BufferedOutput output = (BufferedOutput) codec.sink;
        // Wrapping the sink's timeout lets close() swap in IoTimeout.NONE without touching the
        // sink itself.
        this.timeout = new ForwardingIoTimeout(output.timeout());
    }

    @Override
    public IoTimeout timeout() {
        return this.timeout;
    }

    @Override
    public void write(HostBuilder hostBuilder, long j) {
        BufferedOutput output = (BufferedOutput) this.stream.sink;
        if (this.closed) {
            DebugLog.d("closed");
        } else if (j == 0) {
        } else {
            // The size goes out in hex: a 26-byte write is sent as 1a, CRLF, the 26 bytes, CRLF.
            output.writeHexadecimalUnsignedLong(j);
            output.writeUtf8("\r\n");
            output.write(hostBuilder, j);
            output.writeUtf8("\r\n");
        }
    }

    @Override
    public synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((BufferedOutput) this.stream.sink).flush();
    }

    @Override
    public synchronized void close() {
        // The closed check makes sure repeated close() calls write the terminator only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((BufferedOutput) this.stream.sink).writeUtf8("0\r\n\r\n");
        ForwardingIoTimeout forwardingTimeout = this.timeout;
        IoTimeout previous = forwardingTimeout.delegate;
        IoTimeout none = IoTimeout.NONE;
        forwardingTimeout.delegate = none;
        previous.clearDeadline();
        previous.clearTimeout();
        this.stream.state = 3;
    }

    public final HttpStreamCodec stream;
    public final ForwardingIoTimeout timeout;
    public boolean closed;
}

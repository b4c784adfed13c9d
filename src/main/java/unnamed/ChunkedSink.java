/*
 * Writes an HTTP/1.1 chunked request body onto the stream's buffered output: each write becomes a
 * hexadecimal length line, the bytes, and CRLF, and close writes the terminating zero-length
 * chunk. After close, write only logs a warning and flush does nothing.
 */
package unnamed;

public final class ChunkedSink implements Sink {

    public final DelegatingTimeout timeoutSink;

    public boolean closed;

    public final Http1Stream stream;

    public ChunkedSink(Http1Stream http1Stream) {
        this.stream = http1Stream;
        // Wraps the output's timeout so close can later detach it from this sink.
        this.timeoutSink = new DelegatingTimeout(http1Stream.out.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeoutSink;
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        // A zero-size chunk followed by an empty trailer ends the chunked body.
        this.stream.out.writeUtf8("0\r\n\r\n");
        DelegatingTimeout timeoutSink = this.timeoutSink;
        Timeout timeout = timeoutSink.delegate;
        // The delegate is swapped to NONE before the old timeout is cancelled, so later timeout
        // calls on this sink no longer reach the output's timeout.
        timeoutSink.delegate = Timeout.NONE;
        timeout.cancel();
        timeout.clearDeadline();
        this.stream.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        this.stream.out.flush();
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        BufferedSink bufferedSink = this.stream.out;
        if (!this.closed) {
            // Skipped because writing a 0 chunk here would end the body early.
            if (byteCount == 0) {
                return;
            }
            // For example, 26 bytes are written as "1a\r\n", then the data, then "\r\n".
            bufferedSink.writeHexadecimal(byteCount);
            bufferedSink.writeUtf8("\r\n");
            bufferedSink.write(byteCount, source);
            bufferedSink.writeUtf8("\r\n");
            return;
        }
        AppLog.warn("closed");
    }
}

/* Stand-in for the I/O library's sink of bytes: write moves byteCount bytes out of source. */
package unnamed;

public interface Sink {
    void write(long byteCount, Buffer source);

    void flush();

    void close();

    Timeout timeout();
}

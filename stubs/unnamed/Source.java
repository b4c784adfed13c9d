/* Stand-in for the I/O library's source of bytes: read moves up to byteCount bytes into sink, -1 at the end (the media files only name it). */
package unnamed;

public interface Source {
    long read(long byteCount, Buffer sink);

    Timeout timeout();

    void close();
}

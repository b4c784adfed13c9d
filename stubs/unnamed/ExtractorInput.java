/* Stand-in for the media library's extractor input: a position in a stream that can be read, skipped and peeked ahead of. */
package unnamed;

public interface ExtractorInput {
    /** Reads up to length bytes, returning how many, or -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length);

    void readFully(byte[] buffer, int offset, int length);

    void skipFully(int length);

    void peek(byte[] buffer, int offset, int length);

    /** Peeks the range or, with allowEndOfInput and nothing peeked, returns false at the end. */
    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void resetPeek();
}

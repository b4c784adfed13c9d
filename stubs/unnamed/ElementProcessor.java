/* Stand-in for the media library's EBML element processor: handles the binary and integer elements that a Matroska reader finds. */
package unnamed;

public interface ElementProcessor {
    void readElement(int id, int size, ExtractorInput input) throws ParserException;

    void readIntegerElement(int id, long value) throws ParserException;
}

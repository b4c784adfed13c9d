/* Stand-in for the media library's consumer: receives each result or event handed on to it. */
package unnamed;

public interface DecoderCallback {
    void accept(Object item);
}

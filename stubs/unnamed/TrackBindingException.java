/* Stand-in for the media library's sample queue mapping exception: a track that no sample queue could be bound to. */
package unnamed;

import java.io.IOException;

public final class TrackBindingException extends IOException {
    public TrackBindingException(String message) {
        super(message);
    }
}

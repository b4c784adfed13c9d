package unnamed;

/**
 * Adds a single seek operation, taking a position, to MediaComponent.
 */
public interface Seekable extends MediaComponent {
    void seek(long position);
}

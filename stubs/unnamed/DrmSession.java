/* Stand-in for the media library's DRM session, as far as the app has one: a session that failed, with its error. */
package unnamed;

public final class DrmSession {
    public final Exception error;

    public DrmSession(Exception error) {
        this.error = error;
    }
}

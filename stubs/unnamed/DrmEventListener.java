/* Stand-in for the media library's DRM event listener, which the sources only hand on. */
package unnamed;

public interface DrmEventListener {
}

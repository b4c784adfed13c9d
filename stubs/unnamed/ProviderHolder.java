/* Stand-in for the media library's supplier whose value is handed to a consumer on another thread. */
package unnamed;

public interface ProviderHolder {
    Object provide();
}

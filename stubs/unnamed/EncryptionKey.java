/* Stand-in for the media library's HLS encryption key, which the chunk source only holds. */
package unnamed;

public final class EncryptionKey {
}

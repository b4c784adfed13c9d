/* Stand-in for the media library's audio attributes settings, from which the platform attributes are built. */
package unnamed;

/**
 * It carries no usage, content type or flags, unlike the media library's attributes.
 */
public final class AudioOptions {
}

/* Stand-in for the media library's available player commands, as far as the player's listeners name them. */
package unnamed;

public final class Commands {
}

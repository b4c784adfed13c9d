/* Stand-in for the player's error that a position tracker holds, as far as the media files name it. */
package unnamed;

public class PlayerError {
}

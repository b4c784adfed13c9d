/* Stand-in for the player's internal playback thread, as the audio events see it: woken to do more work. */
package unnamed;

public interface ExoPlayerAdapter {
    void notifyPlayer();
}

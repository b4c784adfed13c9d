/* Stand-in for the player's renderer wake-up hook, as far as the audio events use it: the playback thread to wake. */
package unnamed;

public class SessionState {
    public ExoPlayerAdapter playerWrapper;
    public ControllerHolder controllerHolder;
}

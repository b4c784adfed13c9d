/* Stand-in for the media library's audio sink, as far as its track's stream events use it: the track, whether it is playing, its listener and whether presentation ended. */
package unnamed;

import android.media.AudioTrack;

public class AudioPlayer {
    public AudioTrack track;
    public boolean active;
    public boolean ended;
    public Listener adapter;

    /** The sink's listener; its state holds the player's wake-up hook. */
    public static class Listener {
        public Object state;
    }
}

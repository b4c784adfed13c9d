/* Stand-in for the media library's audio sink owner that an audio track's stream callback reports to. */
package unnamed;

public class PlayerHost {
    public AudioPlayer audioPlayer;
}

/* Stand-in for the media library's API 32 audio attribute setting: the audio may be spatialized automatically. */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesApi32 {
    private AudioAttributesApi32() {
    }

    /**
     * This is always auto; the media library passes the configured spatialization behavior.
     */
    public static void apply(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }
}

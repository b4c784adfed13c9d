/* Stand-in for the media library's API 29 audio attribute setting: others may capture the audio. */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    /**
     * This always allows capture by all; the media library passes the configured policy.
     */
    public static void apply(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}

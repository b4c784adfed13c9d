/* Stand-in for the media library's codec adapter: the platform decoder for a format's MIME type, run in synchronous or asynchronous mode. */
package unnamed;

import android.media.MediaCodec;

import java.io.IOException;

public final class CodecAdapter {
    public final MediaCodec codec;
    public final boolean asynchronous;

    public CodecAdapter(Configuration configuration, boolean asynchronous) throws IOException {
        this.codec = MediaCodec.createDecoderByType(configuration.format.sampleMimeType);
        this.asynchronous = asynchronous;
    }

    /** What a codec is made for: the format it decodes. */
    public static final class Configuration {
        public final MediaFormat format;

        public Configuration(MediaFormat format) {
            this.format = format;
        }
    }
}

/* Stand-in for the image library's animated image decoder: its header parsers and array pool, and the decoding of an animated WebP or AVIF into an AnimatedImageDrawable. */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.List;

public final class DecoderConfig {
    public final List parsers;
    public final BufferPool arrayPool;

    public DecoderConfig(List parsers, BufferPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    public static Frame decodeFrame(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeListener(width, height, options));
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
        return new AnimatedImageResource((AnimatedImageDrawable) drawable);
    }
}

/* Stand-in for the image library's header listener for ImageDecoder: decodes into software memory and scales down to fit the asked size. */
package unnamed;

import android.graphics.ImageDecoder;
import android.util.Size;

public final class DecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int width;
    public final int height;
    public final Options options;

    public DecodeListener(int width, int height, Options options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        Size size = info.getSize();
        // A size of 0 or less (the original size) keeps the image as it is; it is never scaled up.
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min((float) width / size.getWidth(), (float) height / size.getHeight()));
            if (scale < 1f) {
                decoder.setTargetSize(Math.max(1, Math.round(size.getWidth() * scale)), Math.max(1, Math.round(size.getHeight() * scale)));
            }
        }
    }
}

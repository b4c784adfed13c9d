/*
 * Decodes images through the platform ImageDecoder in one of three modes chosen at construction.
 * Modes 0 and 1 take a ByteBuffer or an InputStream and hand the work to
 * DecoderConfig.decodeFrame. They accept only animated WebP, or animated AVIF on API 31 and later.
 * Mode 2 turns any supported input into a decoder source, decodes it to a Bitmap and wraps it with
 * a shared ResourceCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BitmapImageDecoder implements ResourceDecoder {
    public final int mode;
    /**
     * Holds a DecoderConfig in modes 0 and 1 and a ResourceCache in mode 2, and every method casts
     * it to match the mode. Building with the first constructor and mode 2 would make
     * decodeSource's cast fail.
     */
    public final Object resource;

    public BitmapImageDecoder(DecoderConfig config, int mode) {
        this.mode = mode;
        this.resource = config;
    }

    public BitmapImageDecoder() {
        this.mode = 2;
        this.resource = new ResourceCache(18);
    }

    @Override
    public final Frame decode(Object object, int width, int height, Options options) throws IOException {
        // The cast on the input must match the mode: a ByteBuffer for 0, an InputStream for 1, and
        // anything DecoderSources.toSource accepts otherwise.
        switch (this.mode) {
            case 0:
                ImageDecoder.Source bytebufferAsDecoderSource = ImageDecoder.createSource((ByteBuffer) object);
                return DecoderConfig.decodeFrame(bytebufferAsDecoderSource, width, height, options);
            case 1:
                // ImageDecoder cannot take a stream here, so the whole stream is read into a
                // buffer first.
                ByteBuffer streamBuffer = StreamUtils.toByteBuffer((InputStream) object);
                ImageDecoder.Source bufferAsDecoderSource = ImageDecoder.createSource(streamBuffer);
                return DecoderConfig.decodeFrame(bufferAsDecoderSource, width, height, options);
            default:
                ImageDecoder.Source source = DecoderSources.toSource(object);
                return this.decodeSource(source, width, height, options);
        }
    }

    @Override
    public final boolean handles(Object object, Options options) throws IOException {
        switch (this.mode) {
            case 0: {
                ByteBuffer buf = (ByteBuffer) object;
                ImageHeaderParser$ImageType header = ImageTypes.getImageType(((DecoderConfig) this.resource).parsers, buf);
                // Static WebP, AVIF before API 31 and every other type give false, which leaves
                // those images to other decoders.
                if (header == ImageHeaderParser$ImageType.ANIMATED_WEBP || Build.VERSION.SDK_INT >= 31 && header == ImageHeaderParser$ImageType.ANIMATED_AVIF) {
                    return true;
                }
                return false;
            }
            case 1: {
                DecoderConfig config = (DecoderConfig) this.resource;
                InputStream stream = (InputStream) object;
                ImageHeaderParser$ImageType header = ImageTypes.getImageType(config.parsers, stream, config.arrayPool);
                if (header == ImageHeaderParser$ImageType.ANIMATED_WEBP || Build.VERSION.SDK_INT >= 31 && header == ImageHeaderParser$ImageType.ANIMATED_AVIF) {
                    return true;
                }
                return false;
            }
            default:
                // The result is discarded, so an input that converts without throwing is always
                // accepted, whatever its image type.
                DecoderSources.toSource(object);
                return true;
        }
    }

    public DecodedBitmap decodeSource(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // DecodeListener gets the requested size and options, which lets it configure the decode
        // toward the target size.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DecodeListener(width, height, options));
        // Level 2 is Log.VERBOSE, so the decoded-versus-requested size line is built only when
        // verbose logging is enabled for this tag.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            int bwidth = bitmap.getWidth();
            int bheight = bitmap.getHeight();
            StringBuilder buf = new StringBuilder();
            Log.v("BitmapImageDecoder", buf.append("Decoded [").append(bwidth).append("x").append(bheight).append("] for [").append(width).append("x").append(height).append("]").toString());
        }
        // The bitmap is wrapped together with the shared ResourceCache from the mode 2
        // constructor.
        DecodedBitmap fileResource = new DecodedBitmap((ResourceCache) this.resource, bitmap);
        return fileResource;
    }
}

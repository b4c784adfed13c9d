/*
 * Tests image decoding: a decoder that turns a ByteBuffer or InputStream into an animated drawable
 * or a downsampled Bitmap, a stream wrapper that rewinds using pooled buffers, and the fit-center
 * transform with its cache key. Test images are made at run time with Bitmap.compress. An animated
 * WebP is assembled by hand from the VP8L chunk of a still one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecodingTest {
    static byte[] encode(Bitmap.CompressFormat format, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** A two-frame animated WebP of 20x10, made from the lossless frame of a still one. */
    static byte[] animatedWebp() throws Exception {
        byte[] still = encode(Bitmap.CompressFormat.WEBP_LOSSLESS, 20, 10, Color.BLUE);
        // Copies from the VP8L chunk header to the end of the still file. The ANMF payload then
        // holds X and Y offsets 0, width-1 19, height-1 9 and duration 100, three little-endian
        // bytes each, followed by one flag byte.
        byte[] vp8l = Arrays.copyOfRange(still, new String(still, "ISO-8859-1").indexOf("VP8L"), still.length);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int[] header = {0, 0, 19, 9, 100};
        for (int value : header) {
            le(frame, value, 3);
        }
        frame.write(0);
        frame.write(vp8l);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // VP8X is 10 bytes: flags 0x12 set the alpha and animation bits, then the canvas width-1
        // and height-1 take three bytes each. ANIM is 6 zero bytes for background colour and loop
        // count.
        body.write("WEBPVP8X".getBytes());
        le(body, 10, 4);
        le(body, 0x12, 4);
        le(body, 19, 3);
        le(body, 9, 3);
        body.write("ANIM".getBytes());
        le(body, 6, 4);
        le(body, 0, 6);
        for (int i = 0; i < 2; i++) {
            body.write("ANMF".getBytes());
            le(body, frame.size(), 4);
            frame.writeTo(body);
            // RIFF chunks are padded to an even size.
            if (frame.size() % 2 == 1) {
                body.write(0);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("RIFF".getBytes());
        // The RIFF size counts everything after it, starting with the WEBP tag.
        le(file, body.size(), 4);
        body.writeTo(file);
        return file.toByteArray();
    }

    static void le(ByteArrayOutputStream out, int value, int bytes) {
        // Lowest byte first; ByteArrayOutputStream.write keeps only the low 8 bits of each shifted
        // value.
        for (int i = 0; i < bytes; i++) {
            out.write(value >> 8 * i);
        }
    }

    static DecoderConfig config() {
        return new DecoderConfig(Collections.singletonList(new HeaderParser()), new BufferPool(1 << 20));
    }

    /**
     * Decoder mode 0 takes buffers and accepts the animated WebP, but not a still WebP or a PNG.
     * Recycling the frame stops the running animation. Mode 1 reads the same file from a stream.
     */
    @Test
    public void decodesAnimatedWebpFromBufferAndStream() throws Exception {
        byte[] webp = animatedWebp();
        BitmapImageDecoder fromBuffer = new BitmapImageDecoder(config(), 0);
        assertTrue(fromBuffer.handles(ByteBuffer.wrap(webp), null));
        assertFalse(fromBuffer.handles(ByteBuffer.wrap(encode(Bitmap.CompressFormat.WEBP_LOSSLESS, 4, 4, Color.RED)), null));
        assertFalse(fromBuffer.handles(ByteBuffer.wrap(encode(Bitmap.CompressFormat.PNG, 4, 4, Color.RED)), null));

        Frame frame = fromBuffer.decode(ByteBuffer.wrap(webp), 100, 100, null);
        AnimatedImageDrawable drawable = (AnimatedImageDrawable) frame.get();
        assertEquals(20, drawable.getIntrinsicWidth());
        // 4 bytes a pixel, doubled: 20 * 10 * 4 * 2.
        assertEquals(1600, frame.getSize());
        drawable.start();
        frame.recycle();
        assertFalse(drawable.isRunning());

        BitmapImageDecoder fromStream = new BitmapImageDecoder(config(), 1);
        InputStream stream = new ByteArrayInputStream(webp);
        assertTrue(fromStream.handles(stream, null));
        // handles rewinds the stream, so the decoder still reads it whole.
        assertEquals(10, ((AnimatedImageDrawable) fromStream.decode(stream, 100, 100, null).get()).getIntrinsicHeight());
    }

    /**
     * The 200x100 image fitted into 100x100 keeps its 2:1 shape, giving 100x50.
     */
    @Test
    public void decodesStillImageFittedInTheAskedSize() throws Exception {
        BitmapImageDecoder decoder = new BitmapImageDecoder();
        ByteBuffer png = ByteBuffer.wrap(encode(Bitmap.CompressFormat.PNG, 200, 100, Color.RED));
        assertTrue(decoder.handles(png, null));
        Bitmap bitmap = (Bitmap) decoder.decode(png, 100, 100, null).get();
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        // The original size (0 here) keeps it as it is.
        InputStream stream = new ByteArrayInputStream(encode(Bitmap.CompressFormat.PNG, 200, 100, Color.RED));
        assertEquals(200, ((Bitmap) decoder.decode(stream, 0, 0, null).get()).getWidth());
    }

    /**
     * Each rewindAndGet starts from the first byte, even after all 100000 were read; reading back
     * 1 shows the rewind. cleanup puts one array back in the pool.
     */
    @Test
    public void streamWrapperRewindsAndReturnsItsBuffer() throws Exception {
        BufferPool pool = new BufferPool(1 << 20);
        StreamEncoderFactory factory = new StreamEncoderFactory(pool);
        byte[] data = new byte[100_000];
        Arrays.fill(data, (byte) 7);
        data[0] = 1;
        StreamWrapper wrapper = factory.build(new ByteArrayInputStream(data));
        InputStream first = (InputStream) wrapper.rewindAndGet();
        assertEquals(100_000, first.readAllBytes().length);
        InputStream again = (InputStream) wrapper.rewindAndGet();
        assertEquals(1, again.read());
        wrapper.cleanup();
        assertEquals(1, pool.arrays.size());
    }

    /**
     * 200x100 fitted into 50x50 scales by a quarter to 50x25, green in the middle. It already fits
     * inside 400x100, so the same bitmap comes back unscaled. Two instances feed the digest alike
     * and compare equal, so keys built from either match.
     */
    @Test
    public void fitCenterScalesInsideAndKeysAlike() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FitCenterTransform transform = new FitCenterTransform();
        Bitmap fitted = transform.transform(new ResourceCache(18), bitmap, 50, 50);
        assertEquals(50, fitted.getWidth());
        assertEquals(25, fitted.getHeight());
        assertEquals(Color.GREEN, fitted.getPixel(25, 12));
        assertSame(bitmap, transform.transform(new ResourceCache(18), bitmap, 400, 100));

        MessageDigest one = MessageDigest.getInstance("SHA-256");
        MessageDigest two = MessageDigest.getInstance("SHA-256");
        transform.updateDiskCacheKey(one);
        new FitCenterTransform().updateDiskCacheKey(two);
        assertArrayEquals(one.digest(), two.digest());
        assertEquals(transform, new FitCenterTransform());
    }
}

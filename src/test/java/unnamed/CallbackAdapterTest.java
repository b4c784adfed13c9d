/*
 * Checks two uses of CallbackAdapter: reading a byte stream as big-endian numbers that comes up
 * short at its end, and rating media formats by MIME type for image support.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CallbackAdapter's stream reading and image capability check. */
@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
    @Test
    public void streamReadingIsBigEndianAndStopsShortAtTheEnd() throws Exception {
        // Traced over these nine bytes: 0x12 0x34 gives 0x1234, readShort then takes the one byte
        // 0xFE, skip(2) passes 1 and 2, and readFully asked for 10 gets only the last four, 3 to
        // 6.
        CallbackAdapter reader = new CallbackAdapter(new ByteArrayInputStream(new byte[] {0x12, 0x34, (byte) 0xFE, 1, 2, 3, 4, 5, 6}), 2);
        assertEquals(0x1234, reader.readUnsignedShort());
        assertEquals(0xFE, reader.readShort());
        assertEquals(2, reader.skip(2));
        byte[] buffer = new byte[10];
        assertEquals(4, reader.readFully(buffer, 10));
        assertEquals(3, buffer[0]);
        // At the end of the stream, skip reports 0 instead of failing, while readFully and
        // readShort throw EndOfStreamException.
        assertEquals(0, reader.skip(5));
        assertThrows(EndOfStreamException.class, () -> reader.readFully(buffer, 1));
        assertThrows(EndOfStreamException.class, reader::readShort);
    }

    static MediaFormat format(String mimeType) {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = mimeType;
        return new MediaFormat(builder);
    }

    @Test
    public void imagesAreHandledByTypeOthersNot() {
        // A null stream is enough because only getImageSupport is called. PNG and AVIF rate 4, GIF
        // rates 1, and a video type rates 0.
        CallbackAdapter capabilities = new CallbackAdapter(null, 6);
        assertEquals(4, capabilities.getImageSupport(format("image/png")));
        assertEquals(4, capabilities.getImageSupport(format("image/avif")));
        assertEquals(1, capabilities.getImageSupport(format("image/gif")));
        assertEquals(0, capabilities.getImageSupport(format("video/avc")));
    }
}

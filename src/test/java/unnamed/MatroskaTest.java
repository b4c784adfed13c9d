/*
 * Builds small Matroska streams in memory from nested elements and reads them with
 * MatroskaExtractor, whose factory returns the one Track under test for every track number.
 * samples() then drains that Track into triples of time in microseconds, byte count and flag. Each
 * test can then compare plain long arrays. The tests cover Xiph, EBML and fixed lacing, blocks of
 * undeclared tracks, key frames in block groups, stripped header bytes and two ParserException
 * messages.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CallbackAdapter's Matroska element reading, on a small file made here. */
@RunWith(RobolectricTestRunner.class)
public class MatroskaTest {
    /** An element: its id bytes, its size as a varint, its payload. */
    static byte[] el(int id, byte[]... payload) {
        byte[] body = TestMedia.concat(payload);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the id big-endian without its leading zero bytes, so 0xAE takes one byte and
        // 0x1A45DFA3 takes four. A zero byte after a nonzero one is still written, because the
        // shifted value stays nonzero.
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0) {
                out.write(id >>> shift);
            }
        }
        int n = body.length;
        // Sizes under 127 take the single byte 0x80 | n. Larger sizes take 0x40 | high bits
        // followed by the low byte, which only fits sizes below 16384; for example, 315 gives
        // 0x41, 0x3B.
        if (n < 0x7F) {
            out.write(0x80 | n);
        } else {
            out.write(0x40 | n >> 8);
            out.write(n);
        }
        out.write(body, 0, n);
        return out.toByteArray();
    }

    static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    static byte[] fill(int length, int value) {
        byte[] bytes = new byte[length];
        java.util.Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    static byte[] track(int number, int type) {
        return el(0xAE, el(0xD7, b(number)), el(0x83, b(type)), el(0x86, TestMedia.ascii("A_OPUS")), el(0x23E383, b(0x01, 0x31, 0x2D, 0x00)));
    }

    /**
     * Stops at the first result other than -4, and clear() between reads keeps samples apart. The
     * byte count is data's position after the read, and the last value is 1 when flag 1 is set.
     */
    static List<long[]> samples(Track track) {
        List<long[]> samples = new ArrayList<>();
        DecoderBuffer buffer = new DecoderBuffer(0);
        while (track.readData(new FormatHolder(), buffer, 0, false) == -4) {
            samples.add(new long[] {buffer.timeUs, buffer.data.position(), buffer.getFlag(1) ? 1 : 0});
            buffer.clear();
        }
        return samples;
    }

    @Test
    public void lacedBlocksBecomeTimedSamples() throws Exception {
        Track audio = new Track(1);
        // Cluster time 0x03E8 is 1000, and the first segment child holds 1,000,000, so block times
        // are in milliseconds: 1000 ms becomes 1,000,000 µs. Laced samples then follow 20,000 µs
        // apart.
        byte[] file = TestMedia.concat(
                el(0x1A45DFA3, el(0x42F7, b(1)), el(0x4285, b(2))),
                el(0x18538067,
                        el(0x1549A966, el(0x2AD7B1, b(0x0F, 0x42, 0x40))),
                        el(0x1654AE6B, track(1, 2)),
                        el(0x1F43B675, el(0xE7, b(0x03, 0xE8)),
                                // Xiph lacing: 300 (255 + 45), 10, and the rest, 5.
                                el(0xA3, b(0x81, 0x00, 0x00, 0x82, 2, 255, 45, 10), fill(315, 1)),
                                // A block of a track the file doesn't declare is skipped whole.
                                el(0xA3, b(0x89, 0x00, 0x00, 0x80), fill(9, 9)),
                                // EBML lacing: 300, then 300 - 10, and the rest, 7.
                                el(0xA3, b(0x81, 0x00, 0x64, 0x86, 2, 0x41, 0x2C, 0xB5), fill(597, 2)),
                                // Fixed lacing: three samples share the 12 bytes.
                                el(0xA3, b(0x81, 0xFF, 0xFE, 0x84, 2), fill(12, 3)))));
        new MatroskaExtractor(number -> audio).read(TestMedia.input(file));
        List<long[]> samples = samples(audio);
        // Block offsets 0, 100 and 0xFFFE (-2) give 1000, 1100 and 998 ms. The count byte 2 means
        // three samples. In EBML lacing 0x412C is 300 and 0xB5 is a signed -10, so the 290
        // follows.
        long[][] expected = {
                {1000000, 300, 1}, {1020000, 10, 1}, {1040000, 5, 1},
                {1100000, 300, 1}, {1120000, 290, 1}, {1140000, 7, 1},
                {998000, 4, 1}, {1018000, 4, 1}, {1038000, 4, 1}};
        assertEquals(expected.length, samples.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals("sample " + i, expected[i], samples.get(i));
        }
    }

    @Test
    public void blockGroupSamplesAreKeyFramesOnlyWithoutAReference() throws Exception {
        Track video = new Track(2);
        // Compression algorithm 3 is accepted here, unlike algorithm 1 in the last test. The
        // second block sits at offset 0x28 = 40 ms and carries 0xFB, so it is not a key frame.
        byte[] file = el(0x18538067,
                el(0x1654AE6B, el(0xAE, el(0xD7, b(1)), el(0x83, b(1)), el(0x4255, b(0x00, 0x00)), el(0x5034, el(0x4254, b(3))))),
                el(0x1F43B675, el(0xE7, b(0)),
                        el(0xA0, el(0xA1, b(0x81, 0x00, 0x00, 0x00), fill(6, 4))),
                        el(0xA0, el(0xA1, b(0x81, 0x00, 0x28, 0x00), fill(6, 5)), el(0xFB, b(0xD8)))));
        new MatroskaExtractor(number -> video).read(TestMedia.input(file));
        // Each sample starts with the track's two stripped header bytes.
        List<long[]> samples = samples(video);
        assertArrayEquals(new long[] {0, 8, 1}, samples.get(0));
        assertArrayEquals(new long[] {40000, 8, 0}, samples.get(1));
    }

    @Test
    public void unsupportedSettingsAndBadLacingAreMalformed() {
        byte[] compressed = el(0x1654AE6B, el(0xAE, el(0xD7, b(1)), el(0x5034, el(0x4254, b(1)))));
        assertEquals("ContentCompAlgo 1 not supported", assertThrows(ParserException.class,
                () -> new MatroskaExtractor(number -> new Track(1)).read(TestMedia.input(compressed))).getMessage());
        // Flag 0x06 asks for EBML lacing of two samples, but the size byte 0x00 has no
        // length-marker bit.
        byte[] badLacing = TestMedia.concat(el(0x1654AE6B, track(1, 2)), el(0x1F43B675, el(0xA3, b(0x81, 0x00, 0x00, 0x06, 1, 0x00), fill(4, 1))));
        assertEquals("No valid varint length mask found", assertThrows(ParserException.class,
                () -> new MatroskaExtractor(number -> new Track(1)).read(TestMedia.input(badLacing))).getMessage());
    }
}

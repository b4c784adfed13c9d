/*
 * Exercises Ogg page reading and FLAC-in-Ogg header and frame reading on hand-built bytes. page()
 * writes the capture pattern, header type, segment count and lacing values ahead of a body.
 * LacingReader.readPage leaves one whole packet in its buffer per true result, joining packets
 * across pages. FlacReader.readHeaders keeps metadata and a seeker across calls and returns false
 * at the first audio frame.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestMedia.binary;
import static unnamed.TestMedia.bits;
import static unnamed.TestMedia.concat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OggFlacTest {
    /**
     * Fields not set stay zero, including granule position, serial number and checksum.
     */
    private static byte[] page(int type, int[] laces, byte[] body) {
        byte[] header = new byte[27 + laces.length];
        System.arraycopy(TestMedia.ascii("OggS"), 0, header, 0, 4);
        header[5] = (byte) type;
        header[26] = (byte) laces.length;
        for (int i = 0; i < laces.length; i++) {
            header[27 + i] = (byte) laces[i];
        }
        return concat(header, body);
    }

    private static byte[] filled(int length, int value) {
        byte[] out = new byte[length];
        Arrays.fill(out, (byte) value);
        return out;
    }

    private static byte[] packet(LacingReader reader) {
        return Arrays.copyOf(reader.buffer.data, reader.buffer.limit);
    }

    @Test
    public void packetsAreAssembledAcrossPagesFromTheirLaces() throws Exception {
        byte[] a = filled(300, 1);
        byte[] b = filled(300, 2);
        byte[] c = filled(10, 3);
        // Three zero bytes precede the first page. A lace of 255 continues a packet and a shorter
        // lace ends it. Here 255 + 45 closes a at 300 bytes, the final 255 leaves b open, and the
        // type-1 page finishes b with 45 before c takes 10.
        byte[] stream = concat(new byte[3],
                page(2, new int[] {255, 45, 255}, concat(a, Arrays.copyOf(b, 255))),
                page(1, new int[] {45, 10}, concat(Arrays.copyOfRange(b, 255, 300), c)));
        LacingReader reader = new LacingReader();
        PeekableInput input = TestMedia.input(stream);

        assertTrue(reader.readPage(input));
        assertArrayEquals(a, packet(reader));
        assertTrue(reader.readPage(input));
        assertArrayEquals(b, packet(reader));
        assertTrue(reader.readPage(input));
        assertArrayEquals(c, packet(reader));
        assertFalse(reader.readPage(input));
    }

    @Test
    public void continuedPageWithoutItsStartSkipsTheOrphanTail() throws Exception {
        LacingReader reader = new LacingReader();
        // The lace of 20 ends a packet whose start was never read, so those bytes are dropped and
        // the 5-byte packet comes first.
        assertTrue(reader.readPage(TestMedia.input(page(1, new int[] {20, 5}, concat(filled(20, 9), filled(5, 4))))));
        assertArrayEquals(filled(5, 4), packet(reader));
    }

    private static byte[] streamInfoPacket(long totalSamples) {
        // Block sizes 4096 and 4096 come first, then 48 zero bits and rate 44100. Next come
        // channels minus one (001, so 2 channels), bits minus one (01111, so 16) and a 36-bit
        // total. These 144 bits fill the first 18 of 34 bytes.
        byte[] info = bits(binary(4096, 16) + binary(4096, 16) + binary(0, 48) + binary(44100, 20) + "001" + "01111" + binary(totalSamples, 36), 34);
        return concat(new byte[] {0x7F}, TestMedia.ascii("FLAC"), new byte[] {1, 0, 0, 1}, TestMedia.ascii("fLaC"), new byte[] {0, 0, 0, 34}, info);
    }

    @Test
    public void flacHeadersGiveFormatSeekTableAndFirstFrameOffset() {
        FlacReader reader = new FlacReader();
        ExtractorResult result = new ExtractorResult();
        byte[] info = streamInfoPacket(441000);

        assertTrue(reader.readHeaders(new ParsableByteArray(info), 0, result));
        assertEquals("audio/flac", result.format.sampleMimeType);
        assertEquals(44100, result.format.sampleRate);
        assertEquals(2, result.format.channelCount);
        // Initialization data starts at index 9, after 0x7F, FLAC and four version and count
        // bytes, so it begins with fLaC.
        assertArrayEquals(Arrays.copyOfRange(info, 9, info.length), result.format.initializationData.get(0));
        assertEquals(441000, reader.flacStreamMetadata.totalSamples);

        // The block header says not last, type 3, length 36. Two 18-byte seek points follow, each
        // holding sample number, offset and count: (0, 0, 4096) and (44100, 1000, 4096).
        byte[] seekTable = bits("0 0000011" + binary(36, 24) + binary(0, 128) + binary(4096, 16) + binary(44100, 64) + binary(1000, 64) + binary(4096, 16), 40);
        assertTrue(reader.readHeaders(new ParsableByteArray(seekTable), 0, result));
        assertArrayEquals(new long[] {0, 44100}, reader.flacSeeker.seekTable.pointSampleNumbers);
        assertArrayEquals(new long[] {0, 1000}, reader.flacSeeker.seekTable.pointOffsets);
        assertSame(reader.flacSeeker.seekTable, reader.flacStreamMetadata.seekTable);

        // 0xFF 0xF8 begins an audio frame, so header reading ends and the passed position 5000
        // becomes the first frame offset.
        assertFalse(reader.readHeaders(new ParsableByteArray(new byte[] {-1, (byte) 0xF8, (byte) 0xC9, 0}), 5000, result));
        assertEquals(5000, reader.flacSeeker.firstFrameOffset);
        assertSame(reader.flacSeeker, result.seekMap);
    }

    @Test
    public void flacSampleCountOfADayAt48kHzReadsWhole() {
        FlacReader reader = new FlacReader();
        // 4,147,200,000 is 86,400 s × 48,000 Hz. It is above Integer.MAX_VALUE, so the 36-bit
        // field must keep its top bits.
        assertTrue(reader.readHeaders(new ParsableByteArray(streamInfoPacket(4_147_200_000L)), 0, new ExtractorResult()));
        assertEquals(4_147_200_000L, reader.flacStreamMetadata.totalSamples);
    }

    @Test
    public void flacGranuleIsTheFrameBlockSize() {
        FlacReader reader = new FlacReader();
        ParsableByteArray fixed = new ParsableByteArray(new byte[] {-1, (byte) 0xF8, (byte) 0xC9, 0x18});
        // Block size code 12, the high nibble of 0xC9, gives 256 << 4 = 4096 without moving the
        // position.
        assertEquals(4096, reader.readGranule(fixed));
        assertEquals(0, fixed.position);
        // Block size code 6: the size follows the coded frame number (2 bytes here) as one byte less one.
        assertEquals(64, reader.readGranule(new ParsableByteArray(new byte[] {-1, (byte) 0xF8, 0x69, 0x18, (byte) 0xC2, (byte) 0x80, 63})));
        // Bytes that do not start with the 0xFF 0xF8 sync give -1.
        assertEquals(-1, reader.readGranule(new ParsableByteArray(new byte[] {4, 0, 0})));
    }
}

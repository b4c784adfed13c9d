/*
 * Tests transport stream section assembly and several MP4 sample readers and writers. Sections are
 * captured through a proxy PayloadOutput and built by section(), which appends a CRC over its head
 * bytes. The reader gets packet payloads with a first argument of 0, or of 1 in the calls that put
 * a zero byte in front. The other tests check packed sample-size reading, encryption data written
 * ahead of a sample, and TrueHD sample merging, reading the results back through a Track.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestMedia.concat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsMp4Test {
    /** An output that keeps each section it is given. */
    private static PayloadOutput sections(List<byte[]> sections) {
        // Only consume calls are kept. Each copies the array from the current position to the
        // limit, so later reuse of that array cannot change what was stored.
        return (PayloadOutput) java.lang.reflect.Proxy.newProxyInstance(PayloadOutput.class.getClassLoader(), new Class<?>[] {PayloadOutput.class}, (proxy, method, args) -> {
            if (method.getName().equals("consume")) {
                ParsableByteArray data = (ParsableByteArray) args[0];
                sections.add(Arrays.copyOfRange(data.data, data.position, data.limit));
            }
            return null;
        });
    }

    /** A section with syntax: table 2, five payload bytes and its CRC. */
    private static byte[] section() {
        // The second and third bytes give a section length of 9, counted after the third byte:
        // five payload bytes plus four CRC bytes.
        byte[] head = {2, (byte) 0xB0, 9, 10, 11, 12, 13, 14};
        // The CRC covers all eight head bytes and starts from -1, all bits set.
        int crc = Util.checksum(0, head.length, -1, head);
        // The CRC is appended big-endian, giving a 12-byte section.
        return concat(head, new byte[] {(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
    }

    @Test
    public void sectionSplitOverTwoPacketsReachesOutputWithoutItsCrc() {
        byte[] section = section();
        List<byte[]> output = new ArrayList<>();
        SectionReader reader = new SectionReader(sections(output));
        reader.init(new TimestampSource(), new TestMedia.Output(), new TrackIdGenerator(0, 1));

        // These first four bytes arrive with 0 before any call with 1, and the test expects them
        // to be ignored.
        reader.consume(0, new ParsableByteArray(Arrays.copyOf(section, 4)));
        // This packet starts the section again: a zero byte, then the section's first six bytes.
        reader.consume(1, new ParsableByteArray(concat(new byte[] {0}, Arrays.copyOf(section, 6))));
        // The rest of the section arrives with two trailing 0xFF bytes that must not reach the
        // output.
        reader.consume(0, new ParsableByteArray(concat(Arrays.copyOfRange(section, 6, 12), new byte[] {-1, -1})));

        assertEquals(1, output.size());
        // Only the eight head bytes are expected; the four CRC bytes are stripped.
        assertArrayEquals(Arrays.copyOf(section, 8), output.get(0));
    }

    @Test
    public void sectionWithBadCrcIsDroppedUntilTheNextUnitStart() {
        byte[] bad = section();
        // Flipping one payload bit leaves the stored CRC wrong.
        bad[5] ^= 1;
        List<byte[]> output = new ArrayList<>();
        SectionReader reader = new SectionReader(sections(output));
        reader.init(new TimestampSource(), new TestMedia.Output(), new TrackIdGenerator(0, 1));

        reader.consume(1, new ParsableByteArray(concat(new byte[] {0}, bad)));
        // A complete, valid section passed with 0 is still expected to be dropped while the reader
        // waits for a call with 1.
        reader.consume(0, new ParsableByteArray(section()));
        assertTrue(output.isEmpty());
        reader.consume(1, new ParsableByteArray(concat(new byte[] {0}, section())));
        assertEquals(1, output.size());
    }

    @Test
    public void packedSampleSizesAreReadAtTheBoxBitDepth() {
        // Twelve zero bytes come before the size and count bytes. 4-bit sizes pack two to a byte,
        // high nibble first, so 0xAB, 0xC0 read as 0xA, 0xB, 0xC.
        PackedSampleReader fourBit = new PackedSampleReader(new BoxReader(0, new ParsableByteArray(concat(new byte[12], new byte[] {4, 3, (byte) 0xAB, (byte) 0xC0}))));
        assertEquals(3, fourBit.getWidth());
        assertEquals(-1, fourBit.getLeftover());
        assertEquals(0xA, fourBit.readSample());
        assertEquals(0xB, fourBit.readSample());
        assertEquals(0xC, fourBit.readSample());
        PackedSampleReader sixteenBit = new PackedSampleReader(new BoxReader(0, new ParsableByteArray(concat(new byte[12], new byte[] {16, 1, 1, 2}))));
        // 16-bit sizes read big-endian: 0x0102 = 258.
        assertEquals(258, sixteenBit.readSample());
        assertEquals(7, new PackedSampleReader(0, 1, 8, 0, 0, new byte[] {7}).readSample());
    }

    @Test
    public void encryptedSampleGetsFlagIvAndOneSubsampleEntry() {
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
        MediaFormat format = new MediaFormat(new FormatBuilder());
        SampleTable table = new SampleTable(new SampleTable.Mp4Track(format, new EncryptionBox[] {new EncryptionBox(true, 0, iv)}), new int[] {1, 0});
        Track track = new Track(2);
        SampleWriter writer = new SampleWriter(track, table, new SampleDefaults(0));
        assertEquals(format, track.upstreamFormat);
        // Without subsample encryption nothing is written and the flags are 1.
        assertEquals(0, writer.writeEncryption(100, 5));
        assertEquals(1, writer.flags());

        writer.subsampleEncryption = true;
        writer.fragment.defaults = new SampleDefaults(0);
        writer.fragment.syncFlags = new boolean[] {true, false};
        writer.fragment.runSampleCounts = new int[] {2};
        // With subsample encryption on, bit 30 is added to 1.
        assertEquals(1 | 1 << 30, writer.flags());
        // 17 bytes: a leading 0x88 byte, the 8-byte IV, a 2-byte count of 1, then a 2-byte 5 and a
        // 4-byte 100, so 1 + 8 + 2 + 2 + 4 = 17.
        assertEquals(17, writer.writeEncryption(100, 5));
        // Committing the 17 written bytes as one sample lets sampleBytes read them back.
        track.sampleMetadata(0, 1, 17, 0, null);
        assertArrayEquals(concat(new byte[] {(byte) 0x88}, iv, new byte[] {0, 1, 0, 5, 0, 0, 0, 100}), TestMedia.sampleBytes(track, 0));

        // The first advance reaches the second sample of the two-sample run, whose sync flag is
        // false, so only bit 30 remains. The next advance finds no third sample and moves
        // groupIndex to 1.
        assertTrue(writer.advance());
        assertEquals(1 << 30, writer.flags());
        assertFalse(writer.advance());
        assertEquals(1, writer.groupIndex);
    }

    @Test
    public void trueHdSamplesAreMergedSixteenAtATimeOnceASyncIsSeen() {
        Track track = new Track(1);
        TrueHdChunker chunker = new TrueHdChunker();
        // This sample is appended before the header is parsed, and the test expects it not to
        // reach the track, since the first sample read is at 1000.
        chunker.appendSample(track, 0, 1, 10, 0, null);
        // parseHeader must only peek, so the input position is expected to stay at 0.
        PeekableInput input = TestMedia.input(new byte[] {0, 0, 0, 0, (byte) 0xF8, 0x72, 0x6F, (byte) 0xBA, 0, 0x20});
        chunker.parseHeader(input);
        assertTrue(chunker.headerParsed);
        assertEquals(0, input.getPosition());

        // Seventeen 10-byte samples: the first 16 are expected to merge into one 160-byte sample
        // at 1000, and flush then emits the 17th alone at 1016.
        for (int i = 0; i < 17; i++) {
            track.appendBytes(10, new ParsableByteArray(new byte[10]));
            chunker.appendSample(track, 1000 + i, 1, 10, 0, null);
        }
        chunker.flush(track, null);

        DecoderBuffer buffer = new DecoderBuffer(0);
        FormatHolder holder = new FormatHolder();
        assertEquals(-4, track.readData(holder, buffer, 0, false));
        assertEquals(1000, buffer.timeUs);
        assertEquals(160, buffer.data.position());
        buffer.clear();
        assertEquals(-4, track.readData(holder, buffer, 0, false));
        assertEquals(1016, buffer.timeUs);
        assertEquals(10, buffer.data.position());
    }
}

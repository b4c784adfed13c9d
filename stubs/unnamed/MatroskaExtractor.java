/*
 * Stand-in for the media library's Matroska (MKV/WebM) extractor: walks the EBML elements of a
 * file, keeping the tracks it declares and the state of the block being read; the integer and
 * binary elements (track settings, cues, blocks and their lacing) go to the element processor
 * (CallbackAdapter), which writes the samples to each track's output.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.function.IntFunction;

public final class MatroskaExtractor {
    public final IntFunction<TrackOutput> outputs;
    public final ElementProcessor processor = new CallbackAdapter(this, 5);
    public final VarintReader varintReader = new VarintReader();
    public final SparseArray tracks = new SparseArray();
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final ParsableByteArray blockScratch = new ParsableByteArray();
    public final ParsableByteArray blockAdditionalData = new ParsableByteArray();
    public final ArrayList cueTimesUs = new ArrayList();
    public final ArrayList cueClusterPositions = new ArrayList();
    /** Nanoseconds per timecode unit. */
    public long timecodeScale = 1000000L;
    public long segmentContentPosition = -1L;
    public long seekEntryPosition = -1L;
    public int seekEntryId = -1;
    public long clusterTimecodeUs = -9223372036854775807L;
    public boolean inCues;
    public boolean seenClusterPosition;
    public MatroskaTrack currentTrack;
    public long discardPaddingNs;
    /** 0: the track number is next, 1: the block header, 2: the samples. */
    public int blockState;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockFlags;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockSampleIndex;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;

    /** outputs gives the output of each track, by its number. */
    public MatroskaExtractor(IntFunction<TrackOutput> outputs) {
        this.outputs = outputs;
    }

    /** Reads every element of the input. */
    public void read(PeekableInput input) throws ParserException {
        // Walks the whole input in one call, keeping its own stack of open master elements, unlike
        // the library's extractor, which returns after each step and can ask for a seek.
        ArrayDeque<long[]> masters = new ArrayDeque<>();
        while (true) {
            while (!masters.isEmpty() && input.getPosition() >= masters.peek()[1]) {
                endMasterElement((int) masters.pop()[0]);
            }
            long id = varintReader.readUnsignedVarint(input, true, false, 4);
            if (id == -1) {
                break;
            }
            long size = varintReader.readUnsignedVarint(input, false, true, 8);
            boolean unknownSize = size == (1L << 7 * varintReader.lastLength) - 1;
            int elementId = (int) id;
            switch (elementType(elementId)) {
                case 1:
                    if (elementId == 0x18538067) {
                        segmentContentPosition = input.getPosition();
                    }
                    startMasterElement(elementId);
                    masters.push(new long[] {elementId, unknownSize ? Long.MAX_VALUE : input.getPosition() + size});
                    break;
                case 2: {
                    long value = 0;
                    for (int i = 0; i < size; i++) {
                        input.readFully(scratch.data, 0, 1);
                        value = value << 8 | scratch.data[0] & 0xff;
                    }
                    processor.readIntegerElement(elementId, value);
                    break;
                }
                case 3: {
                    byte[] text = new byte[(int) size];
                    input.readFully(text, 0, text.length);
                    assertInTrackEntry(elementId);
                    currentTrack.codecId = new String(text, java.nio.charset.StandardCharsets.UTF_8).trim();
                    break;
                }
                case 4:
                    processor.readElement(elementId, (int) size, input);
                    break;
                default:
                    input.skipFully((int) size);
                    break;
            }
        }
        while (!masters.isEmpty()) {
            endMasterElement((int) masters.pop()[0]);
        }
    }

    /** 1 master, 2 unsigned integer, 3 the codec id, 4 binary, 0 an element that is skipped. */
    public static int elementType(int id) {
        // Float elements such as duration and sampling frequency, and string elements other than
        // the codec id, fall to 0 and are skipped here; the library reads them and rejects a
        // DocType other than webm or matroska.
        switch (id) {
            case 0x1A45DFA3: case 0x18538067: case 0x114D9B74: case 0x4DBB: case 0x1549A966: case 0x1654AE6B:
            case 0xAE: case 0xE0: case 0xE1: case 0x6D80: case 0x6240: case 0x5034: case 0x5035: case 0x47E7:
            case 0x55B0: case 0x7670: case 0x41E4: case 0x1C53BB6B: case 0xBB: case 0xB7: case 0x1F43B675:
            case 0xA0: case 0x75A1: case 0xA6:
                return 1;
            case 0x4285: case 0x42F7: case 0x53AC: case 0x2AD7B1: case 0xD7: case 0x83: case 0x23E383: case 0x88:
            case 0x55AA: case 0xB0: case 0xBA: case 0x54B0: case 0x54BA: case 0x54B2: case 0x53B8: case 0x9F:
            case 0x6264: case 0x56AA: case 0x56BB: case 0x5031: case 0x5032: case 0x4254: case 0x47E1: case 0x47E8:
            case 0x55B2: case 0x55B9: case 0x55BA: case 0x55BB: case 0x55BC: case 0x55BD: case 0x7671: case 0x41E7:
            case 0x55EE: case 0xB3: case 0xF1: case 0xE7: case 0x9B: case 0xFB: case 0xEE: case 0x75A2:
                return 2;
            case 0x86:
                return 3;
            case 0x53AB: case 0x63A2: case 0x4255: case 0x47E2: case 0x7672: case 0x41ED: case 0xA3: case 0xA1:
            case 0xA5:
                return 4;
            default:
                return 0;
        }
    }

    public void startMasterElement(int id) {
        if (id == 0xAE) {
            currentTrack = new MatroskaTrack();
        } else if (id == 0x1C53BB6B) {
            inCues = true;
        } else if (id == 0xBB) {
            seenClusterPosition = false;
        } else if (id == 0xA0) {
            blockHasReferenceBlock = false;
        }
    }

    public void endMasterElement(int id) {
        if (id == 0xAE) {
            // Every track is kept here, where the library only outputs tracks whose codec id it
            // supports.
            currentTrack.output = outputs.apply(currentTrack.number);
            tracks.put(currentTrack.number, currentTrack);
            currentTrack = null;
        } else if (id == 0x1C53BB6B) {
            // Ending Cues only clears the flag here, where the library builds and reports a seek
            // map from the cue lists.
            inCues = false;
        } else if (id == 0xA0 && blockState == 2) {
            // A Block's samples are written as it is read and committed here, at the end of its
            // group: a key frame unless the group named a reference block.
            MatroskaTrack track = (MatroskaTrack) tracks.get(blockTrackNumber);
            int flags = blockFlags | (blockHasReferenceBlock ? 0 : 1);
            for (int i = 0; i < blockSampleCount; i++) {
                commitSample(track, blockTimeUs + (long) i * track.defaultSampleDurationNs / 1000, flags, blockSampleSizes[i], 0);
            }
            blockState = 0;
        }
    }

    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.malformed("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ParserException {
        if (!inCues) {
            throw ParserException.malformed("Element " + id + " must be in a Cues", null);
        }
    }

    public long scaleTimecodeToUs(long timecode) {
        // A plain product, where the library scales through a helper that keeps large timecodes
        // from overflowing the intermediate product.
        return timecode * timecodeScale / 1000L;
    }

    /** Reads into blockScratch until it holds length bytes. */
    public void readScratch(ExtractorInput input, int length) {
        if (blockScratch.limit >= length) {
            return;
        }
        blockScratch.ensureCapacity(length);
        input.readFully(blockScratch.data, blockScratch.limit, length - blockScratch.limit);
        blockScratch.setLimit(length);
    }

    /** Writes one sample of size bytes (after the track's stripped header bytes); returns the bytes written. */
    public int writeSampleData(ExtractorInput input, MatroskaTrack track, int size, boolean isBlockGroup) {
        // isBlockGroup is ignored and the bytes are copied as they are, where the library also
        // handles encryption signal bytes and rewrites NAL length prefixes.
        int written = 0;
        if (track.sampleStrippedBytes != null) {
            written = track.sampleStrippedBytes.length;
            track.output.appendBytes(written, new ParsableByteArray(track.sampleStrippedBytes));
        }
        byte[] sample = new byte[size];
        input.readFully(sample, 0, size);
        track.output.appendBytes(size, new ParsableByteArray(sample));
        return written + size;
    }

    public void commitSample(MatroskaTrack track, long timeUs, int flags, int size, int offset) {
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}

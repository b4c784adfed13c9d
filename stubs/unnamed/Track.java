/*
 * Stand-in for the media library's sample queue: keeps the samples written to a track output and
 * hands them, after the format, to the sample stream that reads the track.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class Track implements TrackOutput {
    public final int trackType;
    public MediaFormat upstreamFormat;
    public MediaFormat downstreamFormat;
    public IOException error;
    private byte[] data = new byte[1024];
    private int writeLength;
    private long[] timesUs = new long[16];
    private int[] flags = new int[16];
    private int[] offsets = new int[16];
    private int[] sizes = new int[16];
    private int length;
    private int readIndex;

    public Track(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }

    public int getReadIndex() {
        return readIndex;
    }

    @Override
    public void setFormat(MediaFormat mediaFormat) {
        // Takes effect at once, even before samples queued under the old format are read. The
        // library ties each format to the samples after it.
        upstreamFormat = mediaFormat;
    }

    @Override
    public void appendBytes(int length, ParsableByteArray source) {
        ensureData(length);
        source.readBytes(data, writeLength, length);
        writeLength += length;
    }

    @Override
    public void writeSampleData(ParsableByteArray source, int length, int mode) {
        appendBytes(length, source);
    }

    @Override
    public int readFromInput(DataReader input, int length, boolean allowEndOfInput) {
        ensureData(length);
        int read = input.read(data, writeLength, length);
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new IllegalStateException("Unexpected end of input");
        }
        writeLength += read;
        return read;
    }

    @Override
    public int readFromStream(DataReader input, int length, boolean allowEndOfInput) {
        return readFromInput(input, length, allowEndOfInput);
    }

    /** The sample ends offset bytes before the data written so far. */
    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, ContentKey contentKey) {
        if (length == timesUs.length) {
            int capacity = length * 2;
            timesUs = Arrays.copyOf(timesUs, capacity);
            this.flags = Arrays.copyOf(this.flags, capacity);
            offsets = Arrays.copyOf(offsets, capacity);
            sizes = Arrays.copyOf(sizes, capacity);
        }
        timesUs[length] = timeUs;
        this.flags[length] = flags;
        sizes[length] = size;
        offsets[length] = writeLength - offset - size;
        length++;
    }

    private void ensureData(int more) {
        if (writeLength + more > data.length) {
            data = Arrays.copyOf(data, Math.max(writeLength + more, data.length * 2));
        }
    }

    public void maybeThrowError() throws IOException {
        if (error != null) {
            throw error;
        }
    }

    private boolean formatPending() {
        return upstreamFormat != null && !upstreamFormat.equals(downstreamFormat);
    }

    public boolean isReady(boolean loadingFinished) {
        return readIndex < length || loadingFinished || formatPending();
    }

    /** Reads the new format first, then each sample in turn; at the end of a finished load, the end of stream. */
    public int readData(FormatHolder formatHolder, DecoderBuffer buffer, int readFlags, boolean loadingFinished) {
        if (formatPending()) {
            downstreamFormat = upstreamFormat;
            formatHolder.format = upstreamFormat;
            return -5;
        }
        // readFlags are ignored, so a sample is always read in full and consumed; the library may
        // peek or omit data.
        if (readIndex < length) {
            buffer.timeUs = timesUs[readIndex];
            buffer.setFlags(flags[readIndex]);
            buffer.ensureSpaceForWrite(sizes[readIndex]);
            buffer.data.put(data, offsets[readIndex], sizes[readIndex]);
            readIndex++;
            return -4;
        }
        if (loadingFinished) {
            buffer.setFlags(4);
            return -4;
        }
        return -3;
    }

    /** How many samples to skip to reach the last key frame at or before timeUs; all that are left if every one is before it and the end is allowed. */
    public int findSampleIndex(long timeUs, boolean allowEndOfQueue) {
        if (readIndex == length || timeUs < timesUs[readIndex]) {
            return 0;
        }
        if (allowEndOfQueue && timeUs > timesUs[length - 1]) {
            return length - readIndex;
        }
        int skip = 0;
        for (int i = readIndex; i < length && timesUs[i] <= timeUs; i++) {
            if ((flags[i] & 1) != 0) {
                skip = i - readIndex;
            }
        }
        return skip;
    }

    public void skipSamples(int count) {
        Checks.checkArgument(count >= 0 && readIndex + count <= length);
        readIndex += count;
    }
}

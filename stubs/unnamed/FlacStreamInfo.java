/* Stand-in for the media library's FLAC stream metadata: the STREAMINFO block's fields, a seek table and other metadata. */
package unnamed;

import java.util.Collections;

public final class FlacStreamInfo {
    public final int minBlockSizeSamples;
    public final int maxBlockSizeSamples;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;
    public final FlacSeekTable seekTable;
    public final Object metadata;

    /** Parses the 34-byte STREAMINFO block starting at offset. */
    public FlacStreamInfo(byte[] data, int offset) {
        BitReader bits = new BitReader(data, data.length);
        bits.setPosition(offset * 8);
        minBlockSizeSamples = bits.readBits(16);
        maxBlockSizeSamples = bits.readBits(16);
        minFrameSize = bits.readBits(24);
        maxFrameSize = bits.readBits(24);
        sampleRate = bits.readBits(20);
        channels = bits.readBits(3) + 1;
        bitsPerSample = bits.readBits(5) + 1;
        totalSamples = (long) bits.readBits(4) << 32 | (long) bits.readBits(16) << 16 | bits.readBits(16);
        seekTable = null;
        metadata = null;
    }

    public FlacStreamInfo(int minBlockSizeSamples, int maxBlockSizeSamples, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, FlacSeekTable seekTable, Object metadata) {
        this.minBlockSizeSamples = minBlockSizeSamples;
        this.maxBlockSizeSamples = maxBlockSizeSamples;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = metadata;
    }

    /** A FLAC audio format whose codec setup data is the stream marker and STREAMINFO block. */
    public MediaFormat buildFormat(byte[] streamMarkerAndInfoBlock, Object metadata) {
        // Unlike the media library, this ignores metadata, leaves byte 4 of the block without the
        // last-metadata-block flag and sets no maximum input size from maxFrameSize.
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "audio/flac";
        builder.channelCount = channels;
        builder.sampleRate = sampleRate;
        builder.initializationData = Collections.singletonList(streamMarkerAndInfoBlock);
        return new MediaFormat(builder);
    }
}

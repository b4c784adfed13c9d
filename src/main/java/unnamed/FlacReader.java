/*
 * Reads FLAC audio carried in Ogg pages on top of OggReader. readHeaders is called packet by
 * packet. The first packet yields stream info and the output format, a seek table packet yields
 * updated stream info and a seeker, and the first audio frame ends header reading and publishes
 * the seeker. readGranule then reports each audio packet's block size from its frame header.
 */
package unnamed;

import java.util.Arrays;

public final class FlacReader extends OggReader {
    public FlacSeeker flacSeeker;
    public FlacStreamInfo flacStreamMetadata;

    @Override // unnamed.OggReader
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.flacStreamMetadata = null;
            this.flacSeeker = null;
        }
    }

    @Override // unnamed.OggReader
    public final long readGranule(ParsableByteArray packet) {
        byte[] data = packet.data;
        // only packets starting with 0xFF are audio frames
        if (data[0] != -1) {
            return -1L;
        }
        // The top four bits of the third header byte select the block size encoding; for example,
        // 0xC0 gives key 12.
        int blockSizeKey = (data[2] & 0xff) >> 4;
        // For keys 6 and 7 the block size follows the frame number, so the 4 fixed header bytes
        // and the variable-length number are skipped to reach it.
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            packet.skipBytes(4);
            packet.readUtf8EncodedLong();
        }
        int blockSize = FlacUtil.readFrameBlockSize(blockSizeKey, packet);
        // Rewinds so the caller reads the packet again from its start.
        packet.setPosition(0);
        return blockSize;
    }

    @Override // unnamed.OggReader
    public final boolean readHeaders(ParsableByteArray packet, long position, ExtractorResult extractorResult) {
        byte[] data = packet.data;
        if (this.flacStreamMetadata == null) {
            // Stream info is read from offset 17 of the first packet, while the format gets the
            // bytes from offset 9 up to the packet's limit.
            FlacStreamInfo flacStreamInfo = new FlacStreamInfo(data, 17);
            this.flacStreamMetadata = flacStreamInfo;
            extractorResult.format = flacStreamInfo.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        }
        byte b = data[0];
        // Masking off the top bit leaves the metadata block type, and 3 is a seek table.
        if ((b & Byte.MAX_VALUE) == 3) {
            FlacSeekTable seekTable = ItemKeys.readSeekTable(packet);
            FlacStreamInfo current = this.flacStreamMetadata;
            FlacStreamInfo updated = new FlacStreamInfo(current.minBlockSizeSamples, current.maxBlockSizeSamples, current.minFrameSize, current.maxFrameSize, current.sampleRate, current.channels, current.bitsPerSample, current.totalSamples, seekTable, current.metadata);
            this.flacStreamMetadata = updated;
            FlacSeeker seeker = new FlacSeeker();
            seeker.streamInfo = updated;
            seeker.seekTable = seekTable;
            // -1 marks the first frame offset and pending seek as not yet known; the offset is
            // filled in when the first audio frame arrives.
            seeker.firstFrameOffset = -1L;
            seeker.pendingSeekGranule = -1L;
            this.flacSeeker = seeker;
            return true;
        }
        // Other metadata packets are skipped and header reading continues.
        if (b != -1) {
            return true;
        }
        FlacSeeker flacSeeker = this.flacSeeker;
        // Without a seek table, no seek map is set here.
        if (flacSeeker != null) {
            flacSeeker.firstFrameOffset = position;
            extractorResult.seekMap = flacSeeker;
        }
        ((MediaFormat) extractorResult.format).getClass();
        // False is returned only for the first audio frame, which ends header reading.
        return false;
    }
}

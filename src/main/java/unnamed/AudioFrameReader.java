/*
 * Splits a byte stream of compressed audio frames into output samples. Variant 0 handles frames
 * starting with the 0x0B 0x77 sync word as audio/ac3 or audio/eac3; other variants handle frames
 * starting with 0xAC 0x40 or 0xAC 0x41 as audio/ac4. initTrack must create the TrackOutput first,
 * and setTimestamp must supply a start time before the first complete frame. consume then cycles
 * through three states: find the sync word, collect and parse a fixed-size header, then copy the
 * rest of the frame and emit its metadata.
 */
package unnamed;

import j$.util.Objects;

public final class AudioFrameReader implements ElementReader {
    public final BitReader scratchBits;
    public final ParsableByteArray scratch;
    public final String language;
    public final int trackId;
    /**
     * Parser state: 0 searches for the sync word, 1 collects the header, and 2 copies the frame
     * body.
     */
    public int state;
    /**
     * Counts bytes of the current frame handled so far, header included. It starts at 2 once the
     * two sync bytes are placed in the header.
     */
    public int bytesRead;
    /**
     * True when the last byte read was the first sync byte. It is kept across consume calls, so a
     * sync word split between two chunks is still found.
     */
    public boolean syncFound;
    /**
     * Time of the next frame to emit. The -9223372036854775807 value marks it as not yet set, and
     * consume's checkArgument rejects emitting a frame while it holds that value.
     */
    public long timeUs;
    /**
     * Last format sent to the output. Each new header is compared with it so that setFormat runs
     * only on a change; reset leaves it in place.
     */
    public MediaFormat format;
    /**
     * Total frame size in bytes from the last parsed header, header included; state 2 ends when
     * bytesRead reaches it.
     */
    public int frameSize;
    /**
     * Microseconds per frame, added to timeUs after each emitted frame.
     */
    public long frameDurationUs;
    public TrackOutput output;
    /**
     * Format id taken from the TrackIdGenerator in initTrack and copied into every format built
     * later.
     */
    public String formatId;

    /**
     * 0 selects the first consume branch, with its 128-byte header; any other value selects the
     * branch with the 16-byte header.
     */
    public int variant;

    /**
     * Delegates with variant 0, so the no-argument reader parses 0x0B 0x77 framed streams with no
     * language and track id 0.
     */
    public AudioFrameReader() {
        this(0, 0, null);
    }

    private void onSegmentEnd(boolean logTimeUs) {
    }

    private void onSegmentStart(boolean resetHeader) {
    }

    @Override
    public void onDiscontinuity(boolean isEndOfInput) {
    }

    /**
     * Stores the time as given and ignores flags; both variants behave alike.
     */
    @Override
    public void setTimestamp(int flags, long timeUs) {
        switch (this.variant) {
            case 0:
                this.timeUs = timeUs;
                return;
            default:
                this.timeUs = timeUs;
                return;
        }
    }

    /**
     * Reads the format id after the generator's first commitId, then requests the output track for
     * data.trackId. consume fails its null check until this has run.
     */
    @Override
    public void initTrack(OggSetupReader output, TrackIdGenerator data) {
        switch (this.variant) {
            case 0:
                data.generateNewId();
                data.commitId();
                this.formatId = data.formatId;
                data.commitId();
                this.output = output.track(data.trackId, 1);
                return;
            default:
                data.generateNewId();
                data.commitId();
                this.formatId = data.formatId;
                data.commitId();
                this.output = output.track(data.trackId, 1);
                return;
        }
    }

    public AudioFrameReader(int trackId, int variant, String language) {
        this.variant = variant;
        // Variant 1 gets a 16-byte scratch, matching the 16-byte header read in the second consume
        // branch. Every other variant, 0 included, gets 128 bytes for the first branch's header.
        // Counters not set on the default path keep their Java defaults of 0 and false.
        switch (variant) {
            case 1:
                this.scratchBits = new BitReader(new byte[16], 16);
                this.scratch = new ParsableByteArray(this.scratchBits.data);

                this.state = 0;
                this.bytesRead = 0;
                this.syncFound = false;
                this.timeUs = -9223372036854775807L;

                this.language = language;
                this.trackId = trackId;
                return;

            default:
                this.scratchBits = new BitReader(new byte[128], 128);
                this.scratch = new ParsableByteArray(this.scratchBits.data);
                this.state = 0;

                this.timeUs = -9223372036854775807L;

                this.language = language;
                this.trackId = trackId;
                return;
        }
    }

    /**
     * Returns to sync search and drops any partly read frame. format, frameSize and output stay,
     * so a later header with the same parameters does not resend the format.
     */
    @Override
    public void reset() {
        switch (this.variant) {
            case 0:
                this.state = 0;
                this.bytesRead = 0;
                this.syncFound = false;
                this.timeUs = -9223372036854775807L;
                return;
            default:
                this.state = 0;
                this.bytesRead = 0;
                this.syncFound = false;
                this.timeUs = -9223372036854775807L;
                return;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        BitReader bits = this.scratchBits;
        ParsableByteArray scratch = this.scratch;
        switch (this.variant) {
            case 0:
                // Throws until initTrack has created the output.
                Checks.checkNotNull(this.output);
                // Each pass handles one state and loops while input remains. A state left
                // unfinished when the input runs out resumes from the saved counters on the next
                // call.
                while (data.bytesLeft() > 0) {
                    int currentState = this.state;
                    if (currentState == 0) {
                        // Looking for the 0x0B 0x77 sync word
                        while (data.bytesLeft() > 0) {
                            // Without a pending first sync byte, each byte only decides whether it
                            // is one.
                            if (!this.syncFound) {
                                this.syncFound = data.readUnsignedByte() == 11;
                                continue;
                            }
                            int unsignedByte = data.readUnsignedByte();
                            if (unsignedByte == 119) {
                                this.syncFound = false;
                                this.state = 1;
                                // The two sync bytes are written into the header so it holds the
                                // frame from its first byte, and header reading continues at
                                // offset 2.
                                byte[] header = scratch.data;
                                header[0] = 11;
                                header[1] = 119;
                                this.bytesRead = 2;
                                break;
                            }
                            // A failed second byte that is itself 11 can still begin a sync word,
                            // so 0x0B 0x0B 0x77 is still found.
                            this.syncFound = unsignedByte == 11;
                        }
                    } else if (currentState != 1) {
                        if (currentState == 2) {
                            // Copies only what belongs to the current frame, leaving the next
                            // frame's bytes in data for the next pass. For a 1536-byte frame with
                            // 128 bytes already written, at most 1408 are copied.
                            int min = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                            this.output.appendBytes(min, data);
                            this.bytesRead += min;
                            if (this.bytesRead == this.frameSize) {
                                // A frame completed before setTimestamp supplied a time fails
                                // here.
                                Checks.checkArgument(this.timeUs != -9223372036854775807L);
                                // The sample size is the whole frame, header included, because the
                                // header was appended before the body.
                                this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                                this.timeUs += this.frameDurationUs;
                                this.state = 0;
                            }
                        }
                    } else {
                        byte[] header = scratch.data;
                        // Fills the 128-byte header, possibly across several calls; parsing starts
                        // only once all 128 bytes are present.
                        int min = Math.min(data.bytesLeft(), 128 - this.bytesRead);
                        data.readBytes(header, this.bytesRead, min);
                        this.bytesRead += min;
                        if (this.bytesRead == 128) {
                            bits.setPosition(0);
                            int[] channelCounts = MediaUtil.ac3ChannelCounts;
                            int[] sampleRates = MediaUtil.ac3SampleRates;
                            int initialPosition = bits.getPosition();
                            // The 5-bit field after the first 40 bits picks the layout: values
                            // above 10 take the audio/eac3 path, and others take the audio/ac3
                            // path. The position is restored so either parser starts from the
                            // first bit.
                            bits.skipBits(40);
                            boolean isEac3 = bits.readBits(5) > 10;
                            bits.setPosition(initialPosition);
                            int sampleRate = -1;
                            int syncFrameSize;
                            int sampleCount;
                            int channelCount;
                            String mimeType;
                            int bitrate;
                            if (isEac3) {
                                bits.skipBits(16);
                                int streamType;
                                // Stream types 0 to 2 are kept as read, and 3 becomes -1, which
                                // matches none of the later streamType checks.
                                switch (bits.readBits(2)) {
                                    case 0:
                                        streamType = 0;
                                        break;
                                    case 1:
                                        streamType = 1;
                                        break;
                                    case 2:
                                        streamType = 2;
                                        break;
                                    default:
                                        streamType = -1;
                                        break;
                                }
                                bits.skipBits(3);
                                // The frame size is (field + 1) * 2 bytes, so a field of 767 gives
                                // 1536.
                                syncFrameSize = (bits.readBits(11) + 1) * 2;
                                int sampleRateCode = bits.readBits(2);
                                int audioBlocks;
                                int blocksCode;
                                // Sample rate code 3 takes the rate from the half-rate table,
                                // indexed by the next 2 bits, fixes 6 blocks and records
                                // blocksCode as 3. Other codes read a 2-bit block code and use the
                                // regular rate table.
                                if (sampleRateCode == 3) {
                                    sampleRate = MediaUtil.ac3HalfSampleRates[bits.readBits(2)];
                                    audioBlocks = 6;
                                    blocksCode = 3;
                                } else {
                                    blocksCode = bits.readBits(2);
                                    audioBlocks = MediaUtil.ac3NumBlocks[blocksCode];
                                    sampleRate = sampleRates[sampleRateCode];
                                }
                                // Each block contributes 256 samples, so 6 blocks give 1536. A
                                // 1536-byte frame at 48000 Hz with 6 blocks gives 1536 * 48000 /
                                // (6 * 32) = 384000.
                                sampleCount = audioBlocks * 256;
                                bitrate = syncFrameSize * sampleRate / (audioBlocks * 32);

                                int channelMode = bits.readBits(3);
                                boolean lfeOn = bits.readBit();

                                // The channel-mode table gives the main channels, and the
                                // low-frequency flag adds one.
                                channelCount = channelCounts[channelMode] + (lfeOn ? 1 : 0);
                                // From here the parser keeps none of the values it reads. It skips
                                // optional fields, each gated by a presence bit that must be read,
                                // to reach the trailing bits that choose between audio/eac3-joc
                                // and audio/eac3. Dropping or reordering any read would misplace
                                // that final check.
                                bits.skipBits(10);
                                if (bits.readBit()) {
                                    bits.skipBits(8);
                                }
                                if (channelMode == 0) {
                                    bits.skipBits(5);
                                    if (bits.readBit()) {
                                        bits.skipBits(8);
                                    }
                                }
                                if (streamType == 1 && bits.readBit()) {
                                    bits.skipBits(16);
                                }
                                if (bits.readBit()) {
                                    if (channelMode > 2) {
                                        bits.skipBits(2);
                                    }
                                    if ((channelMode & 1) != 0 && channelMode > 2) {
                                        bits.skipBits(6);
                                    }
                                    if ((channelMode & 4) != 0) {
                                        bits.skipBits(6);
                                    }
                                    if (lfeOn && bits.readBit()) {
                                        bits.skipBits(5);
                                    }
                                    if (streamType == 0) {
                                        if (bits.readBit()) {
                                            bits.skipBits(6);
                                        }
                                        if (channelMode == 0 && bits.readBit()) {
                                            bits.skipBits(6);
                                        }
                                        if (bits.readBit()) {
                                            bits.skipBits(6);
                                        }
                                        int mixDefinition = bits.readBits(2);
                                        if (mixDefinition == 1) {
                                            bits.skipBits(5);
                                        } else if (mixDefinition == 2) {
                                            bits.skipBits(12);
                                        } else if (mixDefinition == 3) {
                                            int mixDefinitionLength = bits.readBits(5);
                                            if (bits.readBit()) {
                                                bits.skipBits(5);
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    bits.skipBits(4);
                                                }
                                                if (bits.readBit()) {
                                                    if (bits.readBit()) {
                                                        bits.skipBits(4);
                                                    }
                                                    if (bits.readBit()) {
                                                        bits.skipBits(4);
                                                    }
                                                }
                                            }
                                            if (bits.readBit()) {
                                                bits.skipBits(5);

                                                if (bits.readBit()) {
                                                    bits.skipBits(7);
                                                    if (bits.readBit()) {
                                                        bits.skipBits(8);
                                                    }
                                                }
                                            }
                                            // Skips (length + 2) bytes of mix data, so a length
                                            // field of 4 skips 48 bits, then aligns the reader to
                                            // the next byte.
                                            bits.skipBits((mixDefinitionLength + 2) * 8);
                                            bits.byteAlign();
                                        }
                                        if (channelMode < 2) {
                                            if (bits.readBit()) {
                                                bits.skipBits(14);
                                            }
                                            if (channelMode == 0 && bits.readBit()) {
                                                bits.skipBits(14);
                                            }
                                        }
                                        if (bits.readBit()) {
                                            if (blocksCode == 0) {
                                                bits.skipBits(5);
                                            } else {
                                                // With blocksCode 0 a single 5-bit field is skipped;
                                                // otherwise each of the audioBlocks blocks has its
                                                // own presence bit.
                                                for (int block = 0; block < audioBlocks; block++) {
                                                    if (bits.readBit()) {
                                                        bits.skipBits(5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (bits.readBit()) {
                                    bits.skipBits(5);
                                    if (channelMode == 2) {
                                        bits.skipBits(4);
                                    }
                                    if (channelMode >= 6) {
                                        bits.skipBits(2);
                                    }
                                    if (bits.readBit()) {
                                        bits.skipBits(8);
                                    }
                                    if (channelMode == 0 && bits.readBit()) {
                                        bits.skipBits(8);
                                    }
                                    if (sampleRateCode < 3) {
                                        bits.skipBit();
                                    }
                                }
                                if (streamType == 0 && blocksCode != 3) {
                                    bits.skipBit();
                                }
                                // When blocksCode is 3, the || short-circuits, so no bit is read
                                // and the 6 bits are always skipped.
                                if (streamType == 2 && (blocksCode == 3 || bits.readBit())) {
                                    bits.skipBits(6);

                                }
                                // The && evaluates left to right, so the 6-bit and 8-bit fields
                                // are read only when the flag bit is set, and the -joc type needs
                                // both fields to equal 1.
                                if (bits.readBit() && bits.readBits(6) == 1 && bits.readBits(8) == 1) {
                                    mimeType = "audio/eac3-joc";
                                } else {
                                    mimeType = "audio/eac3";
                                }
                            } else {
                                // After the 32 leading bits come a 2-bit sample rate code and a
                                // 6-bit frame size code. Code 3 leaves mimeType null and
                                // sampleRate at -1.
                                bits.skipBits(32);
                                int sampleRateCode = bits.readBits(2);
                                mimeType = sampleRateCode == 3 ? null : "audio/ac3";
                                int frameSizeCode = bits.readBits(6);
                                // Adjacent frame size codes share one bitrate entry, hence the
                                // division by 2; the table value is then multiplied by 1000.
                                bitrate = MediaUtil.ac3Bitrates[frameSizeCode / 2] * 1000;
                                syncFrameSize = MediaUtil.getFrameSize(sampleRateCode, frameSizeCode);
                                bits.skipBits(8);
                                int channelMode = bits.readBits(3);
                                // These channelMode-dependent skips only move the reader to the
                                // low-frequency bit read below.
                                if ((channelMode & 1) != 0 && channelMode != 1) {
                                    bits.skipBits(2);
                                }
                                if ((channelMode & 4) != 0) {
                                    bits.skipBits(2);
                                }
                                if (channelMode == 2) {
                                    bits.skipBits(2);
                                }
                                if (sampleRateCode < 3) {
                                    sampleRate = sampleRates[sampleRateCode];
                                }
                                int lfeOn = bits.readBit() ? 1 : 0;
                                channelCount = channelCounts[channelMode] + lfeOn;
                                // This layout always yields 1536 samples per frame.
                                sampleCount = 1536;
                            }
                            // A new format is built and sent only for the first header, or when
                            // channel count, sample rate or MIME type changes; equal headers reuse
                            // the stored format.
                            if (this.format == null || channelCount != this.format.channelCount || sampleRate != this.format.sampleRate || !Objects.equals(mimeType, this.format.sampleMimeType)) {
                                FormatBuilder formatBuilder = new FormatBuilder();
                                formatBuilder.id = this.formatId;
                                formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType(mimeType);
                                formatBuilder.channelCount = channelCount;
                                formatBuilder.sampleRate = sampleRate;
                                formatBuilder.language = this.language;
                                formatBuilder.groupId = this.trackId;
                                formatBuilder.bitrate = bitrate;
                                // Only the audio/ac3 path also records the bitrate as the average
                                // bitrate.
                                if ("audio/ac3".equals(mimeType)) {
                                    formatBuilder.averageBitrate = bitrate;
                                }
                                this.format = new MediaFormat(formatBuilder);
                                this.output.setFormat(this.format);
                            }
                            this.frameSize = syncFrameSize;
                            // Uses long arithmetic with integer division: 1536 samples at 48000 Hz
                            // give 1536 * 1000000 / 48000 = 32000 microseconds.
                            this.frameDurationUs = sampleCount * 1000000L / this.format.sampleRate;
                            // The parsed header goes out first as the start of the sample, then
                            // state 2 copies the remaining frameSize - 128 bytes.
                            scratch.setPosition(0);
                            this.output.appendBytes(128, scratch);
                            this.state = 2;

                        }
                    }
                }
                return;


            default:
                Checks.checkNotNull(this.output);
                // Runs the same three-state loop as variant 0, but with a 16-byte header whose
                // fields come from Ac4Util.parseAc4Header.
                while (data.bytesLeft() > 0) {
                    int currentState = this.state;
                    if (currentState == 0) {
                        // Looking for 0xAC followed by 0x40 or 0x41
                        while (data.bytesLeft() > 0) {
                            if (!this.syncFound) {
                                this.syncFound = data.readUnsignedByte() == 172;
                                continue;
                            }
                            int unsignedByte = data.readUnsignedByte();
                            // syncFound is updated before the second-byte test, so 0xAC 0xAC 0x40
                            // is still found. After a match it is false, because 64 and 65 differ
                            // from 172.
                            this.syncFound = unsignedByte == 172;
                            if (unsignedByte == 64 || unsignedByte == 65) {
                                boolean hasCrc = unsignedByte == 65;
                                this.state = 1;
                                byte[] header = scratch.data;
                                // -84 is 0xAC as a signed byte. The second byte is restored as
                                // seen, 64 or 65, so the header buffer matches the input.
                                header[0] = -84;
                                header[1] = (byte) (hasCrc ? 65 : 64);
                                this.bytesRead = 2;
                                break;
                            }
                        }
                    } else if (currentState != 1) {
                        if (currentState == 2) {
                            int min = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
                            this.output.appendBytes(min, data);
                            this.bytesRead += min;
                            if (this.bytesRead == this.frameSize) {
                                Checks.checkArgument(this.timeUs != -9223372036854775807L);
                                this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                                this.timeUs += this.frameDurationUs;
                                this.state = 0;
                            }
                        }
                    } else {
                        byte[] header = scratch.data;
                        int min = Math.min(data.bytesLeft(), 16 - this.bytesRead);
                        data.readBytes(header, this.bytesRead, min);
                        this.bytesRead += min;
                        if (this.bytesRead == 16) {
                            bits.setPosition(0);
                            Ac4Header parseAc4Header = Ac4Util.parseAc4Header(bits);
                            int sampleRate = parseAc4Header.sampleRate;
                            MediaFormat mediaFormat = this.format;
                            // The channel count is always 2 here, so a new format comes only from
                            // a changed sample rate or a different previous MIME type.
                            if (mediaFormat == null || 2 != mediaFormat.channelCount || sampleRate != mediaFormat.sampleRate || !"audio/ac4".equals(mediaFormat.sampleMimeType)) {
                                FormatBuilder builder2 = new FormatBuilder();

                                builder2.language = this.language;
                                builder2.groupId = this.trackId;
                                builder2.id = this.formatId;
                                builder2.sampleMimeType = MimeTypes.normalizeMimeType("audio/ac4");
                                builder2.channelCount = 2;
                                builder2.sampleRate = sampleRate;
                                this.format = new MediaFormat(builder2);
                                this.output.setFormat(this.format);
                            }
                            this.frameSize = parseAc4Header.frameSize;
                            // Frame size and sample count come from the parsed header, and the
                            // duration uses the same long arithmetic as the first branch.
                            this.frameDurationUs = parseAc4Header.sampleCount * 1000000L / this.format.sampleRate;
                            scratch.setPosition(0);
                            // Only the 16 header bytes are appended here; state 2 copies the rest
                            // of the frame.
                            this.output.appendBytes(16, scratch);
                            this.state = 2;
                        }
                    }
                }
                return;
        }

    }
}

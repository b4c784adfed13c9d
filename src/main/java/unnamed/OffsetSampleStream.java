/*
 * Wraps a SampleStream and shifts its timeline by offsetUs: timestamps read out gain the offset
 * and skip positions passed in lose it, while readiness and errors pass straight through.
 */
package unnamed;

public final class OffsetSampleStream implements SampleStream {
    public final SampleStream upstream;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream upstream, long offsetUs) {
        this.upstream = upstream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return this.upstream.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.upstream.maybeThrowError();
    }

    @Override
    public final int readData(FormatHolder decoderCallbackInput, DecoderBuffer decoderBuffer, int readFlags) {
        SampleStream sampleStream = this.upstream;
        int result = sampleStream.readData(decoderCallbackInput, decoderBuffer, readFlags);
        // Only a -4 result shifts the buffer's timeUs; with offset 1,000,000 a sample at 500,000
        // comes out at 1,500,000.
        if (result == -4) {
            decoderBuffer.timeUs += this.offsetUs;
        }
        return result;
    }

    @Override
    public final int skipData(long positionUs) {
        // The inverse shift: skipData(1,500,000) asks upstream for 500,000.
        return this.upstream.skipData(positionUs - this.offsetUs);
    }
}

/*
 * Time-stretches and pitch-shifts interleaved 16-bit PCM, counting every buffer position in
 * frames. processStream consumes the inputCount frames in inputBuffer: when speed over pitch
 * differs from 1, it finds a pitch period in each window of maxRequiredSamples frames with
 * findPitchPeriod, then drops or repeats one period through an overlapAdd cross-fade into
 * outputBuffer and moves leftover input to the front. When rate times pitch differs from 1, the
 * frames just produced move to pitchBuffer and are linearly resampled back. Period history, the
 * fractional remainder, pendingDelay and the resampling cursors persist between calls, so calls
 * must follow the stream in order.
 */
package unnamed;

import java.util.Arrays;

/** Changes speed and pitch of interleaved 16-bit audio by pitch-period overlap-add and resampling. */
public final class SonicStretcher {
    /**
     * Pitch search covers 65 to 400 Hz, so periods span sampleRate/400 to sampleRate/65 frames; at
     * 44100 Hz that is 110 to 678, giving a 1356-frame window.
     */
    private static final int MINIMUM_PITCH = 65;
    private static final int MAXIMUM_PITCH = 400;
    /**
     * Above this rate the search first runs on frames averaged in groups of sampleRate/4000, 11 at
     * 44100 Hz.
     */
    private static final int AMDF_FREQUENCY = 4000;

    public final int sampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    /**
     * Input over output sample rate; it joins pitch in the resampling step, so 48000 to 44100
     * alone gives about 1.088.
     */
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    public final int maxRequiredSamples;
    public final short[] pitchFrame;

    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] pitchBuffer;

    public int inputCount;
    public int outputCount;
    public int pitchCount;
    /**
     * Frames still to copy unchanged before the next period search; the count can outlast a call
     * and carry over.
     */
    public int pendingDelay;
    /**
     * Input and output positions inside one resampling cycle of denominator input frames and
     * numerator output frames.
     */
    public int rateCursor;
    public int outputCursor;
    /**
     * Rounding remainder of the last jump, carried so rounded jumps do not drift from the exact
     * ratio.
     */
    public double fractionalPosition;
    /**
     * lastPeriod is the previous raw period; lastMinDiff and lastMaxDiff are the per-frame
     * differences from the latest search.
     */
    public int lastPeriod;
    public int lastMinDiff;
    public int lastMaxDiff;
    /**
     * Holds the previous window's per-frame minimum difference, compared with the new one in
     * processStream.
     */
    public int lastPitch;

    public SonicStretcher(int sampleRate, int channelCount, float speed, float pitch, int outputSampleRate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        this.rate = sampleRate / (float) outputSampleRate;
        this.minPeriod = sampleRate / MAXIMUM_PITCH;
        this.maxPeriod = sampleRate / MINIMUM_PITCH;
        this.maxRequiredSamples = maxPeriod * 2;
        this.pitchFrame = new short[maxRequiredSamples];
        this.inputBuffer = new short[maxRequiredSamples * channelCount];
        this.outputBuffer = new short[maxRequiredSamples * channelCount];
        this.pitchBuffer = new short[maxRequiredSamples * channelCount];
    }

    /**
     * Linear cross-fade over frameCount frames per channel: the left weight falls from frameCount
     * to 1 and the right rises from 0, so with 4 frames, frame 3 is (left + 3 * right) / 4.
     * Offsets are in frames, and a zero count writes nothing.
     */
    public static void overlapAdd(
            int frameCount,
            int channelCount,
            short[] output,
            int outputOffset,
            short[] leftInput,
            int leftOffset,
            short[] rightInput,
            int rightOffset) {
        for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
            int outputIndex = outputOffset * channelCount + channelIndex;
            int rightIndex = rightOffset * channelCount + channelIndex;
            int leftIndex = leftOffset * channelCount + channelIndex;
            for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
                int leftWeight = frameCount - frameIndex;
                int rightWeight = frameIndex;
                int left = leftInput[leftIndex];
                int right = rightInput[rightIndex];
                output[outputIndex] = (short) ((left * leftWeight + right * rightWeight) / frameCount);
                outputIndex += channelCount;
                leftIndex += channelCount;
                rightIndex += channelCount;
            }
        }
    }

    public final void writeSamples(short[] source, int frameOffset, int frameCount) {
        outputBuffer = ensureCapacity(outputBuffer, outputCount, frameCount);
        System.arraycopy(
                source,
                frameOffset * channelCount,
                outputBuffer,
                outputCount * channelCount,
                frameCount * channelCount);
        outputCount += frameCount;
    }

    /**
     * Averages each group of inputFrameCount frames over all channels into one mono value, filling
     * maxRequiredSamples / inputFrameCount entries; stereo at factor 11 averages 22 samples per
     * entry. The caller must have that many frames after frameOffset.
     */
    public final void downsamplePitch(short[] input, int frameOffset, int inputFrameCount) {
        int targetFrameCount = maxRequiredSamples / inputFrameCount;
        int divisor = inputFrameCount * channelCount;
        int offset = frameOffset * channelCount;
        for (int frameIndex = 0; frameIndex < targetFrameCount; frameIndex++) {
            int value = 0;
            int baseIndex = frameIndex * divisor + offset;
            for (int sampleIndex = 0; sampleIndex < divisor; sampleIndex++) {
                value += input[baseIndex + sampleIndex];
            }
            value /= divisor;
            pitchFrame[frameIndex] = (short) value;
        }
    }

    /**
     * Keeps the array if count plus additional frames fits, else copies to 1.5 times the current
     * frames plus the addition: 1356 frames holding 1300 and adding 100 grows to 2134 frames.
     * Callers must reassign the result.
     */
    public final short[] ensureCapacity(short[] buffer, int minimumCapacityInFrames, int additionalFrames) {
        int currentSize = buffer.length / channelCount;
        if (minimumCapacityInFrames + additionalFrames <= currentSize) {
            return buffer;
        }
        return Arrays.copyOf(buffer, (currentSize * 3 / 2 + additionalFrames) * channelCount);
    }

    /**
     * Average magnitude difference search: each period sums the absolute differences between one
     * period of samples and the next, and the best and worst are chosen by difference per frame.
     */
    public final int findPitchPeriod(short[] samples, int frameOffset, int minPeriod, int maxPeriod) {
        int bestPeriod = 0;
        int worstPeriod = 255;
        int minimumDifference = 1;
        int maximumDifference = 0;

        for (int period = minPeriod; period <= maxPeriod; period++) {
            int difference = 0;
            for (int index = 0; index < period; index++) {
                int leftSample = samples[frameOffset * channelCount + index];
                int rightSample = samples[frameOffset * channelCount + period + index];
                difference += Math.abs(leftSample - rightSample);
            }

            // Cross-multiplication compares difference/period ratios without dividing, and
            // bestPeriod starting at 0 makes the first period always win. Difference 3300 at 220
            // beats 2200 at 110 since 3300 * 110 < 2200 * 220.
            if (difference * bestPeriod < minimumDifference * period) {
                minimumDifference = difference;
                bestPeriod = period;
            }

            // Starting worstPeriod at 255 with a maximum of 0 lets the first non-zero difference
            // become the worst.
            if (difference * worstPeriod > maximumDifference * period) {
                maximumDifference = difference;
                worstPeriod = period;
            }
        }

        lastMinDiff = minimumDifference / bestPeriod;
        lastMaxDiff = maximumDifference / worstPeriod;
        return bestPeriod;
    }

    public final void processStream() {
        int originalOutputCount = outputCount;
        // Dividing by pitch offsets the length change of resampling: with rate 1, speed 1 and
        // pitch 2 stretch to double length here, then pitchFactor 2 halves it, so only pitch
        // changes.
        double speedFactor = speed / pitch;
        float pitchFactor = rate * pitch;

        // Factors within 0.00001 of 1 skip stretching and pass input straight through.
        if (speedFactor > 1.00001 || speedFactor < 0.99999) {
            // A search needs a full window of two maximum periods; with less, input waits for the
            // next call.
            if (inputCount >= maxRequiredSamples) {
                int inputFrameIndex = 0;
                do {
                    if (pendingDelay > 0) {
                        int chunkSize = Math.min(maxRequiredSamples, pendingDelay);
                        writeSamples(inputBuffer, inputFrameIndex, chunkSize);
                        pendingDelay -= chunkSize;
                        inputFrameIndex += chunkSize;
                        // continue jumps to the loop condition, so copying stops when less than a
                        // full window remains and the rest of pendingDelay carries over.
                        continue;
                    }

                    int inputFrameCount;
                    // Decimation factor: 11 at 44100 Hz, 2 at 8000 Hz, 1 at 4000 Hz or below.
                    if (sampleRate > AMDF_FREQUENCY) {
                        inputFrameCount = sampleRate / AMDF_FREQUENCY;
                    } else {
                        inputFrameCount = 1;
                    }
                    int period;
                    if (channelCount == 1 && inputFrameCount == 1) {
                        period = findPitchPeriod(inputBuffer, inputFrameIndex, minPeriod, maxPeriod);
                    } else {
                        // Coarse search on averaged frames with scaled bounds, 10 to 61 at 44100
                        // Hz.
                        downsamplePitch(inputBuffer, inputFrameIndex, inputFrameCount);
                        int lowerPeriod = minPeriod / inputFrameCount;
                        int upperPeriod = maxPeriod / inputFrameCount;
                        int candidatePeriod = findPitchPeriod(pitchFrame, 0, lowerPeriod, upperPeriod);

                        if (inputFrameCount != 1) {
                            // Refines within 4 decimated frames either side, clamped to the full
                            // range: candidate 20 at factor 11 searches 176 to 264.
                            int scaledPeriod = candidatePeriod * inputFrameCount;
                            int lowerBound = scaledPeriod - 4 * inputFrameCount;
                            int upperBound = scaledPeriod + 4 * inputFrameCount;
                            int refinedLower = lowerBound > minPeriod ? lowerBound : minPeriod;
                            int refinedUpper = upperBound < maxPeriod ? upperBound : maxPeriod;
                            if (channelCount == 1) {
                                period = findPitchPeriod(inputBuffer, inputFrameIndex, refinedLower, refinedUpper);
                            } else {
                                // Multichannel refinement searches channel-averaged frames at full
                                // rate.
                                downsamplePitch(inputBuffer, inputFrameIndex, 1);
                                period = findPitchPeriod(pitchFrame, 0, refinedLower, refinedUpper);
                            }
                        } else {
                            period = candidatePeriod;
                        }
                    }

                    int minimumDifference = lastMinDiff;
                    int maximumDifference = lastMaxDiff;
                    int selectedPeriod = period;
                    // Keeps the previous period when the new match looks unreliable: a flat
                    // difference curve, with the maximum at most three times the minimum, and a
                    // minimum over 1.5 times the previous one.
                    if (minimumDifference != 0
                            && lastPeriod != 0
                            && maximumDifference <= minimumDifference * 3
                            && minimumDifference * 2 > lastPitch * 3) {
                        selectedPeriod = lastPeriod;
                    }

                    lastPitch = minimumDifference;
                    lastPeriod = period;
                    short[] source = inputBuffer;

                    if (speedFactor > 1.0) {
                        int inputJump;
                        // Speed-up at 2 or more cross-fades two periods into a shorter span:
                        // period 200 at factor 3 outputs 100 frames while consuming 300.
                        if (speedFactor >= 2.0) {
                            double jump = selectedPeriod / (speedFactor - 1.0);
                            double nextFractional = fractionalPosition + jump;
                            inputJump = (int) Math.round(nextFractional);
                            fractionalPosition = nextFractional - inputJump;
                        } else {
                            // Between 1 and 2, two periods fade into one and pendingDelay frames
                            // then copy through: factor 1.5 with period 200 consumes 600 frames
                            // and outputs 400.
                            double jump = selectedPeriod * (2.0 - speedFactor) / (speedFactor - 1.0);
                            double nextFractional = fractionalPosition + jump;
                            pendingDelay = (int) Math.round(nextFractional);
                            fractionalPosition = nextFractional - pendingDelay;
                            inputJump = selectedPeriod;
                        }

                        outputBuffer = ensureCapacity(outputBuffer, outputCount, inputJump);
                        overlapAdd(inputJump, channelCount, outputBuffer, outputCount,
                                source, inputFrameIndex,
                                source, inputFrameIndex + selectedPeriod);
                        outputCount += inputJump;
                        inputFrameIndex += selectedPeriod + inputJump;
                    } else {
                        int inputJump;
                        if (speedFactor < 0.5) {
                            // Slow-down under 0.5 copies one period, then fades back into it over
                            // a short span: factor 0.25 with period 200 outputs 267 frames for 67
                            // consumed.
                            double jump = selectedPeriod * speedFactor / (1.0 - speedFactor);
                            double nextFractional = fractionalPosition + jump;
                            inputJump = (int) Math.round(nextFractional);
                            fractionalPosition = nextFractional - inputJump;
                        } else {
                            // From 0.5 up, a full period repeats and pendingDelay frames copy
                            // through: factor 0.75 with period 200 sets a 400-frame delay,
                            // consuming 600 frames and outputting 800.
                            double jump = selectedPeriod * (2.0 * speedFactor - 1.0) / (1.0 - speedFactor);
                            double nextFractional = fractionalPosition + jump;
                            pendingDelay = (int) Math.round(nextFractional);
                            fractionalPosition = nextFractional - pendingDelay;
                            inputJump = selectedPeriod;
                        }

                        outputBuffer = ensureCapacity(outputBuffer, outputCount, selectedPeriod + inputJump);
                        System.arraycopy(
                                source,
                                inputFrameIndex * channelCount,
                                outputBuffer,
                                outputCount * channelCount,
                                selectedPeriod * channelCount);
                        overlapAdd(inputJump, channelCount, outputBuffer, outputCount + selectedPeriod,
                                source, inputFrameIndex + selectedPeriod,
                                source, inputFrameIndex);
                        outputCount += selectedPeriod + inputJump;
                        inputFrameIndex += inputJump;
                    }
                } while (inputFrameIndex + maxRequiredSamples <= inputCount);

                // Unconsumed input moves to index 0, where the next call starts from it.
                int remainingInputCount = inputCount - inputFrameIndex;
                System.arraycopy(
                        inputBuffer,
                        inputFrameIndex * channelCount,
                        inputBuffer,
                        0,
                        remainingInputCount * channelCount);
                inputCount = remainingInputCount;
            }
        } else {
            writeSamples(inputBuffer, 0, inputCount);
            inputCount = 0;
        }

        // Resample the newly produced output by linear interpolation.
        if (pitchFactor != 1.0 && outputCount != originalOutputCount) {
            // Output numerator frames per denominator input frames, reduced while both are even:
            // 44100 Hz at pitchFactor 2 gives 22050/44100, then 11025/22050.
            long numerator = (long) (sampleRate / pitchFactor);
            long denominator = sampleRate;
            while (numerator != 0L && denominator != 0L && numerator % 2L == 0L && denominator % 2L == 0L) {
                numerator /= 2L;
                denominator /= 2L;
            }

            int addedOutputCount = outputCount - originalOutputCount;
            // Moves the new output into pitchBuffer and rewinds outputCount so resampled frames
            // replace the originals.
            pitchBuffer = ensureCapacity(pitchBuffer, pitchCount, addedOutputCount);
            System.arraycopy(
                    outputBuffer,
                    originalOutputCount * channelCount,
                    pitchBuffer,
                    pitchCount * channelCount,
                    addedOutputCount * channelCount);
            outputCount = originalOutputCount;
            pitchCount += addedOutputCount;

            int index;
            // Stops one frame short because each output needs the next frame; the last frame stays
            // for the next call.
            for (index = 0; index < pitchCount - 1; ) {
                while (true) {
                    // Emits every output frame whose position, outputCursor * denominator /
                    // numerator input frames, falls before the next input frame.
                    long leftValue = (rateCursor + 1) * numerator;
                    long rightValue = outputCursor * denominator;
                    if (leftValue <= rightValue) {
                        break;
                    }

                    outputBuffer = ensureCapacity(outputBuffer, outputCount, 1);
                    for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                        short leftSample = pitchBuffer[index * channelCount + channelIndex];
                        short rightSample = pitchBuffer[index * channelCount + channelIndex + channelCount];
                        long productOutput = outputCursor * denominator;
                        long productLeft = (rateCursor + 1) * numerator;
                        // The two weights sum to numerator; with numerator 3 and denominator 2,
                        // output 1 lies 2/3 past input 0, giving (left + 2 * right) / 3.
                        long leftWeight = productLeft - productOutput;
                        long rightWeight = productOutput - rateCursor * numerator;
                        long interpolated = leftWeight * leftSample + rightWeight * rightSample;
                        outputBuffer[outputCount * channelCount + channelIndex] =
                                (short) (interpolated / (leftWeight + rightWeight));
                    }

                    outputCursor++;
                    outputCount++;
                }

                rateCursor++;
                // After denominator input frames, exactly numerator outputs must have been
                // emitted, and both cursors restart.
                if (rateCursor == denominator) {
                    rateCursor = 0;
                    Checks.checkState(outputCursor == numerator);
                    outputCursor = 0;
                }

                index++;
            }

            // Nothing was consumed, so pitchBuffer is left as it is.
            if (index == 0) {
                return;
            }

            int numSamplesLeft = pitchCount - index;
            System.arraycopy(
                    pitchBuffer,
                    index * channelCount,
                    pitchBuffer,
                    0,
                    numSamplesLeft * channelCount);
            pitchCount -= index;
        }
    }
}

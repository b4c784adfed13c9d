/*
 * Tests SonicStretcher on fixed mono input: pass-through at normal speed, time stretching at
 * double and half speed, and resampling to a lower output rate. stretcher fills the input buffer
 * and count directly and runs one processStream call. Each test then reads the input left over,
 * the output count, the samples, or the detected pitch period.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonicTest {
    /** A mono tone with a period of 40 frames. */
    private static short[] tone(int frames) {
        short[] samples = new short[frames];
        for (int i = 0; i < frames; i++) {
            // An amplitude of 10000 fits well inside the short range, and dividing by 40 sets the
            // period length.
            samples[i] = (short) (10000 * Math.sin(2 * Math.PI * i / 40));
        }
        return samples;
    }

    private static SonicStretcher stretcher(int rate, float speed, int outputRate, short[] input) {
        SonicStretcher sonic = new SonicStretcher(rate, 1, speed, 1, outputRate);
        // The test fills the stretcher's input buffer and count directly, so the stretcher keeps
        // the array passed in.
        sonic.inputBuffer = input;
        sonic.inputCount = input.length;
        sonic.processStream();
        return sonic;
    }

    @Test
    public void normalSpeedPassesInputThrough() {
        short[] input = tone(500);
        // A clone goes in so the original array stays intact for the comparison.
        SonicStretcher sonic = stretcher(4000, 1, 4000, input.clone());
        // At speed 1 and equal rates, every frame is used and the output equals the input.
        assertEquals(0, sonic.inputCount);
        assertArrayEquals(input, Arrays.copyOf(sonic.outputBuffer, sonic.outputCount));
    }

    @Test
    public void doubleSpeedDropsOnePitchPeriodOfEveryTwo() {
        SonicStretcher sonic = stretcher(4000, 2, 4000, tone(2000));
        // A 40-frame period at 4000 Hz is a 100 Hz tone, and that is the period found.
        assertEquals(40, sonic.lastPeriod);
        // Frames used, 2000 minus those left over, are exactly twice the frames written out.
        assertEquals(2000 - sonic.inputCount, 2 * sonic.outputCount);
        // The first output period is a crossfade from the first period to the second, equal for a steady tone.
        assertEquals(tone(2000)[10], sonic.outputBuffer[10], 1);
    }

    @Test
    public void halfSpeedRepeatsEachPitchPeriod() {
        SonicStretcher sonic = stretcher(4000, 0.5F, 4000, tone(2000));
        // Each pitch period is played twice, so the output is twice the input used.
        assertEquals(2 * (2000 - sonic.inputCount), sonic.outputCount);
    }

    @Test
    public void halvingTheSampleRateKeepsEveryOtherFrameOfARamp() {
        short[] ramp = new short[100];
        for (int i = 0; i < ramp.length; i++) {
            ramp[i] = (short) i;
        }
        // 8000 to 4000 Hz halves the frame count: 100 frames become 50.
        SonicStretcher sonic = stretcher(8000, 1, 4000, ramp);
        assertEquals(50, sonic.outputCount);
        for (int i = 0; i < 50; i++) {
            // Output frame i takes input frame 2i, so a ramp of 0, 1, 2, … becomes 0, 2, 4, … up
            // to 98.
            assertEquals(2 * i, sonic.outputBuffer[i]);
        }
        assertEquals(1, sonic.pitchCount);
    }
}

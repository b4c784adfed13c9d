/*
 * Tests a video frame scheduler's decisions against a stub renderer, and the cadence check of a
 * jitter tracker. Every scheduler test starts from the @Before state: one frame scheduled at 1 s,
 * the scheduler started, and mode set to 3 by hand. The schedule helper then places a frame a
 * given amount ahead of or behind a 2 s position at one fixed wall-clock time. Decisions come back
 * as small integer codes, and timing details are read from the shared TimeWindow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class VideoFrameTest {
    /**
     * Filled in by schedule with the release time and how early the frame is.
     */
    private final TimeWindow release = new TimeWindow();
    private Renderer renderer;
    private VideoFrameScheduler scheduler;
    /**
     * Wall-clock time in microseconds, taken once in setup so every schedule call sees the same
     * now.
     */
    private long nowUs;

    /** Drops three samples when its stream is asked to skip, and flushes by releasing its codec. */
    private static final class Renderer extends VideoRenderer {
        final List<String> calls = new ArrayList<>();

        Renderer() {
            // These preset counts feed the drop test: 2 pending buffers plus the 3 samples the
            // stream recorder reports as skipped make the 5 dropped buffers counted there.
            pendingBuffers = 2;
            streamOffset = 600_000;
            frameListener = sleeping -> calls.add("wake");
            sampleStream = TestMedia.recorder(SampleStream.class, calls, 3);
        }

        @Override
        public boolean flushCodec() {
            return true;
        }

        @Override
        public void initCodec() {
            // Recorded so the drop test can check the order of skip, init and wake.
            calls.add("init");
        }
    }

    @Before
    public void startAfterTheFirstFrame() {
        renderer = new Renderer();
        scheduler = new VideoFrameScheduler(null, renderer);
        nowUs = Util.msToUs(SystemClock.elapsedRealtime());
        // A frame exactly at the position, before onStarted, is expected to give 5.
        assertEquals(5, scheduler.schedule(1_000_000, 1_000_000, nowUs, 0, false, release));
        scheduler.onStarted();
        // The renderer marks the first frame as shown.
        scheduler.mode = 3;
    }

    /** Schedules a frame that is earlyUs ahead of a position past the first one. */
    private int schedule(long earlyUs, boolean last) {
        // The frame time is 2,000,000 + earlyUs against a position of 2,000,000, so a negative
        // earlyUs makes the frame late by that much.
        return scheduler.schedule(2_000_000 + earlyUs, 2_000_000, nowUs, 0, last, release);
    }

    @Test
    public void framesAreReleasedWhenDueWithinFiftyMillisecondsAndHeldWhenEarlier() {
        // 40 ms early gives 1, and the lead and a release time after now are recorded; 80 ms early
        // gives 5.
        assertEquals(1, schedule(40_000, false));
        assertEquals(40_000, release.earlyUs);
        assertTrue(release.releaseTimeNs > System.nanoTime());
        assertEquals(5, schedule(80_000, false));
        // At double speed an 80 ms lead is 40 ms of wall time, so 1 is expected again.
        scheduler.setPlaybackSpeed(2);
        assertEquals(1, schedule(80_000, false));
    }

    @Test
    public void lateFramesAreDroppedOrSkippedWhileJoining() {
        // 40 ms late gives 2, except for the last frame, which gives 1; after join(false) the same
        // lateness gives 3.
        assertEquals(2, schedule(-40_000, false));
        assertEquals(1, schedule(-40_000, true));
        scheduler.join(false);
        assertEquals(3, schedule(-40_000, false));
    }

    @Test
    public void veryLateFramesDropInputToTheNextKeyFrame() {
        // 600 ms late gives 4: the stream is asked to skip to 1,400,000, then the codec is
        // initialised and the frame listener woken, in that order.
        assertEquals(4, schedule(-600_000, false));
        assertEquals(1, renderer.decoderCounters.droppedToKeyframe);
        assertEquals(5, renderer.decoderCounters.droppedBuffers);
        assertEquals(Arrays.asList("skipData 1400000", "init", "wake"), renderer.calls);

        scheduler.join(false);
        // After join(false), 4 is expected again, this time counted as 3 skipped input buffers and
        // 2 skipped output buffers.
        assertEquals(4, schedule(-600_000, false));
        assertEquals(3, renderer.decoderCounters.skippedInputBuffers);
        assertEquals(2, renderer.decoderCounters.skippedOutputBuffers);
        // When the stream reports 0 samples skipped, the same lateness gives 3 instead.
        renderer.sampleStream = TestMedia.recorder(SampleStream.class, renderer.calls, 0);
        assertEquals(3, schedule(-600_000, false));
    }

    @Test
    public void joiningHoldsReadinessForFiveSeconds() {
        assertFalse(scheduler.isReady(false));
        scheduler.join(true);
        assertTrue(scheduler.isReady(false));
        // Moving the clock 6 s ahead takes it past the five-second hold started by join(true).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        assertFalse(scheduler.isReady(false));
        scheduler.join(true);
        // isReady(true) is expected to report ready and to leave holdUntil at Long.MIN_VALUE + 1.
        assertTrue(scheduler.isReady(true));
        assertEquals(-9223372036854775807L, scheduler.holdUntil);
    }

    @Test
    public void cadenceIsSteadyOnceFifteenIntervalsMatchTheFirst() {
        JitterTracker tracker = new JitterTracker();
        long time = 0;
        // 16 samples 33,333,333 apart give 15 equal intervals.
        for (int i = 0; i < 16; i++, time += 33_333_333) {
            tracker.addSample(time);
        }
        assertTrue(tracker.isStable());
        // A sample 5 ms late makes the interval before it longer than the rest.
        tracker.addSample(time + 5_000_000);
        assertFalse(tracker.isStable());
        time += 33_333_333;
        // The late sample makes two intervals jitter; both leave the window after 15 more.
        for (int i = 0; i < 16; i++, time += 33_333_333) {
            tracker.addSample(time);
        }
        assertTrue(tracker.isStable());
        // The average interval, the sum divided by the count, is back at 33,333,333.
        assertEquals(33_333_333, tracker.intervalSum / tracker.stableCount);
    }
}

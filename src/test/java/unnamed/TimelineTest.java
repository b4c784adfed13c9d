/*
 * Tests when a period tracker counts as superseded by a newer event, how it finds its window again
 * in a changed timeline, and that a seek on content reports its position. The id helper fills in a
 * placeholder uid, and at builds an event time whose current and media-period fields both name the
 * same window and id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static final long UNSET = -9223372036854775807L;
    private final MediaItem item = new MediaItem();
    private final Timeline timeline = new SingleItemTimeline(item);

    /**
     * Sequence is passed fourth here but is the first helper parameter; content ids in these tests
     * use -1 for the ad fields.
     */
    private static MediaPeriodId id(long sequence, int adGroup, int adIndex, int nextAdGroup) {
        return new MediaPeriodId(PlaceholderIds.UID, adGroup, adIndex, sequence, nextAdGroup);
    }

    private EventTime at(int windowIndex, MediaPeriodId id) {
        return new EventTime(0, timeline, windowIndex, id, 0, timeline, windowIndex, id, 0, 0);
    }

    @Test
    public void laterWindowsAdsAndContentSupersedeATrackedAd() {
        PeriodTracker ad = new PeriodTracker(new TimelineHolder(), "s", 0, id(5, 1, 1, -1));
        // A different window index is expected to supersede the tracked ad, while the same window
        // with no id is not.
        assertTrue(ad.isReusable(at(1, null)));
        assertFalse(ad.isReusable(at(0, null)));
        // A later sequence, a later ad in group 1, and content whose next ad group is past 1 are
        // each expected to supersede. An earlier ad, content due before group 1 and an earlier
        // sequence are not.
        assertTrue(ad.isReusable(at(0, id(6, -1, -1, -1))));
        assertTrue(ad.isReusable(at(0, id(5, 1, 2, -1))));
        assertFalse(ad.isReusable(at(0, id(5, 1, 0, -1))));
        assertTrue(ad.isReusable(at(0, id(5, -1, -1, 2))));
        assertFalse(ad.isReusable(at(0, id(5, -1, -1, 1))));
        assertFalse(ad.isReusable(at(0, id(4, -1, -1, -1))));

        PeriodTracker content = new PeriodTracker(new TimelineHolder(), "c", 0, id(5, -1, -1, 1));
        assertFalse(content.isReusable(at(0, id(5, 1, 0, -1))));
        // A tracker with no period id is not superseded by a later sequence in its own window.
        assertFalse(new PeriodTracker(new TimelineHolder(), "n", 0, null).isReusable(at(0, id(9, -1, -1, -1))));
    }

    @Test
    public void trackedWindowFollowsItsPeriodIntoANewTimeline() {
        PeriodTracker tracker = new PeriodTracker(new TimelineHolder(), "s", 0, id(5, 1, 0, -1));
        // A tracker on window 0 is expected to find its window in a new single-item timeline and
        // report success.
        assertTrue(tracker.updateWindow(timeline, new SingleItemTimeline(new MediaItem())));
        assertEquals(0, tracker.windowIndex);
        // Window 1 does not exist in a single-window timeline, so the update is expected to fail
        // and set windowIndex to -1.
        PeriodTracker past = new PeriodTracker(new TimelineHolder(), "p", 1, null);
        assertFalse(past.updateWindow(timeline, timeline));
        assertEquals(-1, past.windowIndex);
    }

    @Test
    public void aSeekOnContentReportsItsPositionInTheWindow() {
        long[] reported = {0};
        PlayerImpl player = new PlayerImpl() {
            @Override
            public void updatePlayback(PlaybackResult result, int reason, boolean positionChanged, long seekPositionMs, long positionUs, int mediaItemIndex, boolean seekProcessed) {
                reported[0] = positionUs;
            }
        };
        player.playlist.add(new MediaSourceInfo(item));
        // One pending operation is set before the action runs, and the content id (no ad group) is
        // expected to report the result's 5000 unchanged.
        player.pendingCount = 1;
        PlaybackResult result = new PlaybackResult(new TimelineSnapshot(new Timeline[] {timeline}), id(0, -1, -1, -1), 5000L);
        new TargetAction(player, new PendingUpdate(1, true, 5L, result), 5).run();
        assertEquals(5000L, reported[0]);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static final long UNSET = -9223372036854775807L;
    private final MediaItem item = new MediaItem();
    private final Timeline timeline = new SingleItemTimeline(item);

    @Test
    public void singleItemTimelineHasOnePlaceholderWindowAndPeriod() {
        assertEquals(1, timeline.getWindowCount());
        assertEquals(1, timeline.getPeriodCount());
        assertEquals(0, timeline.getIndexOfPeriod(PlaceholderIds.UID));
        assertEquals(-1, timeline.getIndexOfPeriod(new Object()));
        Period period = timeline.getPeriod(0, new Period(), true);
        assertEquals(0, period.id);
        assertSame(PlaceholderIds.UID, period.uid);
        assertEquals(UNSET, period.durationUs);
        assertSame(AdPlaybackState.NONE, period.adPlaybackState);
        assertNull(timeline.getPeriod(0, new Period(), false).uid);
        TimelineWindow window = timeline.getWindow(0, new TimelineWindow());
        assertSame(item, window.mediaItem);
        assertTrue(window.isDynamic);
        assertFalse(window.isSeekable);
        assertTrue(window.isPlaceholder);
        assertEquals(0, window.lastPeriodIndex);
    }

    private static MediaPeriodId id(long sequence, int adGroup, int adIndex, int nextAdGroup) {
        return new MediaPeriodId(PlaceholderIds.UID, adGroup, adIndex, sequence, nextAdGroup);
    }

    private PositionInfo at(int windowIndex, MediaPeriodId id) {
        return new PositionInfo(0, timeline, windowIndex, id, 0, timeline, windowIndex, id, 0, 0);
    }

    @Test
    public void laterWindowsAdsAndContentSupersedeATrackedAd() {
        PeriodTracker ad = new PeriodTracker(new TimelineHolder(), "s", 0, id(5, 1, 1, -1));
        assertTrue(ad.isReusable(at(1, null)));
        assertFalse(ad.isReusable(at(0, null)));
        assertTrue(ad.isReusable(at(0, id(6, -1, -1, -1))));
        assertTrue(ad.isReusable(at(0, id(5, 1, 2, -1))));
        assertFalse(ad.isReusable(at(0, id(5, 1, 0, -1))));
        assertTrue(ad.isReusable(at(0, id(5, -1, -1, 2))));
        assertFalse(ad.isReusable(at(0, id(5, -1, -1, 1))));
        assertFalse(ad.isReusable(at(0, id(4, -1, -1, -1))));

        PeriodTracker content = new PeriodTracker(new TimelineHolder(), "c", 0, id(5, -1, -1, 1));
        assertFalse(content.isReusable(at(0, id(5, 1, 0, -1))));
        assertFalse(new PeriodTracker(new TimelineHolder(), "n", 0, null).isReusable(at(0, id(9, -1, -1, -1))));
    }

    @Test
    public void trackedWindowFollowsItsPeriodIntoANewTimeline() {
        PeriodTracker tracker = new PeriodTracker(new TimelineHolder(), "s", 0, id(5, 1, 0, -1));
        assertTrue(tracker.updateWindow(timeline, new SingleItemTimeline(new MediaItem())));
        assertEquals(0, tracker.windowIndex);
        PeriodTracker past = new PeriodTracker(new TimelineHolder(), "p", 1, null);
        assertFalse(past.updateWindow(timeline, timeline));
        assertEquals(-1, past.windowIndex);
    }

    @Test
    public void adStateDescribesEachAdAndComparesByGroups() {
        AdGroup group = new AdGroup(0, 2, new int[] {1, 4}, new MediaPeriodInfo[2], new long[] {5, UNSET});
        AdPlaybackState state = new AdPlaybackState(new AdGroup[] {group});
        assertEquals("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[adGroup(timeUs=0, ads=[ad(state=R, durationUs=5), "
                + "ad(state=!, durationUs=" + UNSET + ")])])", state.toString());
        assertEquals(state, new AdPlaybackState(new AdGroup[] {new AdGroup(0, 2, new int[] {1, 4}, new MediaPeriodInfo[2], new long[] {5, UNSET})}));
        assertFalse(state.equals(AdPlaybackState.NONE));
        assertEquals(962, AdPlaybackState.NONE.hashCode());
        assertSame(AdPlaybackState.placeholderGroup, state.getAdGroup(-1));
        assertFalse(state.isLastGroupPending(0));
    }

    @Test
    public void segmentTimelineWalksSegmentsFromItsBaseTime() {
        SegmentTimeline segments = new SegmentTimeline(1000, Arrays.asList(new Segment(0, 500, null), new Segment(500, 700, null)));
        assertTrue(segments.next());
        assertEquals(1000, segments.getStartTime());
        assertEquals(1500, segments.getEndTime());
        assertTrue(segments.next());
        assertEquals(2200, segments.getEndTime());
        assertFalse(segments.next());
        assertFalse(new SegmentTimeline(0, Collections.emptyList()).next());
    }

    @Test
    public void forwardingSourceHandsTheChildTimelineOn() {
        SourceHandle child = (SourceHandle) java.lang.reflect.Proxy.newProxyInstance(SourceHandle.class.getClassLoader(), new Class<?>[] {SourceHandle.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "prepareSource":
                    ((DecoderCallback) args[0]).accept(timeline);
                    return null;
                case "isSingleWindow":
                    return true;
                default:
                    return timeline;
            }
        });
        ForwardingMediaSource source = new ForwardingMediaSource(child) {
            @Override
            public void onSourceInfo(Timeline timeline) {
                refreshSourceInfo(timeline);
            }
        };
        List<Object> timelines = new ArrayList<>();

        source.prepareSource(timelines::add, null);

        assertEquals(Collections.singletonList(timeline), timelines);
        assertSame(timeline, source.getInitialTimeline());
        assertTrue(source.isSingleWindow());
        assertEquals(3, source.mapWindowIndex(3, null));
        MediaPeriodId id = id(1, -1, -1, -1);
        assertSame(id, source.mapPeriodId(null, id));
    }
}

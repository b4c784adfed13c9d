/*
 * Tests adaptive track selection, ranking of video candidates, snapping a seek to a sync point,
 * Dolby Vision codec strings, and flag queries on playback state. Formats come from the format
 * helper, which sets only bitrate, width and height on a FormatBuilder; -1 is passed for a
 * dimension the test leaves unknown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.SparseBooleanArray;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionTest {
    private static MediaFormat format(int bitrate, int width, int height) {
        FormatBuilder builder = new FormatBuilder();
        builder.bitrate = bitrate;
        builder.width = width;
        builder.height = height;
        return new MediaFormat(builder);
    }

    @Test
    public void adaptiveSelectionKeepsItsTrackUntilExcludedThenTakesTheLowestLeft() {
        // The formats are listed as 100, 300, 200. The selection is expected to order them by
        // descending bitrate, so index 0 holds 300 and the group's first format, 100, sits at
        // index 2.
        TrackGroupArray group = new TrackGroupArray("v", format(100, -1, -1), format(300, -1, -1), format(200, -1, -1));
        AdaptiveTrackSelection selection = new AdaptiveTrackSelection(group, new int[] {0, 1, 2});
        assertEquals(300, selection.getFormat(0).bitrate);
        assertEquals(1, selection.getTrackType(0));
        assertEquals(2, selection.indexOfFormat(group.formats[0]));

        // The first update is expected to pick index 0, the highest bitrate, since there are no
        // buffered chunks.
        selection.updateRange(0, 0, 0, Collections.emptyList(), new MediaChunkArray[0]);
        assertEquals(0, selection.getIndex());
        // After skipTo on index 0 returns true, isReady on index 0 reports true, and the next
        // update moves to index 2, the lowest bitrate.
        assertTrue(selection.skipTo(0, 60_000));
        assertTrue(selection.isReady(0, SystemClock.elapsedRealtime()));
        selection.updateRange(0, 0, 0, Collections.emptyList(), new MediaChunkArray[0]);
        assertEquals(2, selection.getIndex());
        assertEquals(100, selection.getCurrentFormat().bitrate);

        // With indices 0 and 1 already skipped, skipTo on the last index is expected to return
        // false and leave it not ready.
        assertTrue(selection.skipTo(1, 60_000));
        assertFalse(selection.skipTo(2, 60_000));
        assertFalse(selection.isReady(2, SystemClock.elapsedRealtime()));
    }

    @Test
    public void videoCandidatesOrderByPixelsAndCountOnlySupportedTracks() {
        TrackGroupArray group = new TrackGroupArray("v", format(0, 1920, 1080), format(0, 1280, 720), format(0, -1, 720));
        TrackParameters strict = new TrackParameters();
        TrackParameters lenient = new TrackParameters();
        lenient.exceedCapabilities = true;
        // The last argument is the support value given to each candidate. Under strict parameters
        // 4 gives level 1 and 3 gives level 0, while lenient parameters give level 1 for 3.
        VideoTrackCandidate full = new VideoTrackCandidate(0, group, 0, strict, 4);
        VideoTrackCandidate hd = new VideoTrackCandidate(0, group, 1, strict, 3);
        VideoTrackCandidate unknown = new VideoTrackCandidate(0, group, 2, lenient, 3);

        // 1920 × 1080 = 2,073,600 pixels.
        assertEquals(2073600, full.pixelCount);
        assertEquals(1, full.getSupportLevel());
        assertEquals(0, hd.getSupportLevel());
        assertEquals(1, unknown.getSupportLevel());
        // Full HD ranks above 720p, and the candidate of unknown width ranks below 720p even
        // though its support level is higher.
        assertTrue(full.compareTo(hd) > 0);
        assertTrue(unknown.compareTo(hd) < 0);
        assertFalse(full.isDuplicate(hd));
    }

    @Test
    public void seekGoesToTheNearerSyncPointInsideTheTolerance() {
        // ZERO keeps the requested 10,000 even with sync points at 5,000 and 12,000.
        assertEquals(10_000, SeekParameters.ZERO.resolveSeekPosition(10_000, 5_000, 12_000));
        // 8,000 and 11,000 are both within 5,000 either way, and 11,000 is 1,000 away against
        // 2,000, so it wins.
        assertEquals(11_000, new SeekParameters(5_000, 5_000).resolveSeekPosition(10_000, 8_000, 11_000));
        // 5,000 is outside the zero backward tolerance, while 12,000 is 2,000 ahead and inside
        // 5,000.
        assertEquals(12_000, new SeekParameters(0, 5_000).resolveSeekPosition(10_000, 5_000, 12_000));
        // Neither sync point is inside: 5,000 is 5,000 back against a 2,000 limit, and forward is
        // not allowed. The expected result is therefore 10,000 − 2,000 = 8,000.
        assertEquals(8_000, new SeekParameters(2_000, 0).resolveSeekPosition(10_000, 5_000, 12_000));
        // Long.MAX_VALUE tolerances must not overflow: 5 is 5 away and 20 is 10 away, so 5 wins.
        assertEquals(5, new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE).resolveSeekPosition(10, 5, 20));
    }

    @Test
    public void dolbyVisionConfigGivesItsCodecString() {
        // The first two configs are expected to give the listed strings and the third to give
        // null.
        assertEquals("hev1.08.06", CodecString.parseCodec(new ParsableByteArray(new byte[] {0, 0, 0x10, 0x30})).value);
        assertEquals("dvhe.05.10", CodecString.parseCodec(new ParsableByteArray(new byte[] {0, 0, 0x0A, 0x50})).value);
        assertNull(CodecString.parseCodec(new ParsableByteArray(new byte[] {0, 0, 0x04, 0})));
    }

    @Test
    public void playbackStateTellsWhetherAnyFlagIsSet() {
        SparseBooleanArray flags = new SparseBooleanArray();
        flags.put(5, true);
        PlaybackState state = new PlaybackState(new FlagSet(flags));
        // anyFlagSet is true when any listed flag is set: 5 is set, 3 is not, and an empty list
        // gives false.
        assertTrue(state.anyFlagSet(3, 5));
        assertFalse(state.anyFlagSet(3));
        assertFalse(state.anyFlagSet());
        SparseBooleanArray same = new SparseBooleanArray();
        same.put(5, true);
        // States built on separate flag sets with the same contents are expected to be equal.
        assertEquals(state, new PlaybackState(new FlagSet(same)));
    }
}

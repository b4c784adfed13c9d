/*
 * Tests the loading side of the media pipeline. It covers a period loader fed by an extractor
 * task, the sample streams that read from its tracks, and HlsSampleStream streams bound to sample
 * queues. It also covers load event dispatch, chunk loads and the mapping of I/O failures to error
 * codes. Most tests build a loader by hand, push samples into a track, and then read through a
 * stream with the shared holder and buffer, checking the integer result of each read. JUnit makes
 * a new instance for each test, so those two fields start fresh every time.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestMedia.concat;

import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadsTest {
    /**
     * One AC4 frame of 64 bytes, the length the first test compares after reading.
     */
    private static final byte[] AC4 = AudioExtractorsTest.ac4Frame();
    private final FormatHolder holder = new FormatHolder();
    private final DecoderBuffer buffer = new DecoderBuffer(0);

    /**
     * Builds a PeriodLoader whose error holder is made from the given extractors. With none, as in
     * loaderWithSamples, tracks are filled by hand.
     */
    private static PeriodLoader loader(Extractor... extractors) {
        return new PeriodLoader(new LoadErrorHolder(extractors), new ErrorPolicy(Integer.MIN_VALUE), 1, 1 << 20);
    }

    @Test
    public void icyStreamLoadsAudioFramesAndMetadataIntoTheirTracks() throws Exception {
        // The title is padded with zeros to 32 bytes, the size announced by the metadata length
        // byte 2, because ICY counts metadata in 16-byte blocks.
        byte[] title = Arrays.copyOf(TestMedia.ascii("StreamTitle='Hi';"), 32);
        // With icy-metaint 64, each 64-byte frame is followed by a length byte: 2 for the title,
        // then 0. Four frames, four length bytes and 32 title bytes make 292 bytes.
        byte[] stream = concat(AC4, new byte[] {2}, title, AC4, new byte[1], AC4, new byte[1], AC4, new byte[1]);
        TestMedia.ByteArraySource source = new TestMedia.ByteArraySource(stream, TestMedia.header("icy-metaint", "64"), 50);
        PeriodLoader loader = loader(new AdtsExtractor());
        LoadConditionVariable condition = new LoadConditionVariable();
        condition.open();
        ExtractorLoadTask task = new ExtractorLoadTask(loader, Uri.parse("http://radio.test/live"), source, loader.loadErrorHolder, loader, condition);

        task.load();
        // Runs what the load posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loader.lengthKnown);
        assertTrue(source.closed);
        // The position counts only the audio bytes, 4 × 64 = 256, leaving the metadata out.
        assertEquals(256, task.seekPosition.position);
        // Track 0 gets the title without its zero padding. Track 1 carries the audio: its first
        // read returns -5 and fills the format, and the next returns -4 and fills the buffer with
        // the frame.
        assertArrayEquals(TestMedia.ascii("StreamTitle='Hi';"), TestMedia.sampleBytes(loader.tracks[0], 0));
        TrackSampleStream audio = new TrackSampleStream(loader, 1);
        assertEquals(-5, audio.readData(holder, buffer, 0));
        assertEquals("audio/ac4", ((MediaFormat) holder.format).sampleMimeType);
        assertEquals(-4, audio.readData(holder, buffer, 0));
        assertArrayEquals(AC4, Arrays.copyOf(buffer.data.array(), 64));
    }

    /** A track holding samples at 0, 1000, 2000 and 3000, key frames at 0 and 2000. */
    private static PeriodLoader loaderWithSamples() {
        PeriodLoader loader = loader();
        TrackOutput track = loader.track(0, 2);
        track.setFormat(new MediaFormat(new FormatBuilder()));
        for (int i = 0; i < 4; i++) {
            // Each sample is one byte holding its index, appended before its metadata is recorded.
            track.appendBytes(1, new ParsableByteArray(new byte[] {(byte) i}));
            track.sampleMetadata(i * 1000, i % 2 == 0 ? 1 : 0, 1, 0, null);
        }
        return loader;
    }

    @Test
    public void sampleStreamReadsAndSkipsNothingWhileSuppressed() {
        PeriodLoader loader = loaderWithSamples();
        TrackSampleStream stream = new TrackSampleStream(loader, 0);
        // While reads are suppressed, the stream is not ready, reads return -3 and a skip passes
        // nothing. Clearing the flag makes the first read return the format.
        loader.readSuppressed = true;
        assertFalse(stream.isReady());
        assertEquals(-3, stream.readData(holder, buffer, 0));
        assertEquals(0, stream.skipData(5000));
        loader.readSuppressed = false;
        assertTrue(stream.isReady());
        assertEquals(-5, stream.readData(holder, buffer, 0));
    }

    /**
     * The AssertionError for a missing throw is caught by the same catch, where assertSame fails
     * on it, so a call that does not throw still fails the test.
     */
    private static void assertThrows(SampleStream stream, IOException error) {
        try {
            stream.maybeThrowError();
            throw new AssertionError();
        } catch (Throwable thrown) {
            assertSame(error, thrown);
        }
    }

    @Test
    public void loadErrorsShowOnlyAfterTheMinimumRetries() {
        PeriodLoader loader = loaderWithSamples();
        TrackSampleStream stream = new TrackSampleStream(loader, 0);
        // With a minimum of 3 retries, 3 errors stay hidden, and a count of 4 makes the stream
        // throw the task's error.
        LoadingInfo task = new LoadingInfo(3);
        task.currentError = new IOException("load");
        task.errorCount = 3;
        loader.loadErrorHolder.currentTask = task;
        stream.maybeThrowError();
        task.errorCount = 4;
        assertThrows(stream, task.currentError);
        // A fatal error is thrown in place of the task's error, even though that error is still
        // set.
        loader.loadErrorHolder.fatalError = new IOException("fatal");
        assertThrows(stream, (IOException) loader.loadErrorHolder.fatalError);
    }

    @Test
    public void offsetStreamShiftsReadTimesAndSkipTargets() {
        // The offset of 500 moves the sample at 0 to 500 in the buffer, and the test expects a
        // skip to 2600 to pass one sample.
        OffsetSampleStream stream = new OffsetSampleStream(new TrackSampleStream(loaderWithSamples(), 0), 500);
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(500, buffer.timeUs);
        assertEquals(1, stream.skipData(2600));
    }

    private static TrackGroupArray group(String id, String mime) {
        FormatBuilder builder = new FormatBuilder();
        builder.id = id;
        builder.sampleMimeType = mime;
        return new TrackGroupArray(id, new MediaFormat(builder));
    }

    @Test
    public void eachSampleQueueBindsToOneStreamAndOptionalGroupsEnd() {
        TrackGroupArray optional = group("x", "application/id3");
        // Groups 0 and 1 both map to sample queue 0, and group 2 maps to -1. The third group is
        // also listed as optional.
        MediaPeriodHost host = new MediaPeriodHost(2, null, Arrays.asList(group("v", "video/avc"), group("o", "video/hevc"), optional), new Track[] {new Track(2)}, new int[] {0, 0, -1});
        host.optionalTrackGroups.add(optional);
        HlsSampleStream[] streams = {new HlsSampleStream(host, 0), new HlsSampleStream(host, 1), new HlsSampleStream(host, 2)};
        // Before binding, reads return -3.
        assertEquals(-3, streams[0].readData(holder, buffer, 0));
        for (HlsSampleStream stream : streams) {
            // Stream 0 binds first and takes the queue, so stream 1 cannot bind and reports an
            // error naming its MIME type.
            stream.bindTrack();
        }
        assertTrue(streams[0].isBound());
        assertFalse(streams[1].isBound());
        try {
            streams[1].maybeThrowError();
            throw new AssertionError();
        } catch (Throwable expected) {
            assertEquals("Unable to bind a sample queue to TrackGroup with MIME type video/hevc.", expected.getMessage());
        }
        // The unmapped optional group is ready at once, and its read returns -4 with buffer flag 4
        // set.
        assertTrue(streams[2].isReady());
        assertEquals(-4, streams[2].readData(holder, buffer, 0));
        assertTrue(buffer.getFlag(4));
    }

    @Test
    public void boundStreamReadsOnceItsHeadChunkLoadedAndMergesTheChunkFormat() {
        // Events from this dispatcher carry its 7 into the recorded call names.
        SourceEventDispatcher events = new SourceEventDispatcher(7, null);
        List<String> calls = new ArrayList<>();
        events.listeners.add(TestMedia.recorder(ResponseReceiver.class, calls, null));
        Track queue = new Track(2);
        queue.setFormat(group(null, "video/avc").formats[0]);
        MediaPeriodHost host = new MediaPeriodHost(2, events, Collections.singletonList(group("v", "video/avc")), new Track[] {queue}, new int[] {0});
        MediaChunk video = new MediaChunk(2, group("720p", "video/avc").formats[0], 0, 0, null, new int[] {0});
        host.mediaChunks.addAll(Arrays.asList(new MediaChunk(1, group("a", "audio/ac3").formats[0], 0, 0, null, null), video));
        HlsSampleStream stream = new HlsSampleStream(host, 0);
        stream.bindTrack();

        // The video chunk has not finished loading, so the read returns -3. The leading audio
        // chunk is still dropped, and the chunk's format is reported downstream once.
        assertEquals(-3, stream.readData(holder, buffer, 0));
        assertEquals(Collections.singletonList(video), host.mediaChunks);
        assertEquals(Collections.singletonList("onDownstreamFormatChanged 7"), calls);
        // Once the chunk completes, the format read carries the chunk's id, 720p, merged over the
        // queue's format, which had no id.
        video.loadCompleted = true;
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals("720p", ((MediaFormat) holder.format).id);
    }

    @Test
    public void loadEventsReachTheReceiverByKind() {
        List<String> calls = new ArrayList<>();
        ResponseReceiver receiver = TestMedia.recorder(ResponseReceiver.class, calls, null);
        for (int kind = 0; kind < 3; kind++) {
            // Kinds 0, 1 and 2 reach started, completed and canceled, each tagged with the
            // source's 3.
            new ConsumerBinding(new LoadEventSource(3, null), new RequestId(1), null, kind).accept(receiver);
        }
        // The error consumer reaches onLoadError, tagged with its dispatcher's 4.
        new LoadErrorConsumer(new SourceEventDispatcher(4, null), new RequestId(1), null, new IOException("gone"), true).accept(receiver);
        assertEquals(Arrays.asList("onLoadStarted 3", "onLoadCompleted 3", "onLoadCanceled 3", "onLoadError 4"), calls);
    }

    @Test
    public void chunkLoadReadsThroughItsExtractorAndResumesFromWhereItStopped() throws Exception {
        TestMedia.ByteArraySource source = new TestMedia.ByteArraySource(concat(AC4, AC4), Collections.emptyMap(), 30);
        TestMedia.Output output = new TestMedia.Output();
        DataSpec spec = new DataSpec(Uri.parse("http://cdn.test/a.ac4"), 1, null, Collections.emptyMap(), 0, -1, null, 0);
        DataLoadTask load = new DataLoadTask(source, spec, null, 0, null, new ChunkExtractor(new AdtsExtractor(), output));

        // The first load reads both 64-byte frames, 128 bytes in all, and closes the source.
        load.load();
        assertTrue(source.closed);
        assertEquals(128, load.loadPosition);
        // A second load starts from loadPosition, so the source ends at 128 rather than reading
        // the frames again.
        load.load();
        assertEquals(128, source.position);
        assertEquals(1, output.tracks.size());
        // The extractor made one track, and its first read returns the format.
        assertEquals(-5, output.tracks.get(0).readData(holder, buffer, 0, false));
    }

    @Test
    public void ioFailuresMapToPlaybackErrorCodes() {
        // A socket timeout maps to 2002 and interrupted I/O to 1004, while a plain IOException
        // keeps the passed 3 as its errorCode.
        assertEquals(2002, LoadException.fromException(1, new SocketTimeoutException()).reason);
        assertEquals(1004, LoadException.fromException(1, new InterruptedIOException()).reason);
        assertEquals(3, LoadException.fromException(3, new IOException("reset")).errorCode);
        // A message saying cleartext traffic is not permitted yields the LoadErrorException
        // subtype with reason 2007. The direct constructor keeps the reason it is given.
        LoadException cleartext = LoadException.fromException(1, new IOException("Cleartext HTTP traffic to x NOT permitted"));
        assertTrue(cleartext instanceof LoadErrorException);
        assertEquals(2007, cleartext.reason);
        assertEquals(2000, new LoadException(2000, 2, new IOException()).reason);
    }
}

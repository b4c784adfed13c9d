package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestMedia.binary;
import static unnamed.TestMedia.bits;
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
    private static final byte[] AC4_FRAME = bits("1010110001000000" + binary(60, 16) + "00 0000000000 0 1 0001", 64);

    private static PeriodLoader loader(Extractor... extractors) {
        return new PeriodLoader(new LoadErrorHolder(extractors), new ErrorPolicy(Integer.MIN_VALUE), 1, 1 << 20);
    }

    @Test
    public void icyStreamLoadsAudioFramesAndMetadataIntoTheirTracks() throws Exception {
        byte[] title = Arrays.copyOf(TestMedia.ascii("StreamTitle='Hi';"), 32);
        byte[] stream = concat(AC4_FRAME, new byte[] {2}, title, AC4_FRAME, new byte[1], AC4_FRAME, new byte[1], AC4_FRAME, new byte[1]);
        TestMedia.ByteArraySource source = new TestMedia.ByteArraySource(stream, TestMedia.header("icy-metaint", "64"), 50);
        PeriodLoader loader = loader(new AdtsExtractor());
        LoadConditionVariable condition = new LoadConditionVariable();
        condition.open();
        ExtractorLoadTask task = new ExtractorLoadTask(loader, Uri.parse("http://radio.test/live"), source, loader.loadErrorHolder, loader, condition);

        task.maybeThrowError();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loader.lengthKnown);
        assertTrue(source.closed);
        assertEquals(256, task.seekPosition.position);
        assertEquals("1", task.dataSpec.httpRequestHeaders.get("Icy-MetaData"));
        assertEquals(5, loader.tracks[0].getTrackType());
        assertArrayEquals(TestMedia.ascii("StreamTitle='Hi';"), TestMedia.sampleBytes(loader.tracks[0], 0));
        TrackSampleStream audio = new TrackSampleStream(loader, 1);
        DecoderCallbackInput holder = new DecoderCallbackInput();
        DecoderBuffer buffer = new DecoderBuffer(0);
        assertEquals(-5, audio.readData(holder, buffer, 0));
        assertEquals("audio/ac4", ((MediaFormat) holder.format).sampleMimeType);
        assertEquals(-4, audio.readData(holder, buffer, 0));
        assertArrayEquals(AC4_FRAME, Arrays.copyOf(buffer.data.array(), 64));
    }

    /** A track holding samples at 0, 1000, 2000 and 3000, key frames at 0 and 2000. */
    private static PeriodLoader loaderWithSamples() {
        PeriodLoader loader = loader();
        TrackOutput track = loader.track(0, 2);
        track.setFormat(new MediaFormat(new FormatBuilder()));
        for (int i = 0; i < 4; i++) {
            track.appendBytes(1, new ByteBuffer2(new byte[] {(byte) i}));
            track.sampleMetadata(i * 1000, i % 2 == 0 ? 1 : 0, 1, 0, null);
        }
        return loader;
    }

    @Test
    public void sampleStreamSkipsToKeyFramesAndReadsNothingWhileSuppressed() {
        PeriodLoader loader = loaderWithSamples();
        TrackSampleStream stream = new TrackSampleStream(loader, 0);
        assertTrue(stream.isReady());
        assertEquals(2, stream.skipData(2500));
        DecoderCallbackInput holder = new DecoderCallbackInput();
        DecoderBuffer buffer = new DecoderBuffer(0);
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(2000, buffer.timeUs);

        loader.readSuppressed = true;
        assertFalse(stream.isReady());
        assertEquals(-3, stream.readData(holder, buffer, 0));
        assertEquals(0, stream.skipData(5000));
        loader.readSuppressed = false;
        loader.loadingFinished = true;
        assertEquals(1, stream.skipData(5000));
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertTrue(buffer.getFlag(4));
    }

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
        LoadingInfo task = new LoadingInfo(3);
        task.currentError = new IOException("load");
        task.errorCount = 3;
        loader.loadErrorHolder.currentTask = task;
        stream.maybeThrowError();
        task.errorCount = 4;
        assertThrows(stream, task.currentError);

        PeriodLoader strict = new PeriodLoader(loader.loadErrorHolder, new ErrorPolicy(1), 1, 0);
        strict.tracks = loader.tracks;
        task.errorCount = 2;
        assertThrows(new TrackSampleStream(strict, 0), task.currentError);
        IOException fatal = new IOException("fatal");
        loader.loadErrorHolder.fatalError = fatal;
        assertThrows(stream, fatal);
    }

    @Test
    public void offsetStreamShiftsReadTimesAndSkipTargets() {
        PeriodLoader loader = loaderWithSamples();
        OffsetSampleStream stream = new OffsetSampleStream(new TrackSampleStream(loader, 0), 500);
        DecoderCallbackInput holder = new DecoderCallbackInput();
        DecoderBuffer buffer = new DecoderBuffer(0);
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals(-4, stream.readData(holder, buffer, 0));
        assertEquals(500, buffer.timeUs);
        assertEquals(1, stream.skipData(2600));
    }

    private static MediaFormat format(String id, String mime) {
        FormatBuilder builder = new FormatBuilder();
        builder.id = id;
        builder.sampleMimeType = mime;
        return new MediaFormat(builder);
    }

    @Test
    public void eachSampleQueueBindsToOneStreamAndOptionalGroupsEnd() {
        TrackGroupArray video = new TrackGroupArray("v", format("v", "video/avc"));
        TrackGroupArray other = new TrackGroupArray("o", format("o", "video/hevc"));
        TrackGroupArray optional = new TrackGroupArray("x", format("x", "application/id3"));
        MediaPeriodHost host = new MediaPeriodHost(2, new DrmInitData(0, null), Arrays.asList(video, other, optional), new Track[] {new Track(2)}, new int[] {0, 0, -1});
        host.optionalTrackGroups.add(optional);
        TrackSampleStream2 first = new TrackSampleStream2(host, 0);
        TrackSampleStream2 second = new TrackSampleStream2(host, 1);
        TrackSampleStream2 third = new TrackSampleStream2(host, 2);
        DecoderBuffer buffer = new DecoderBuffer(0);
        assertEquals(-3, first.readData(new DecoderCallbackInput(), buffer, 0));

        first.bindTrack();
        second.bindTrack();
        third.bindTrack();

        assertTrue(first.isBound());
        assertFalse(second.isBound());
        try {
            second.maybeThrowError();
            throw new AssertionError();
        } catch (Throwable expected) {
            assertEquals("Unable to bind a sample queue to TrackGroup with MIME type video/hevc.", expected.getMessage());
        }
        assertTrue(third.isReady());
        assertEquals(-4, third.readData(new DecoderCallbackInput(), buffer, 0));
        assertTrue(buffer.getFlag(4));
    }

    @Test
    public void boundStreamReadsOnceItsHeadChunkLoadedAndMergesTheChunkFormat() {
        DrmInitData events = new DrmInitData(0, null);
        List<MediaFormat> formatChanges = new ArrayList<>();
        events.listeners.add(new Receiver() {
            @Override
            public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, LoadResult mediaLoadData) {
                formatChanges.add(mediaLoadData.trackFormat);
            }
        });
        Track queue = new Track(2);
        queue.setFormat(format(null, "video/avc"));
        queue.appendBytes(1, new ByteBuffer2(new byte[1]));
        queue.sampleMetadata(0, 1, 1, 0, null);
        MediaPeriodHost host = new MediaPeriodHost(2, events, Collections.singletonList(new TrackGroupArray("v", format("v", "video/avc"))), new Track[] {queue}, new int[] {0});
        MediaFormat chunkFormat = format("720p", "video/avc");
        MediaChunk audio = new MediaChunk(1, format("a", "audio/mp4a-latm"), 0, 0, null, new int[] {0});
        MediaChunk video = new MediaChunk(2, chunkFormat, 0, 0, null, new int[] {0});
        host.mediaChunks.addAll(Arrays.asList(audio, video));
        TrackSampleStream2 stream = new TrackSampleStream2(host, 0);
        stream.bindTrack();
        DecoderCallbackInput holder = new DecoderCallbackInput();
        DecoderBuffer buffer = new DecoderBuffer(0);

        assertEquals(-3, stream.readData(holder, buffer, 0));
        assertEquals(Collections.singletonList(video), host.mediaChunks);
        assertEquals(Collections.singletonList(chunkFormat), formatChanges);
        video.loadCompleted = true;
        assertEquals(-5, stream.readData(holder, buffer, 0));
        assertEquals("720p", ((MediaFormat) holder.format).id);
        assertEquals(0, stream.skipData(0));
    }

    /** Records nothing unless a test overrides a callback. */
    private static class Receiver implements ResponseReceiver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData) {
            calls.add("started " + windowIndex);
        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData) {
            calls.add("completed " + windowIndex);
        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData) {
            calls.add("canceled " + windowIndex);
        }

        @Override
        public void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData, IOException error, boolean wasCanceled) {
            calls.add("error " + windowIndex + " " + error.getMessage() + " " + wasCanceled);
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, LoadResult mediaLoadData) {
        }
    }

    @Test
    public void loadEventsReachTheReceiverByKind() {
        Receiver receiver = new Receiver();
        LoadEventSource source = new LoadEventSource(3, null);
        RequestId request = new RequestId(1);
        for (int kind = 0; kind < 3; kind++) {
            new ConsumerBinding(source, request, null, kind).accept(receiver);
        }
        new LoadErrorConsumer(new DrmInitData(4, null), request, null, new IOException("gone"), true).accept(receiver);
        assertEquals(Arrays.asList("started 3", "completed 3", "canceled 3", "error 4 gone true"), receiver.calls);
    }

    @Test
    public void chunkLoadReadsThroughItsExtractorAndResumesFromWhereItStopped() throws Exception {
        TestMedia.ByteArraySource source = new TestMedia.ByteArraySource(concat(AC4_FRAME, AC4_FRAME), Collections.emptyMap(), 30);
        TestMedia.Output output = new TestMedia.Output();
        ChunkExtractor extractor = new ChunkExtractor(new AdtsExtractor(), output);
        DataSpec spec = new DataSpec(Uri.parse("http://cdn.test/a.ac4"), 1, null, Collections.emptyMap(), 0, -1, null, 0);
        DataLoadTask load = new DataLoadTask(source, spec, null, 0, null, extractor);

        load.load();
        assertTrue(source.closed);
        assertEquals(128, load.loadPosition);
        assertEquals(128, load.output.bytesTransferred);
        assertTrue(extractor.prepared);
        load.load();
        assertEquals(128, source.position);
        assertEquals(1, output.tracks.size());
        assertEquals(-5, output.tracks.get(0).readData(new DecoderCallbackInput(), new DecoderBuffer(0), 0, false));
    }

    @Test
    public void ioFailuresMapToPlaybackErrorCodes() {
        assertEquals(2002, LoadException.fromException(1, new SocketTimeoutException()).reason);
        assertEquals(1004, LoadException.fromException(1, new InterruptedIOException()).reason);
        LoadException other = LoadException.fromException(3, new IOException("reset"));
        assertEquals(2001, other.reason);
        assertEquals(3, other.errorCode);
        LoadException cleartext = LoadException.fromException(1, new IOException("Cleartext HTTP traffic to x NOT permitted"));
        assertTrue(cleartext instanceof LoadErrorException);
        assertEquals(2007, cleartext.reason);
        assertEquals(2001, new LoadException(2000, 1, new IOException()).reason);
        assertEquals(2000, new LoadException(2000, 2, new IOException()).reason);
    }
}

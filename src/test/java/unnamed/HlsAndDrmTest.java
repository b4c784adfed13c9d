/*
 * Tests HlsChunkSource against a hand-built live playlist held in a PlaylistTracker, with a source
 * factory whose loads read a fixed 16-byte string. The checks cover finding a chunk position by
 * time, walking chunks from a position for each variant, loading an encryption key once before the
 * cache answers, and checking part chunks against a newer playlist. The last test checks that
 * DrmSessionManager.SESSION_CACHE plays unprotected formats and gives protected ones an error
 * session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HLS chunk choice (HlsChunkSource) and the DRM-less session manager (DrmSessionManager). */
@RunWith(RobolectricTestRunner.class)
public class HlsAndDrmTest {
    static final Uri MAIN = Uri.parse("http://localhost:8088/hls/main.m3u8");
    static final Uri OTHER = Uri.parse("http://localhost:8088/hls/other.m3u8");
    final MediaFormat main = new MediaFormat(new FormatBuilder());
    /**
     * Two separate format instances let assertSame tell which one a chunk carries.
     */
    final MediaFormat other = new MediaFormat(new FormatBuilder());
    final PlaylistTracker tracker = new PlaylistTracker();
    /** A live playlist from sequence 100: three 2 s segments, then two 1 s parts (the first one independent) of the next. */
    final HlsMediaPlaylist playlist = new HlsMediaPlaylist("http://localhost:8088/hls/main.m3u8", 100, 0, 8000000, 1000000, false,
            Arrays.asList(new PlaylistSegment(0, 2000000, null), new PlaylistSegment(2000000, 2000000, null), new PlaylistSegment(4000000, 2000000, null)),
            Arrays.asList(new PartSegment("part6.ts", 6000000, 1000000, true, false), new PartSegment("part7.ts", 7000000, 1000000, false, true)));

    HlsChunkSource source() {
        // Only MAIN gets a playlist, so OTHER has nothing to walk.
        tracker.playlists.put(MAIN, playlist);
        // Each load gets a new source over the same 16 bytes.
        SourceFactory sources = () -> new TestMedia.ByteArraySource("0123456789abcdef".getBytes(), Collections.emptyMap(), 7);
        return new HlsChunkSource(null, tracker, new Uri[] {MAIN, OTHER}, new MediaFormat[] {main, other}, new CallbackAdapter(sources, 8), null, null, null, null);
    }

    @Test
    public void chunkPositionsFollowSegmentsThenIndependentParts() {
        HlsChunkSource source = source();
        // Times are microseconds. 3 s lies in the second segment (2 to 4 s), sequence 100 + 1 =
        // 101, with part -1 for a whole segment; 6.5 s lies in part6, the first part after the
        // three segments, so 103 with part 0.
        assertEquals(Pair.create(101L, -1), source.findChunkPosition(null, true, playlist, 0, 3000000));
        assertEquals(Pair.create(103L, 0), source.findChunkPosition(null, true, playlist, 0, 6500000));
        // 7.5 s lies in part7, which is not independent, so the result is the last whole segment,
        // 102, not a part.
        assertEquals(Pair.create(102L, -1), source.findChunkPosition(null, true, playlist, 0, 7500000));
        // Live, at or past the end: the sequence after the last segment.
        assertEquals(Pair.create(103L, -1), source.findChunkPosition(null, true, playlist, 0, 9000000));
        // Continuing from a whole segment of this playlist: the next one.
        HlsMediaChunk previous = new HlsMediaChunk(main, null, 101, -1, 4000000);
        previous.lastPartLoaded = true;
        assertEquals(Pair.create(102L, -1), source.findChunkPosition(previous, false, playlist, 0, 0));
    }

    @Test
    public void chunkIteratorsWalkFromThePositionAndAreEmptyWithoutAPlaylist() {
        // From 3 s the walk starts at the segment holding that time: segments at 2 and 4 s, then
        // the parts at 6 and 7 s.
        MediaChunkArray[] iterators = source().createMediaChunkIterators(null, 3000000);
        MediaChunkArray chunks = iterators[0];
        long[] starts = new long[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(chunks.next());
            starts[i] = chunks.getStartTime();
        }
        assertFalse(chunks.next());
        assertEquals(Arrays.toString(new long[] {2000000, 4000000, 6000000, 7000000}), Arrays.toString(starts));
        // With no playlist for OTHER its entry is the shared EMPTY instance.
        assertSame(MediaChunkArray.EMPTY, iterators[1]);
    }

    @Test
    public void aKeyIsLoadedOnceThenComesFromTheCache() throws Exception {
        HlsChunkSource source = source();
        Uri key = Uri.parse("http://localhost:8088/hls/key.bin");
        // The key chunk uses the key's URI and the first variant's format; load reads the source's
        // bytes into scratch up to limit.
        MediaChunkLoad load = source.createEncryptionKeyChunk(key, 0, false);
        assertEquals(key, load.specHolder.uri);
        assertSame(main, load.trackFormat);
        load.load();
        assertEquals("0123456789abcdef", new String(load.scratch, 0, load.limit));
        // Once a key is cached under its URI, no chunk is made and null comes back.
        UriCache cache = (UriCache) source.chunkPublisher.delegate;
        cache.put(key, new byte[16]);
        assertNull(source.createEncryptionKeyChunk(key, 0, false));
    }

    @Test
    public void aPartChunkIsCheckedAgainstTheNewPlaylist() {
        HlsChunkSource source = source();
        DataSpec part6 = new DataSpec(Uri.parse("http://localhost:8088/hls/part6.ts"), 1, null, Collections.emptyMap(), 0, -1, null, 0);
        DataSpec moved = new DataSpec(Uri.parse("http://localhost:8088/hls/other6.ts"), 1, null, Collections.emptyMap(), 0, -1, null, 0);
        // Traced results: part 0 with part6's URI gives 1, the same part under another URI gives
        // 2, part 1 gives 0, part 2 beyond the two parts gives 2, and whole segment 101 gives 1.
        assertEquals(1, source.resolveSegmentState(new HlsMediaChunk(main, part6, 103, 0, 7000000)));
        assertEquals(2, source.resolveSegmentState(new HlsMediaChunk(main, moved, 103, 0, 7000000)));
        assertEquals(0, source.resolveSegmentState(new HlsMediaChunk(main, part6, 103, 1, 8000000)));
        assertEquals(2, source.resolveSegmentState(new HlsMediaChunk(main, part6, 103, 2, 9000000)));
        assertEquals(1, source.resolveSegmentState(new HlsMediaChunk(main, null, 101, -1, 4000000)));
    }

    @Test
    public void withoutDrmSupportOnlyUnprotectedContentPlays() {
        DrmSessionManager sessions = DrmSessionManager.SESSION_CACHE;
        MediaFormat plain = new MediaFormat(new FormatBuilder());
        FormatBuilder protectedBuilder = new FormatBuilder();
        protectedBuilder.drmType = 2;
        MediaFormat protectedFormat = new MediaFormat(protectedBuilder);
        // A plain format needs no session and has crypto type 0; a protected one gets a session
        // with an error, crypto type 1, and only the shared empty filter from createSession.
        assertNull(sessions.acquireSession(null, plain));
        assertEquals(0, sessions.getCryptoType(plain));
        assertNotNull(sessions.acquireSession(null, protectedFormat).error);
        assertEquals(1, sessions.getCryptoType(protectedFormat));
        assertSame(Defaults.EMPTY_FILTER, sessions.createSession(null, protectedFormat));
    }
}

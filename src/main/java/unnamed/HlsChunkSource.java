/*
 * Finds where loading should resume in each selected variant playlist and builds, for each
 * selected track, the list of segments and parts still to load from that point. The constructor
 * creates two data sources from one factory, one for media and one for keys, and starts an
 * adaptive selection over the playlist formats. createMediaChunkIterators fetches each selected
 * playlist from the tracker and asks findChunkPosition for a (media sequence, part index) start.
 * It then slices segments, the chosen segment's parts and the trailing parts into a
 * SegmentTimeline. createEncryptionKeyChunk skips loads for key bytes already in the
 * chunkPublisher cache, and resolveSegmentState checks a part-level chunk against the current
 * playlist.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsChunkSource {
    public final CallbackAdapter chunkPublisher;
    public final DataSource dataSourceFactory;
    public boolean hasEndTag;
    public final DataSource keyDataSource;
    public boolean independentSegments;
    public long liveEdgeTimeUs;
    public byte[] scratchSpace;
    public boolean seenEndList;
    public EncryptionKey encryptionKey;
    public Uri encryptionKeyUri;
    public final PlaylistSource playlistSource;
    public final PlaylistTracker playlistTracker;
    /**
     * playlistUris and playlistFormats are parallel arrays indexed by playlist index; the
     * constructor reads playlistFormats[i] for every uri index, so the formats array must be at
     * least as long.
     */
    public final Uri[] playlistUris;
    public final MediaFormat[] playlistFormats;
    public final TimestampProvider timestampProvider;
    public final List playlistSelectorFactory;
    public PlaybackRenderer trackSelection;
    public final TrackGroupArray trackGroup;
    public final DrmEventListener timestampAdjuster;

    public HlsChunkSource(PlaylistSource playlistSource,
                          PlaylistTracker playlistTracker,
                          Uri[] playlistUris,
                          MediaFormat[] playlistFormats,
                          CallbackAdapter dataSourceFactory,
                          TransferListener dataSourceInputStream,
                          TimestampProvider timestampProvider,
                          List playlistSelectorFactory,
                          DrmEventListener timestampAdjuster) {
        this.playlistSource = playlistSource;
        this.playlistTracker = playlistTracker;
        this.playlistUris = playlistUris;
        this.playlistFormats = playlistFormats;
        this.timestampProvider = timestampProvider;
        this.playlistSelectorFactory = playlistSelectorFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.chunkPublisher = new CallbackAdapter(20);
        this.scratchSpace = Util.EMPTY_BYTES;
        this.liveEdgeTimeUs = -9223372036854775807L;
        // Media loads use this first data source, which alone gets the optional transfer listener;
        // keyDataSource is a second instance from the same factory.
        this.dataSourceFactory = ((SourceFactory) dataSourceFactory.delegate).create();
        if (dataSourceInputStream != null) {
            this.dataSourceFactory.addTransferListener(dataSourceInputStream);
        }
        this.keyDataSource = ((SourceFactory) dataSourceFactory.delegate).create();
        this.trackGroup = new TrackGroupArray("", playlistFormats);
        // Only playlists whose format lacks bit 16384 in roleFlags go into the adaptive selection,
        // which starts on the first of them. At least one must qualify, or trackIndices[0] throws
        // ArrayIndexOutOfBoundsException.
        ArrayList list = new ArrayList();
        for (int i = 0; i < playlistUris.length; i++) {
            if ((playlistFormats[i].roleFlags & 16384) == 0) {
                list.add(Integer.valueOf(i));
            }
        }
        int[] trackIndices = Ints.toIntArray(list);
        AdaptiveTrackSelection adaptiveTrackSelection = new AdaptiveTrackSelection(this.trackGroup, trackIndices);
        adaptiveTrackSelection.selectedIndex = adaptiveTrackSelection.indexOfFormat(this.trackGroup.formats[trackIndices[0]]);
        this.trackSelection = adaptiveTrackSelection;
    }

    /**
     * Returns (media sequence, part index); a part index of -1 means the whole segment. When the
     * previous chunk came from this same playlist (switchingPlaylist false), loading continues from it: the next
     * segment or next part if it finished, otherwise the same chunk again.
     */
    public final Pair findChunkPosition(HlsMediaChunk hlsMediaChunk, boolean switchingPlaylist,
                                        HlsMediaPlaylist hlsMediaPlaylist, long playlistStartUs, long loadPositionUs) {
        boolean inclusive = true;
        int partIndex = -1;
        if (hlsMediaChunk != null) {
            long previousSequence = hlsMediaChunk.mediaSequence;
            int i = hlsMediaChunk.partIndex;
            if (!switchingPlaylist) {
                if (hlsMediaChunk.lastPartLoaded) {
                    // A finished whole segment (part -1) moves on to getNextChunkIndex with part
                    // -1; a finished part 2 of sequence 10 gives (10, 3).
                    return new Pair<>(i == -1 ? hlsMediaChunk.getNextChunkIndex() : previousSequence, i != -1 ? i + 1 : partIndex);
                }
                return new Pair<>(previousSequence, i);
            }
        }
        long startOffsetUs = hlsMediaPlaylist.startOffsetUs;
        List list = hlsMediaPlaylist.trailingParts;
        long firstSequence = hlsMediaPlaylist.mediaSequence;
        List list2 = hlsMediaPlaylist.segments;
        long playlistEndUs = startOffsetUs + playlistStartUs;
        // Without independent segments, the search starts from the previous chunk's end time
        // rather than the requested position, so the new playlist picks up where that chunk
        // stopped.
        if (hlsMediaChunk != null && !this.independentSegments) {
            loadPositionUs = hlsMediaChunk.endTimeUs;
        }
        // A live playlist (no end tag) positioned at or past startOffsetUs + playlistStartUs
        // resumes after the last listed segment: mediaSequence 100 with 5 segments gives (105,
        // -1).
        if (!hlsMediaPlaylist.hasEndTag && loadPositionUs >= playlistEndUs) {
            return new Pair<>(firstSequence + list2.size(), -1);
        }
        long targetUs = loadPositionUs - playlistStartUs;
        Long target = targetUs;
        boolean independent = this.playlistTracker.independentSegmentsFlag;
        int i = 0;
        // inclusive is false only when the tracker's independent-segments flag is set and a
        // previous chunk exists. A negative c is still added to firstSequence, and then no part is
        // chosen.
        int c = Util.binarySearchFloor(list2, target, independent && hlsMediaChunk != null ? false : inclusive);
        long sequence = c + firstSequence;
        if (c >= 0) {
            PlaylistSegment segment = (PlaylistSegment) list2.get(c);
            List parts;
            // A target inside segment c is matched against that segment's parts; a target past its
            // end is matched against the trailing parts.
            if (targetUs < segment.relativeStartUs + segment.durationUs) {
                parts = segment.parts;
            } else {
                parts = list;
            }
            for (; i < parts.size(); i++) {
                PartSegment part = (PartSegment) parts.get(i);
                if (targetUs < part.relativeStartUs + part.durationUs) {
                    // Only an independent part can be a start. If the covering part is not
                    // independent, the loop stops with part -1 and the whole segment is loaded. A
                    // trailing-part match moves the sequence one past segment c.
                    if (part.independent) {
                        sequence += parts == list ? 1L : 0L;
                        partIndex = i;
                    }
                    break;
                }
            }
        }
        return new Pair<>(sequence, partIndex);
    }

    public final MediaChunkArray[] createMediaChunkIterators(HlsMediaChunk hlsMediaChunk, long loadPositionUs) {
        int i;
        if (hlsMediaChunk == null) {
            i = -1;
        } else {
            // Without a previous chunk i is -1, so no selected playlist index equals it.
            i = this.trackGroup.indexOf(hlsMediaChunk.playlistIndex);
        }
        int length = this.trackSelection.length();
        MediaChunkArray[] mediaChunkIteratorArr = new MediaChunkArray[length];
        for (int i2 = 0; i2 < length; i2++) {
            int playlistIndex = this.trackSelection.getTrackType(i2);
            Uri uri = this.playlistUris[playlistIndex];
            PlaylistTracker tracker = this.playlistTracker;
            if (!tracker.contains(uri)) {
                mediaChunkIteratorArr[i2] = MediaChunkArray.EMPTY;
            } else {
                HlsMediaPlaylist playlist = tracker.getPlaylist(uri, false);
                // getClass() throws NullPointerException if the tracker returns no snapshot for a
                // uri it contains.
                playlist.getClass();
                // The start is taken relative to the tracker's timeOffsetUs; the same value is
                // passed to findChunkPosition and SegmentTimeline.
                long playlistStartUs = playlist.startTimeUs - tracker.timeOffsetUs;
                // A different playlist from the previous chunk (playlistIndex != i) means the position is
                // found by time, not continued.
                Pair chunkPosition = findChunkPosition(hlsMediaChunk, playlistIndex != i, playlist, playlistStartUs, loadPositionUs);
                long longValue = (Long) chunkPosition.first;
                int intValue = (Integer) chunkPosition.second;
                long mediaSequence = playlist.mediaSequence;
                List trailingParts = playlist.trailingParts;
                List segments = playlist.segments;
                // Turns the media sequence into a list index: playlist sequence 100 and start 103
                // give index 3.
                int segmentIndex = (int) (longValue - mediaSequence);
                List list;
                // An index equal to segments.size() is allowed and leaves only trailing parts; a
                // negative or larger index gives EMPTY.
                if (segmentIndex >= 0 && segments.size() >= segmentIndex) {
                    ArrayList arrayList = new ArrayList();
                    if (segmentIndex < segments.size()) {
                        // Part 0 adds the whole segment; a higher part index adds that segment's
                        // remaining parts, or none if out of range. The segment is then skipped
                        // before the later segments are appended, and trailing parts restart at 0.
                        if (intValue != -1) {
                            PlaylistSegment segment = (PlaylistSegment) segments.get(segmentIndex);
                            if (intValue == 0) {
                                arrayList.add(segment);
                            } else if (intValue < segment.parts.size()) {
                                List parts = segment.parts;
                                arrayList.addAll(parts.subList(intValue, parts.size()));
                            }
                            segmentIndex++;
                        }
                        arrayList.addAll(segments.subList(segmentIndex, segments.size()));
                        intValue = 0;
                    }
                    // Trailing parts are added only when a part target duration is set. With the
                    // index at segments.size(), part 2 takes trailing parts from index 2, and part
                    // -1 counts as 0.
                    if (playlist.partTargetDurationUs != -9223372036854775807L) {
                        if (intValue == -1) {
                            intValue = 0;
                        }
                        if (intValue < trailingParts.size()) {
                            arrayList.addAll(trailingParts.subList(intValue, trailingParts.size()));
                        }
                    }
                    list = DesugarCollections.unmodifiableList(arrayList);
                } else {
                    list = ArrayImmutableList.EMPTY;
                }
                mediaChunkIteratorArr[i2] = new SegmentTimeline(playlistStartUs, list);
            }
        }
        return mediaChunkIteratorArr;
    }

    /**
     * Returns null when no load is needed: either there is no key uri, or the key bytes are
     * already cached, in which case they are removed and put back under the same uri.
     */
    public final MediaChunkLoad createEncryptionKeyChunk(Uri uri, int playlistIndex, boolean z) {
        if (uri == null) {
            return null;
        }
        CallbackAdapter callbackAdapter = this.chunkPublisher;
        byte[] bArr = (byte[]) ((UriCache) callbackAdapter.delegate).remove(uri);
        if (bArr != null) {
            ((UriCache) callbackAdapter.delegate).put(uri, bArr);
            return null;
        }
        // Otherwise this builds a key load on keyDataSource for the uri, carrying the playlist's
        // format and the selection's current values, with both times at the unset sentinel, and
        // scratchSpace (EMPTY_BYTES if null).
        MediaChunkLoad encryptionKeyChunk = new MediaChunkLoad(this.keyDataSource, new DataSpec(uri, 1, null, Collections.EMPTY_MAP, 0L, -1L, null, 1), 3, this.playlistFormats[playlistIndex], this.trackSelection.getBufferedCount(), this.trackSelection.getClock(), -9223372036854775807L, -9223372036854775807L);
        byte[] bArr2 = this.scratchSpace;
        if (bArr2 == null) {
            bArr2 = Util.EMPTY_BYTES;
        }
        encryptionKeyChunk.scratch = bArr2;
        return encryptionKeyChunk;
    }

    /**
     * Returns 1 for whole-segment chunks and for sequences before the playlist window. For a part
     * chunk it returns 0 if the part is marked gap, 1 if its resolved url equals the chunk's uri,
     * and 2 if the part index is out of range or the url differs.
     */
    public final int resolveSegmentState(HlsMediaChunk hlsMediaChunk) {
        int partIndex = hlsMediaChunk.partIndex;
        if (partIndex != -1) {
            int i = this.trackGroup.indexOf(hlsMediaChunk.playlistIndex);
            Uri uri = this.playlistUris[i];
            HlsMediaPlaylist playlist = this.playlistTracker.getPlaylist(uri, false);
            playlist.getClass();
            List list = playlist.segments;
            int i2 = (int) (hlsMediaChunk.mediaSequence - playlist.mediaSequence);
            if (i2 >= 0) {
                List list2;
                if (i2 < list.size()) {
                    list2 = ((PlaylistSegment) list.get(i2)).parts;
                } else {
                    list2 = playlist.trailingParts;
                }
                if (partIndex < list2.size()) {
                    PartSegment part = (PartSegment) list2.get(partIndex);
                    if (part.gap) {
                        return 0;
                    }
                    // part.url is resolved against playlist.baseUri before it is compared with the
                    // chunk's uri.
                    if (Objects.equals(Uri.parse(ThreadUtils.resolveUrl(playlist.baseUri, part.url)), hlsMediaChunk.playlistUrl.uri)) {
                        return 1;
                    }
                }
                return 2;
            }
        }
        return 1;
    }
}

/*
 * Stand-in for the media library's base track selection: the chosen tracks of a group, ordered by
 * falling bitrate, with the time until which each is excluded.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library, this stub does not override equals and hashCode, so two selections of the
 * same group and tracks are not equal.
 */
public abstract class BaseTrackSelection implements PlaybackRenderer {
    public final TrackGroupArray group;
    public final int length;
    public final int[] tracks;
    public final MediaFormat[] formats;
    public final long[] excludeUntilTimes;

    public BaseTrackSelection(TrackGroupArray group, int[] tracks) {
        Checks.checkState(tracks.length > 0);
        this.group = group;
        this.length = tracks.length;
        Integer[] order = new Integer[length];
        for (int i = 0; i < length; i++) {
            order[i] = tracks[i];
        }
        Arrays.sort(order, (a, b) -> Integer.compare(group.formats[b].bitrate, group.formats[a].bitrate));
        this.tracks = new int[length];
        this.formats = new MediaFormat[length];
        for (int i = 0; i < length; i++) {
            this.tracks[i] = order[i];
            this.formats[i] = group.formats[order[i]];
        }
        this.excludeUntilTimes = new long[length];
    }

    public abstract int getSelectedIndex();

    public abstract int getSelectionReason();

    public abstract Object getSelectionData();

    public abstract void updateSelectedTrack(long positionUs, long bufferedUs, long availableUs, List queue, MediaChunkArray[] mediaChunkIterators);

    public boolean isTrackExcluded(int index, long nowMs) {
        return excludeUntilTimes[index] > nowMs;
    }

    @Override
    public boolean isReady(int index, long nowMs) {
        return isTrackExcluded(index, nowMs);
    }

    /** Excludes the track for a time, unless every other track is excluded already. */
    @Override
    public boolean skipTo(int index, long exclusionDurationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // The library starts this flag from whether the track is already excluded, so it extends
        // that track's time even when every other track is excluded; in that case this stub
        // returns false and leaves the time unchanged.
        boolean canExclude = false;
        for (int i = 0; i < length && !canExclude; i++) {
            canExclude = i != index && !isTrackExcluded(i, nowMs);
        }
        if (!canExclude) {
            return false;
        }
        long until = nowMs + exclusionDurationMs;
        excludeUntilTimes[index] = Math.max(excludeUntilTimes[index], until < nowMs ? Long.MAX_VALUE : until);
        return true;
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return group;
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public MediaFormat getFormat(int index) {
        return formats[index];
    }

    /** The track's index in the group. */
    @Override
    public int getTrackType(int index) {
        return tracks[index];
    }

    /** The selection index of a track given by its index in the group, or -1. */
    @Override
    public int getSupportedCount(int indexInTrackGroup) {
        for (int i = 0; i < length; i++) {
            if (tracks[i] == indexInTrackGroup) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int indexOfFormat(MediaFormat format) {
        for (int i = 0; i < length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getIndex() {
        return getSelectedIndex();
    }

    @Override
    public MediaFormat getCurrentFormat() {
        return formats[getSelectedIndex()];
    }

    @Override
    public int getBufferedCount() {
        return getSelectionReason();
    }

    @Override
    public Object getClock() {
        return getSelectionData();
    }

    @Override
    public void updateRange(long positionUs, long startTime, long endTime, List chunks, MediaChunkArray[] output) {
        updateSelectedTrack(positionUs, startTime, endTime, chunks, output);
    }

    /** The selection type: unset. */
    @Override
    public int getState() {
        return 0;
    }

    /** How many queued chunks to keep: all of them. */
    @Override
    public int countChunks(long positionUs, List queue) {
        return queue.size();
    }

    /** Whether to cancel a chunk load: never. */
    @Override
    public boolean readData(long positionUs, Chunk loadingChunk, List queue) {
        return false;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }
}

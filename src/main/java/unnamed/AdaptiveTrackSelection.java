/*
 * Keeps one selected track index and, on each update, changes it only when the current track is
 * excluded. The fallback is the highest-indexed track that is still usable. Selection data and
 * reason are fixed at null and 0.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection {
    /**
     * Starts at 0 by Java default and indexes into the base selection's tracks.
     */
    public int selectedIndex;

    public AdaptiveTrackSelection(TrackGroupArray trackGroupArray, int[] tracks) {
        super(trackGroupArray, tracks);
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    @Override
    public final void updateSelectedTrack(long positionUs, long bufferedUs, long availableUs, List queue, MediaChunkArray[] mediaChunkArrays) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // keep the current track unless it is excluded, else take the last one that is not
        if (!isTrackExcluded(this.selectedIndex, elapsedRealtime)) {
            return;
        }
        // Scans from the last index down, so with 4 tracks where 3 and 2 are excluded, index 1 is
        // chosen.
        for (int i = this.length - 1; i >= 0; i--) {
            if (!isTrackExcluded(i, elapsedRealtime)) {
                this.selectedIndex = i;
                return;
            }
        }
        // Reached only when every track is excluded, so selectedIndex keeps its excluded value.
        Logger.logError();
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
}

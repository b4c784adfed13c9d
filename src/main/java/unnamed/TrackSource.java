/*
 * Opens a loading result for a media period from a start position and can be released.
 */
package unnamed;

public interface TrackSource {
    LoadingResult open(MediaPeriodId periodId, long startPosition);

    void release();
}

/*
 * Gives one track of a PeriodLoader a SampleStream interface. Every method uses the track index to
 * reach the loader's shared tracks array and loadingFinished flag, and returns early while
 * isReadSuppressed is true. Reads and skips call prepareTrack first, and they call onEmptyRead
 * when nothing was obtained.
 */
package unnamed;

import java.io.IOException;

public final class TrackSampleStream implements SampleStream {

    public final PeriodLoader parent;
    public final int track;

    public TrackSampleStream(PeriodLoader parent, int track) {
        this.parent = parent;
        this.track = track;
    }


    @Override
    public final boolean isReady() {
        int index = this.track;
        PeriodLoader controller = this.parent;

        // The loader's suppression flag is checked first; only then is the track asked, given
        // whether loading has finished.
        return !controller.isReadSuppressed() && controller.tracks[index].isReady(controller.loadingFinished);
    }

    /**
     * Errors are checked in this order: the track's own error, then the loader's fatal error, then
     * the current load task's error. The task error is thrown only when its error count exceeds
     * the minimum retry count.
     */
    @Override
    public final void maybeThrowError() {
        try {
            int index = this.track;
            PeriodLoader controller = this.parent;

            controller.tracks[index].maybeThrowError();

            LoadErrorHolder errors = controller.loadErrorHolder;

            int minRetry = controller.errorPolicy.getMinRetryCount(controller.dataType);

            IOException badError = (IOException) errors.fatalError;

            if (badError != null) {
                throw badError;
            }

            LoadingInfo loadInfo = (LoadingInfo) errors.currentTask;

            if (loadInfo != null) {
                // Integer.MIN_VALUE from the policy means the task's default is used. With a
                // minimum of 3, an error is thrown on the fourth failure but not on the third.
                int effectiveMinRetry = minRetry == Integer.MIN_VALUE ? loadInfo.defaultMinRetryCount : minRetry;

                IOException loadError = loadInfo.currentError;
                if (loadError != null && loadInfo.errorCount > effectiveMinRetry) {
                    throw loadError;
                }
            }
        } catch (Throwable thrown) {
            // Lets the checked IOException escape even though the overridden method declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderBuffer buffer, int readFlags) {
        PeriodLoader controller = this.parent;

        if (controller.isReadSuppressed()) {
            // While reads are suppressed, -3 is returned without calling onEmptyRead, unlike the
            // -3 result from the track below.
            return -3;
        }

        int index = this.track;
        controller.prepareTrack(index);
        int result = controller.tracks[index].readData(formatHolder, buffer, readFlags, controller.loadingFinished);
        if (result == -3) {
            controller.onEmptyRead(index);
        }

        return result;
    }

    @Override
    public final int skipData(long positionUs) {
        int index = this.track;
        PeriodLoader controller = this.parent;

        if (controller.isReadSuppressed()) return 0;

        controller.prepareTrack(index);
        Track track = controller.tracks[index];

        int skipCount = track.findSampleIndex(positionUs, controller.loadingFinished);
        track.skipSamples(skipCount);

        // A skip that moves past nothing is reported to the loader just as an empty read is.
        if (skipCount == 0) {
            controller.onEmptyRead(index);
        }

        return skipCount;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/* Stand-in for the media library's media source event listener: told of each load's start, end, cancel or error and of format changes. */
package unnamed;

import java.io.IOException;

public interface ResponseReceiver {
    void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData);

    void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, RequestId loadEventInfo, LoadResult mediaLoadData, IOException error, boolean wasCanceled);

    void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, LoadResult mediaLoadData);
}

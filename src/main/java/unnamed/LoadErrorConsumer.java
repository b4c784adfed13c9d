/*
 * Holds the arguments of one load-error event and delivers them to each ResponseReceiver it is
 * given.
 */
package unnamed;

import java.io.IOException;

public final class LoadErrorConsumer implements DecoderCallback {
    public final SourceEventDispatcher request;
    public final RequestId response;
    public final LoadResult loadResult;
    public final IOException exception;
    public final boolean retry;

    public LoadErrorConsumer(SourceEventDispatcher request, RequestId response, LoadResult loadResult, IOException exception, boolean retry) {
        this.request = request;
        this.response = response;
        this.loadResult = loadResult;
        this.exception = exception;
        this.retry = retry;
    }

    @Override
    public void accept(Object object) {
        ResponseReceiver receiver = (ResponseReceiver) object;
        SourceEventDispatcher request = this.request;
        // The window index and media period id are read from the dispatcher at delivery time,
        // while the rest was captured at construction.
        receiver.onLoadError(request.windowIndex, request.mediaPeriodId, this.response, this.loadResult, this.exception, this.retry);
    }
}

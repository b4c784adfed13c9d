package unnamed;

/**
 * Delivers one load event to a ResponseReceiver: kind 0 started, 1 completed, anything else
 * canceled. Every kind passes the same source id, name, request and result.
 */
public final class ConsumerBinding implements DecoderCallback {
    public final int kind;
    public final LoadEventSource first;
    public final RequestId second;
    public final LoadResult third;

    public ConsumerBinding(LoadEventSource loadEventSource, RequestId requestId, LoadResult loadResult, int i) {
        this.kind = i;
        this.first = loadEventSource;
        this.second = requestId;
        this.third = loadResult;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        LoadResult loadResult = this.third;
        RequestId requestId = this.second;
        LoadEventSource loadEventSource = this.first;
        ResponseReceiver responseReceiver = (ResponseReceiver) obj;
        switch (i) {
            case 0:
                responseReceiver.onLoadStarted(loadEventSource.id, loadEventSource.name, requestId, loadResult);
                return;
            case 1:
                responseReceiver.onLoadCompleted(loadEventSource.id, loadEventSource.name, requestId, loadResult);
                return;
            default:
                responseReceiver.onLoadCanceled(loadEventSource.id, loadEventSource.name, requestId, loadResult);
                return;
        }
    }
}

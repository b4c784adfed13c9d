/*
 * Captures a load event's source, request id and result, so they can later be delivered to a
 * ResponseReceiver passed to accept; kind picks which callback fires.
 */
package unnamed;

public final class ConsumerBinding implements DecoderCallback {
    public final int kind;
    public final LoadEventSource source;
    public final RequestId request;
    public final LoadResult result;

    public ConsumerBinding(LoadEventSource source, RequestId request, LoadResult result, int kind) {
        this.kind = kind;
        this.source = source;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void accept(Object obj) {
        LoadResult loadResult = this.result;
        RequestId requestId = this.request;
        LoadEventSource loadEventSource = this.source;
        // The argument must be a ResponseReceiver, or the cast throws.
        ResponseReceiver responseReceiver = (ResponseReceiver) obj;
        // Kind 0 reports a start, 1 a completion and any other value a cancellation, each passing
        // the source's id and name.
        switch (this.kind) {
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

/*
 * Logs the progress of one network call to Android's log under the tag PanelTransport. Each entry
 * is labelled with the last path segment of the request. Stage callbacks update phase, so a
 * failure entry names the last stage reached. Elapsed times are measured from the moment the
 * listener was created.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.List;

public final class TimingEventListener extends CallEventListener {
    /**
     * Captured at construction, so elapsed times include any delay between creating the listener
     * and the call actually starting.
     */
    public final long startNanos = System.nanoTime();
    public final String label;
    public String phase = "start";

    public TimingEventListener(final M3uUrl request) {
        List<String> pathSegments = request.pathSegments;
        // Throws IndexOutOfBoundsException if the request has no path segments.
        this.label = pathSegments.get(pathSegments.size() - 1);
    }

    @Override
    public void onCallStartRequest(final Call call) {
        logEvent("start");
    }

    @Override
    public void onDnsStart(final Call call, final String hostname) {
        this.phase = "dns";
    }

    @Override
    public void onDnsResolved(final Call call, final String hostname, final List addresses) {
        this.phase = "connect";
        logEvent("dns-ok addresses=" + addresses.size());
    }

    @Override
    public void onTlsStart(final Call call) {
        this.phase = "tls";
    }

    @Override
    public void onResponseHeadersStart(final Call call, final Response request) {
        this.phase = "response";
    }

    @Override
    public void onResponseBodyStart(final Call call, final ResponseDetails response) {
        this.phase = "body";
        logEvent("http=" + response.code);
    }

    /**
     * Logs "complete" from the onCallStart callback.
     */
    @Override
    public void onCallStart(final Call call) {
        logEvent("complete");
    }

    @Override
    public void onCallFailed(final Call call, final IOException exception) {
        // For example, a failure after DNS lookup began but before addresses were resolved logs
        // phase=dns.
        logEvent("failed phase=" + this.phase + " type=" + exception.getClass().getSimpleName());
    }

    public void logEvent(String message) {
        // Integer division truncates to whole milliseconds, so 2,500,000 ns is logged as
        // elapsedMs=2.
        Log.i("PanelTransport", this.label + " " + message + " elapsedMs=" + ((System.nanoTime() - this.startNanos) / 1000000L));
    }
}

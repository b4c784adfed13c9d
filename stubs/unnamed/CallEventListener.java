/* Stand-in for the bundled HTTP library's call event listener: each phase of a call, in order; all do nothing by default. */
package unnamed;

import java.io.IOException;
import java.util.List;

public abstract class CallEventListener {
    public void onCallStartRequest(Call call) {}

    public void onDnsStart(Call call, String hostname) {}

    public void onDnsResolved(Call call, String hostname, List addresses) {}

    public void onTlsStart(Call call) {}

    /** The request is sent and its response is awaited (no response exists yet: null). */
    public void onResponseHeadersStart(Call call, Response request) {}

    public void onResponseBodyStart(Call call, ResponseDetails response) {}

    /** The call ended with its whole response read. */
    public void onCallStart(Call call) {}

    public void onCallFailed(Call call, IOException exception) {}
}

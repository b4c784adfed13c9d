/* Stand-in for the HTTP library's event listener: one callback per step of a call, each doing nothing unless overridden. */
package unnamed;

import java.io.IOException;
import java.util.List;

public abstract class CallEventListener {
    public void onCallStartRequest(Call call) {
    }

    public void onDnsStart(Call call, String hostname) {
    }

    public void onDnsResolved(Call call, String hostname, List addresses) {
    }

    public void onTlsStart(Call call) {
    }

    public void onResponseHeadersStart(Call call, Response request) {
    }

    public void onResponseBodyStart(Call call, ResponseDetails response) {
    }

    public void onCallStart(Call call) {
    }

    public void onCallFailed(Call call, IOException exception) {
    }
}

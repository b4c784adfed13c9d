/* Stand-in for the bundled HTTP library's event listener factory: hands each call's OkHttp events to one CallEventListener. */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import okhttp3.EventListener;

public final class ListenerFactory implements EventListener.Factory {
    private final CallEventListener listener;
    /**
     * Stored but never read by create, so every factory forwards the same events whatever kind it
     * holds.
     */
    public final int kind;

    public ListenerFactory(CallEventListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public EventListener create(okhttp3.Call call) {
        // OkHttp gives null for a tag that was never set, so the events of a call not built
        // through HttpCall reach the listener with a null call.
        Call owner = call.request().tag(HttpCall.class);
        return new EventListener() {
            @Override public void callStart(okhttp3.Call c) { listener.onCallStartRequest(owner); }
            @Override public void dnsStart(okhttp3.Call c, String host) { listener.onDnsStart(owner, host); }
            @Override public void dnsEnd(okhttp3.Call c, String host, List<InetAddress> addresses) { listener.onDnsResolved(owner, host, addresses); }
            @Override public void secureConnectStart(okhttp3.Call c) { listener.onTlsStart(owner); }
            @Override public void responseHeadersStart(okhttp3.Call c) { listener.onResponseHeadersStart(owner, null); }
            @Override public void responseHeadersEnd(okhttp3.Call c, okhttp3.Response r) { listener.onResponseBodyStart(owner, new ResponseDetails(r.code())); }
            @Override public void callEnd(okhttp3.Call c) { listener.onCallStart(owner); }
            @Override public void callFailed(okhttp3.Call c, IOException e) { listener.onCallFailed(owner, e); }
        };
    }
}

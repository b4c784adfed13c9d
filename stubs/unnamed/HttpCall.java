/* Stand-in for the bundled HTTP library's call: one request run on its client. */
package unnamed;

import java.io.IOException;

public final class HttpCall implements Call {
    private final okhttp3.Call call;
    public volatile boolean canceled;

    public HttpCall(HttpClient client, Request request) {
        call = client.client.newCall(client.redirect(request.toOkHttp()).newBuilder().tag(HttpCall.class, this).build());
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    @Override
    public void cancel() {
        canceled = true;
        call.cancel();
    }
}

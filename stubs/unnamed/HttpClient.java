/* Stand-in for the bundled HTTP library's client: runs calls with the builder's settings on OkHttp. */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClient {
    /** The setting that points requests for a host at this machine: host to base address (e.g. "http://localhost:8089"); empty unless set. */
    public static final Map<String, String> hostOverrides = new ConcurrentHashMap<>();
    private final HttpClientBuilder settings;
    final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        settings = copy(builder);
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(builder.callTimeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(builder.retryOnConnectionFailure)
                .followRedirects(builder.followRedirects)
                .followSslRedirects(builder.followRedirects);
        if (builder.eventListenerFactory != null) {
            ok.eventListenerFactory(builder.eventListenerFactory);
        }
        client = ok.build();
    }

    /** A builder holding this client's settings. */
    public HttpClientBuilder newBuilder() {
        return copy(settings);
    }

    private static HttpClientBuilder copy(HttpClientBuilder from) {
        HttpClientBuilder to = new HttpClientBuilder();
        to.connectTimeout = from.connectTimeout;
        to.readTimeout = from.readTimeout;
        to.callTimeoutSeconds = from.callTimeoutSeconds;
        to.eventListenerFactory = from.eventListenerFactory;
        to.retryOnConnectionFailure = from.retryOnConnectionFailure;
        to.followRedirects = from.followRedirects;
        return to;
    }

    okhttp3.Request redirect(okhttp3.Request request) {
        String base = hostOverrides.get(request.url().host());
        if (base == null) {
            return request;
        }
        okhttp3.HttpUrl target = okhttp3.HttpUrl.get(base);
        return request.newBuilder().url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
    }
}

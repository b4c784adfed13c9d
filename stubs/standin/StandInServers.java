/*
 * Stand-in for the servers the app talks to and this machine can't have: the panel (the licence
 * server, HTTPS), the IPTV server (HTTP) and the video search (HTTP, VideoSearchServer; the
 * HTTP client's host setting points the search hosts at it), all on loopback, answering from the
 * data files in stubs/standin/data. The panel makes its own certificate; the run trusts it through the JVM's
 * trust-store setting (javax.net.ssl.trustStore), so the app's certificate checks stay as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServers {
    public static final int PANEL_PORT = 8443;
    public static final int IPTV_PORT = 8088;
    public static final int FEED_PORT = 8090;
    public static final String DATA = "stubs/standin/data/";
    /** The setting: the data file in DATA that the panel answers from (a test may name another). */
    public static volatile String panelData = "panel.json";
    /**
     * Set by a test's own call alone, for a test that begins behind the app's account check: the
     * IPTV server then serves its content to an account whatever its status (its user_info still
     * tells that status, so no login passes the check). Each start() clears it.
     */
    public static volatile boolean behindAccountCheck;

    private static HttpsServer panel;
    private static HttpServer iptv;
    private static HttpServer videos;
    private static HttpServer feeds;

    private StandInServers() {}

    /**
     * Starts the servers and makes the run trust the panel's certificate. Each Robolectric sandbox
     * loads its own copy of this class (and of the settings that tests change), so servers that
     * another sandbox's copy started are stopped first and started again from this one.
     */
    public static synchronized void start() throws Exception {
        behindAccountCheck = false;
        if (panel != null) {
            return;
        }
        Object running = System.getProperties().get("standin.stop");
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        System.getProperties().put("standin.stop", (Runnable) StandInServers::stop);
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        trust(certificate);
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        panel = HttpsServer.create(new InetSocketAddress(loopback, PANEL_PORT), 0);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(new KeyManager[] {serverCertificates.keyManager()}, new TrustManager[] {serverCertificates.trustManager()}, null);
        panel.setHttpsConfigurator(new HttpsConfigurator(tls));
        panel.createContext("/", new PanelServer());
        panel.setExecutor(Executors.newCachedThreadPool());
        panel.start();
        iptv = HttpServer.create(new InetSocketAddress(loopback, IPTV_PORT), 0);
        iptv.createContext("/", new IptvServer());
        iptv.setExecutor(Executors.newCachedThreadPool());
        iptv.start();
        videos = HttpServer.create(new InetSocketAddress(loopback, VideoSearchServer.PORT), 0);
        videos.createContext("/", new VideoSearchServer());
        videos.setExecutor(Executors.newCachedThreadPool());
        videos.start();
        // The setting that points the app's video search requests at this machine.
        for (String host : new String[] {"www.googleapis.com", "m.youtube.com"}) {
            unnamed.HttpClient.hostOverrides.put(host, "http://localhost:" + VideoSearchServer.PORT);
        }
        feeds = HttpServer.create(new InetSocketAddress(loopback, FEED_PORT), 0);
        feeds.createContext("/", new FeedServer());
        feeds.setExecutor(Executors.newCachedThreadPool());
        feeds.start();
        // The setting: the app's requests for the sports feeds' and the embed page's hosts go to FeedServer.
        for (String host : new String[] {"feed-live.example", "feed-upcoming.example", "www.youtube.com"}) {
            unnamed.HttpClient.hostOverrides.put(host, "http://localhost:" + FEED_PORT);
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : new HttpServer[] {panel, iptv, videos, feeds}) {
            if (server != null) {
                server.stop(0);
            }
        }
        panel = null;
    }

    /** The setting: a trust store holding the panel's certificate, named by the JVM's properties. */
    private static void trust(HeldCertificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin-panel", certificate.certificate());
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}

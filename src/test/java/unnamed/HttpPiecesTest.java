/*
 * Tests single HTTP pieces: chunked body framing on an HTTP/1 stream, a forwarding body source
 * that moves the codec's state and timeout when done, the per-call timing log, a trust-root lookup
 * made through a reflected method, and header-pair equality. The helper sources can fail on read
 * and carry their own timeout, so tests can see that timeout cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.SSLException;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpPiecesTest {

    /**
     * Base64 DER text of one X.509 certificate, used only as a certificate to trust or refuse.
     */
    static final String ROOT_CERT = "MIIBNjCB3qADAgECAgkAwFftW27FuhcwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEcm9vdDAgFw0yNjEyMTIyMTU0MTJaGA8yMTI2MTExODIxNTQxMlowDzENMAsGA1UEAxMEcm9vdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABMxznEyWl/p6xmeuU/QWc6qfEWr/+sO01w3kQaFEEI9XezV8FjqSPMzHihlASOk4XnN8c/GGgovBVdrYH41cenujITAfMB0GA1UdDgQWBBTb3sD6ayJ8pjOLXzuW/5kn7UhP3zAKBggqhkjOPQQDAgNHADBEAiAmcWSSAOjeMe1j1MRUqzVdy35Rsr9p/MruJ9sOfI28KQIgc0N6/3jNYkUStGgyO+W4D/OIDYvZCG7WTTR4TxICMu0=";

    /**
     * The 26 bytes go out as one chunk of hex length 1a, and the zero-length write adds nothing.
     * The first close writes the final 0 chunk; the second close and the later write add nothing.
     * Closing also sets state 3, clears the socket timeout to 0 and points the sink's timeout at
     * Timeout.NONE.
     */
    @Test
    public void chunkedBodyIsFramedAndEndedOnce() {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        Timeout socketTimeout = new Timeout().timeout(5, TimeUnit.SECONDS);
        Http1Stream stream = new Http1Stream(new BufferedSink(wire, socketTimeout));
        ChunkedSink sink = new ChunkedSink(stream);
        Buffer body = new Buffer();
        body.writeUtf8("abcdefghijklmnopqrstuvwxyz");
        sink.write(26, body);
        sink.write(0, body);
        sink.close();
        sink.close();
        sink.write(3, body);
        stream.out.flush();
        assertEquals("1a\r\nabcdefghijklmnopqrstuvwxyz\r\n0\r\n\r\n", wire.toString());
        assertEquals(3, stream.state);
        assertEquals(0, socketTimeout.timeoutNanos);
        assertSame(Timeout.NONE, ((DelegatingTimeout) sink.timeout()).delegate);
    }

    /**
     * A non-null failure makes every read throw what StreamConnection.sneaky returns for it. The
     * 1-second timeout with a deadline lets a test check that the codec clears it.
     */
    static Source failing(Buffer data, IOException failure) {
        Timeout own = new Timeout().timeout(1, TimeUnit.SECONDS).deadlineNanoTime(System.nanoTime());
        return new Source() {
            public long read(long byteCount, Buffer sink) {
                if (failure != null) {
                    throw StreamConnection.sneaky(failure);
                }
                return data.read(byteCount, sink);
            }

            public Timeout timeout() {
                return own;
            }

            public void close() {
            }
        };
    }

    /**
     * close does nothing, so only read and finish act on the codec.
     */
    static ForwardingSource forwarding(HttpCodec codec) {
        return new ForwardingSource(codec) {
            public void close() {
            }
        };
    }

    /**
     * Trace: read passes 5 bytes through, finish moves state 5 to 6, and a second finish is
     * accepted. A failed read rethrows its failure, sets state 6 and bars new exchanges on the
     * connection. finish from state 4 throws.
     */
    @Test
    public void forwardingSourceDetachesTheCodecTimeoutWhenFinished() {
        Buffer data = new Buffer();
        data.writeUtf8("hello");
        HttpCodec codec = new HttpCodec(failing(data, null), new TransportConfig());
        codec.state = 5;
        ForwardingSource body = forwarding(codec);
        Buffer sink = new Buffer();
        assertEquals(5, body.read(100, sink));
        body.finish();
        body.finish();
        assertEquals(6, codec.state);
        assertEquals(0, codec.input.timeout().timeoutNanos);
        assertSame(Timeout.NONE, body.timeout.delegate);

        HttpCodec broken = new HttpCodec(failing(data, new IOException("reset")), new TransportConfig());
        broken.state = 5;
        try {
            forwarding(broken).read(1, sink);
            fail();
        } catch (Exception expected) {
            assertEquals("reset", expected.getMessage());
        }
        assertTrue(broken.connection.noNewExchanges);
        assertEquals(6, broken.state);
        broken.state = 4;
        try {
            forwarding(broken).finish();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Four of the six events log under PanelTransport, each prefixed by the URL's last path
     * segment. DNS start and TLS start log no line; the failure line names tls as its phase, the
     * last one begun.
     */
    @Test
    public void timingListenerLogsEachPhaseAndWhereItFailed() {
        ShadowLog.clear();
        TimingEventListener listener = new TimingEventListener(M3uUrl.parse("https://panel.test/api/config.php"));
        listener.onCallStartRequest(null);
        listener.onDnsStart(null, "panel.test");
        listener.onDnsResolved(null, "panel.test", Arrays.asList("a", "b"));
        listener.onResponseBodyStart(null, new ResponseDetails(200));
        listener.onTlsStart(null);
        listener.onCallFailed(null, new SSLException("refused"));
        List<String> lines = ShadowLog.getLogsForTag("PanelTransport").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(4, lines.size());
        assertTrue(lines.get(0).startsWith("config.php start elapsedMs="));
        assertTrue(lines.get(1).startsWith("config.php dns-ok addresses=2 "));
        assertTrue(lines.get(2).startsWith("config.php http=200 "));
        assertTrue(lines.get(3).startsWith("config.php failed phase=tls type=SSLException "));
    }

    /** A trust manager with the lookup that the platform's trust manager offers. */
    public static final class Roots implements X509TrustManager {
        final List<X509Certificate> trusted;

        Roots(List<X509Certificate> trusted) {
            this.trusted = trusted;
        }

        /**
         * Returns an anchor only for a listed certificate and throws otherwise. The check methods
         * accept anything, so this lookup alone decides.
         */
        public TrustAnchor findTrustAnchorByIssuerAndSignature(X509Certificate cert) throws CertificateException {
            if (!trusted.contains(cert)) {
                throw new CertificateException("untrusted");
            }
            return new TrustAnchor(cert, null);
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return trusted.toArray(new X509Certificate[0]);
        }
    }

    /**
     * A found anchor gives the certificate back; a lookup that throws gives null.
     */
    @Test
    public void trustRootIndexFindsKnownRootsAndRefusesOthers() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(ROOT_CERT)));
        java.lang.reflect.Method lookup = Roots.class.getMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
        TrustRootIndex trusting = new CustomTrustRootIndex(new Roots(Arrays.asList(cert)), lookup);
        assertEquals(cert, trusting.findTrustedRoot(cert));
        TrustRootIndex refusing = new CustomTrustRootIndex(new Roots(Arrays.asList()), lookup);
        assertNull(refusing.findTrustedRoot(cert));
    }

    @Test
    public void headerValuesCompareAsTheirRulesSay() {
        // The names differ only in case and still compare equal.
        assertEquals(new StringPair("Content-Type", "x"), new StringPair("content-type", "x"));
    }
}

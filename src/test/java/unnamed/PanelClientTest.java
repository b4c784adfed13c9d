/*
 * Runs the app's IptvClient against local panel and IPTV servers that StandInServers starts before
 * each test, with a keystore provider installed. The tests cover configuration, connection-token
 * checks, refused activation and registration, account-status reasons and login failure. They also
 * cover M3U and server catalogues, XMLTV guide parsing, and credentials and caches that a new
 * client on the same application reads back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.streamplayplus.tv.UltraApp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

import standin.AndroidKeyStoreProvider;
import standin.StandInServers;

/** The panel client of the app's start (UltraApp) against the stand-in panel and IPTV server. */
@RunWith(RobolectricTestRunner.class)
public class PanelClientTest {
    /**
     * Base address of the local IPTV server, from which the stream and list URLs in the tests are
     * built.
     */
    static final String IPTV = "http://localhost:8088";
    final List<String> progress = new ArrayList<>();
    /**
     * progress::add makes each reported message one entry, so the last entry is the final step
     * reached.
     */
    final ProgressListener listener = progress::add;
    IptvClient client;

    @Before
    public void start() throws Exception {
        StandInServers.start();
        AndroidKeyStoreProvider.install();
        client = ((UltraApp) RuntimeEnvironment.getApplication()).client;
    }

    @Test
    public void connectionFromAssetsReachesThePanel() {
        assertEquals("https://localhost:8443", client.apiBase);
        client.loadConfig();
        assertEquals(12, client.config.optInt("refresh_hours"));
        assertEquals(IPTV, client.servers.optJSONObject(0).optString("url"));
    }

    @Test
    public void tokensThatAreNotThePanelsHttpsRootAreRejected() throws Exception {
        // Each refused token differs from the accepted one in a single way: plain http, a path, a
        // query, the bare word instead of its digest, or an sp2 prefix without encoded JSON. A
        // trailing slash is accepted and dropped from serverUrl.
        assertNull(ConnectionToken.fromToken(token("http://localhost:8443", hex())));
        assertNull(ConnectionToken.fromToken(token("https://localhost:8443/painel", hex())));
        assertNull(ConnectionToken.fromToken(token("https://localhost:8443?x=1", hex())));
        assertNull(ConnectionToken.fromToken(token("https://localhost:8443", "chave")));
        assertNull(ConnectionToken.fromToken("{\"token\":\"sp2.abc\"}"));
        assertEquals("https://localhost:8443", ConnectionToken.fromToken(token("https://localhost:8443/", hex())).serverUrl);
    }

    @Test
    public void activationAndRegistrationAreRefused() throws Exception {
        // activate throws the refusal text. registerDevice returns without storing a device token,
        // while the friendly id is still seven upper-case letters or digits.
        IOException refused = assertThrows(IOException.class, client::activate);
        assertEquals("Não foi possível verificar sua ativação. Procure seu revendedor.", refused.getMessage());
        client.registerDevice();
        assertFalse(client.prefs.contains("device_token"));
        assertTrue(client.friendlyDeviceId().matches("[A-Z0-9]{7}"));
    }

    @Test
    public void theAccountCheckSaysWhyAnAccountCantBeUsed() throws Exception {
        // accountStatus takes the account JSON and the current time. auth 0 and the Banned,
        // Disabled and Expired statuses each give a reason. An Active account with exp_date 100
        // before now 200 is expired, while exp_date 300 gives null, meaning usable.
        assertEquals("Usuário ou senha inválidos.", TextNormalizer.accountStatus(new JSONObject().put("auth", 0), 0));
        assertEquals("Conta bloqueada pelo servidor.", TextNormalizer.accountStatus(new JSONObject().put("status", "Banned"), 0));
        assertEquals("Conta desativada pelo servidor.", TextNormalizer.accountStatus(new JSONObject().put("status", "Disabled"), 0));
        assertEquals("Conta expired no servidor.", TextNormalizer.accountStatus(new JSONObject().put("status", "Expired"), 0));
        assertEquals("Conta expirada.", TextNormalizer.accountStatus(new JSONObject().put("status", "Active").put("exp_date", "100"), 200));
        assertNull(TextNormalizer.accountStatus(new JSONObject().put("status", "Active").put("exp_date", "300"), 200));
        // A login that every server refuses fails with the reason.
        client.loadConfig();
        IOException refused = assertThrows(IOException.class, () -> client.login("cliente", "errada", listener, ""));
        assertEquals("Usuário ou senha inválidos.", refused.getMessage());
    }

    @Test
    public void m3uListLoadsTheCatalogue() {
        // The list yields live, movie and series items. The two episodes of one series are grouped
        // under season key 1 in its JSON.
        client.loadM3u(IPTV + "/list.m3u", true);
        assertEquals(2, client.itemsByKind.get("live").size());
        assertEquals(2, client.itemsByKind.get("movie").size());
        StreamItem series = client.itemsByKind.get("series").get(0);
        assertEquals("Vila Serena", series.title);
        assertEquals(2, series.json.optJSONObject("episodes").optJSONArray("1").length());
        assertEquals("Notícias", client.categoryName(client.itemsByKind.get("live").get(0)));
        assertEquals(IPTV + "/stream/101.ts", client.streamUrl(client.itemsByKind.get("live").get(0)));

        // A URL that answers with something other than M3U throws, and the earlier catalogue
        // stays, still with 2 live items.
        IOException notAList = assertThrows(IOException.class, () -> client.loadM3u(IPTV + "/player_api.php?username=cliente&password=senha123", true));
        assertEquals("O endereço não retornou uma lista M3U válida.", notAList.getMessage());
        assertEquals(2, client.itemsByKind.get("live").size());
    }

    @Test
    public void serverCatalogueLoadsBehindTheLoginCheck() throws Exception {
        // Starts where a login that passed the account check leaves the client.
        StandInServers.behindAccountCheck = true;
        // The fields are set as a passed login leaves them. The session key is sha256Hex of server
        // and user joined by |, the key the cache lookup below also uses.
        client.server = IPTV;
        client.username = "cliente";
        client.password = "senha123";
        client.sessionKey = IptvClient.sha256Hex(IPTV + "|cliente");
        // loadAll fills items and categories per kind and reports each step through listener,
        // ending with the series step.
        client.loadAll(false, listener);
        assertEquals(4, client.itemsByKind.get("live").size());
        assertEquals(3, client.itemsByKind.get("movie").size());
        assertEquals(1, client.itemsByKind.get("series").size());
        assertEquals("Comédia", client.categoriesByKind.get("movie").get(1).name);
        assertEquals("Preparando séries...", progress.get(progress.size() - 1));
        StreamItem movie = client.itemsByKind.get("movie").get(1);
        // Movie URLs join server, movie, user, password and the id with its container extension.
        assertEquals(IPTV + "/movie/cliente/senha123/202.mkv", client.streamUrl(movie));
        assertEquals("Perseguição Final", client.getInfo(movie).getJSONObject("info").getString("name"));
        // The VOD list response is now cached under the session key and action name.
        assertNotNull(client.db.getCache(-1, client.sessionKey, "get_vod_streams"));
    }

    @Test
    public void guideIsReadFromXmltv() throws Exception {
        StandInServers.behindAccountCheck = true;
        String xml = client.request(IPTV + "/xmltv.php?username=cliente&password=senha123", null);
        // parseEpg keeps only the programmes of the given channel id. Start and stop are in
        // seconds, so the first programme lasts 3600, and titles are Base64-encoded UTF-8.
        JSONArray programs = IptvClient.parseEpg(xml, "noticias.br");
        assertEquals(4, programs.length());
        JSONObject first = programs.getJSONObject(0);
        assertEquals(3600, first.getLong("stop_timestamp") - first.getLong("start_timestamp"));
        assertEquals("Jornal da Manhã", new String(Base64.decode(first.getString("title"), 0), StandardCharsets.UTF_8));
        assertEquals(0, IptvClient.parseEpg(xml, "outro.br").length());
        // Unterminated XML reaches the caller as SAXException rather than an empty list.
        assertThrows(SAXException.class, () -> IptvClient.parseEpg("<tv><programme channel=\"x\">", "x"));
    }

    @Test
    public void credentialsAndListsSurviveARestart() throws Exception {
        client.username = "cliente";
        client.password = "senha123";
        client.m3uUrl = IPTV + "/list.m3u";
        client.saveCredentials();
        // The stored credentials do not hold the password in plain text, yet a new client restores
        // it.
        assertFalse(client.prefs.getString("credentials", "").contains("senha123"));
        client.loadM3u(IPTV + "/list.m3u", true);

        // A second IptvClient on the same application acts as a restart, reading the saved
        // preferences and database.
        IptvClient restarted = new IptvClient((UltraApp) RuntimeEnvironment.getApplication());
        assertTrue(restarted.loadCredentials());
        assertEquals("senha123", restarted.password);
        assertEquals(IPTV + "/list.m3u", restarted.m3uUrl);
        // The M3U cache key is sha256Hex of the list URL, and 43200000 ms (12 hours) is the age
        // passed to getCache.
        assertNotNull(restarted.db.getCache(43200000L, IptvClient.sha256Hex(IPTV + "/list.m3u"), "m3u"));
    }

    private static String token(String url, String key) throws Exception {
        String payload = new JSONObject().put("url", url).put("key", key).toString();
        // The token is sp1. followed by the URL-safe, unpadded, unwrapped Base64 of the url and
        // key JSON, itself wrapped in a JSON token field.
        return new JSONObject().put("token", "sp1." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)).toString();
    }

    private static String hex() {
        return IptvClient.sha256Hex("chave");
    }
}

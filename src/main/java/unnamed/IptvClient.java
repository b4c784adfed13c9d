/*
 * Connects an IPTV player to a management panel and to the streaming servers it lists, and holds
 * the loaded catalogue in memory. It starts from a connection token in the app's assets. Through
 * the panel it activates the device, fetches config and the server list, registers the device and
 * offers other accesses when the current one fails. A user/password login is checked against each
 * candidate server, or an M3U playlist is downloaded and parsed instead. Either path fills the
 * shared per-kind item and category maps, which snapshot, categoryName, findEpisode and the
 * refresh logic read. Session fields are volatile and are written to encrypted preferences unless
 * persistPaused is set.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.streamplayplus.tv.UltraApp;

import j$.util.Base64;
import j$.util.DesugarCollections;
import j$.util.DesugarTimeZone;
import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public final class IptvClient {
  /**
   * Built once in the constructor and shared by every request and persistence step; crypto
   * encrypts and decrypts every stored token and the credentials blob.
   */
  public final AppDatabase db; public final SharedPreferences prefs; public final HttpClient http; public final CryptoHelper crypto;
  public final ConnectionToken connection; public final String apiBase;
  /**
   * Incremented by request for each catalogue call, meaning actions ending in "_categories" or
   * "_streams", or "get_series".
   */
  public final AtomicInteger requestCounter=new AtomicInteger();
  public final ExecutorService workers=Executors.newFixedThreadPool(3);
  public final ExecutorService serial=Executors.newSingleThreadExecutor();
  /**
   * Current session state. sessionKey scopes the database cache: it is SHA-256 of
   * "server|username" after login, or of the playlist URL in M3U mode. A non-empty m3uUrl marks
   * M3U mode throughout the class.
   */
  public volatile String server="",username="",password="",sessionKey="",m3uUrl="";
  public volatile String trialServer="";
  public volatile JSONObject account=new JSONObject();
  public volatile JSONObject config=new JSONObject();
  public volatile JSONArray servers=new JSONArray();
  /**
   * Set when the session came from an access offered by the panel through tryCandidates; login and
   * loadM3u reset it, and connect skips the panel server lookup while it is on.
   */
  public volatile boolean remoteSession;
  public volatile int remoteRevision;
  /**
   * While true, saveCredentials and saveSupportAccount return at once, and login neither writes
   * the signature nor registers the device. tryCandidates turns it on during each attempt, so a
   * failed attempt leaves stored data untouched.
   */
  public boolean persistPaused;
  /**
   * Keyed by kind: "live", "movie" and "series". Writers replace whole lists rather than editing
   * them, which is what snapshot's identity check relies on.
   */
  public final ConcurrentHashMap<String,List<StreamItem>> itemsByKind=new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String,List<Category>> categoriesByKind=new ConcurrentHashMap<>();
  /**
   * One CatalogSnapshot per kind, rebuilt by snapshot only when the item or category list
   * reference changes.
   */
  public final Object lock=new Object(); public final ConcurrentHashMap<String,CatalogSnapshot> snapshots=new ConcurrentHashMap<>();
  /**
   * True while tryCandidates is working through alternates, and cleared on success or on final
   * failure.
   */
  public volatile boolean tryingAlternates;
  /** While on, a network failure of the account check counts as a refusal (ActivityRunnable). */
  public volatile boolean offlineFallback;
  /**
   * Milliseconds at which loadKind last filled each kind; refreshIfStale compares it with the
   * configured TTL, and a missing entry reads as 0, so the kind is stale.
   */
  public final ConcurrentHashMap<String,Long> loadedAt=new ConcurrentHashMap<>();
  /**
   * Session keys (ItemKeys.keyOf of each URL) already attempted, so repeated calls do not retry
   * the same access. tryAll clears the set; reconnect seeds it with the current session.
   */
  public final LinkedHashSet<String> triedUrls=new LinkedHashSet<>();
  /**
   * Main client timeouts: 12 s connect, 45 s read, 35 s whole call. apiBase is the panel URL from
   * the connection token, and is empty when the asset could not be read.
   */
  public IptvClient(UltraApp app) throws IOException{connection=loadConnection(app);HttpClientBuilder builder=new HttpClientBuilder();builder.connectTimeout=HttpUtil.secondsToMillis(12L);builder.readTimeout=HttpUtil.secondsToMillis(45L);builder.callTimeout(35L);http=new HttpClient(builder);apiBase=connection.serverUrl;
    AppDatabase database=new AppDatabase(app,"ultra.db",null,2);database.setWriteAheadLoggingEnabled(true);db=database;prefs=app.getSharedPreferences("preferences",0);crypto=new CryptoHelper(app);
    // When the panel address differs from the one stored on the last run, every token, credential
    // and cached panel answer tied to the old panel is dropped before the new identity is saved.
    // On first run the default equals apiBase, so nothing is removed.
    if(!prefs.getString("panel_identity",apiBase).equals(apiBase))prefs.edit().remove("device_token").remove("remote_token").remove("credentials").remove("support_config").remove("support_account").remove("pending_trial").apply();prefs.edit().putString("panel_identity",apiBase).apply();
    // Sets the default only once, so a user's later choice is never overwritten.
    if(!prefs.contains("autoplay"))prefs.edit().putBoolean("autoplay",true).commit();
    HttpClientBuilder quickBuilder=new HttpClientBuilder();quickBuilder.connectTimeout=HttpUtil.secondsToMillis(6L);quickBuilder.readTimeout=HttpUtil.secondsToMillis(8L);quickBuilder.callTimeout(10L);new HttpClient(quickBuilder);
    // Validates the cached weather entry; the outcome is not kept.
    String weatherText=prefs.getString("weather_v2","");try{JSONObject weather=new JSONObject(weatherText);String city=weather.getString("city");weather.getString("query");double temperature=weather.getDouble("temperature");weather.getInt("code");weather.getBoolean("day");weather.getLong("saved");if(city.trim().isEmpty()||Double.isInfinite(temperature)||Double.isNaN(temperature)||temperature<-100.0||temperature>70.0)throw new IllegalArgumentException("Invalid weather");}catch(Exception ignored){}
    // Restores the panel config and the last account summary saved by saveSupportAccount. On
    // malformed JSON, whatever was assigned before the failure stays and the rest keep their
    // defaults.
    try{config=new JSONObject(prefs.getString("support_config","{}"));JSONObject a=new JSONObject(prefs.getString("support_account","{}"));username=a.optString("username");server=a.optString("server");JSONObject ac=a.optJSONObject("account");if(ac!=null)account=ac;}catch(JSONException ignored){}}
  /**
   * Reads the bundled token, giving up once more than 10,000 bytes have been read. Any failure,
   * including a null parse result, yields an empty ConnectionToken(0,"",""), so the client still
   * constructs but has no panel URL.
   */
  private static ConnectionToken loadConnection(UltraApp app){try(InputStream input=app.getAssets().open("connection.json");ByteArrayOutputStream bytes=new ByteArrayOutputStream()){byte[] b=new byte[1024];for(int n;(n=input.read(b))!=-1;){bytes.write(b,0,n);if(bytes.size()>10000)throw new IOException("Configuração muito grande");}return java.util.Objects.requireNonNull(ConnectionToken.fromToken(new String(bytes.toByteArray(),StandardCharsets.UTF_8)));}catch(Exception ignored){return new ConnectionToken(0,"","");}}
  /**
   * Obtains this device's activation data from the panel. The first call makes a 64-hex-character
   * secret from 32 random bytes and stores it encrypted with commit, throwing if the write fails,
   * so the same secret is sent on every later call. It then posts friendly id, device id and
   * secret. If the answer lacks success or a data object it throws. If data carries a different
   * token, that token replaces the stored one. The returned data is what tryCandidates reads
   * candidate URLs from.
   */
  @SneakyThrows
  public final synchronized JSONObject activate(){String token=prefs.getString("remote_token","");if(token.isEmpty()){byte[] bytes=new byte[32];new SecureRandom().nextBytes(bytes);StringBuilder r=new StringBuilder();for(byte b:bytes)r.append(String.format("%02x",b));token=r.toString();if(!prefs.edit().putString("remote_token",crypto.encrypt(token)).commit())throw new IOException("Não foi possível salvar a ativação.");}else token=crypto.decrypt(token);
    JSONObject payload=new JSONObject().put("friendly_device_id",friendlyDeviceId()).put("device_id",deviceId()).put("token",token);JSONObject root=new JSONObject(request(apiBase+"/api/activation.php",payload));JSONObject data=root.optJSONObject("data");if(!root.optBoolean("success")||data==null)throw new IOException("Não foi possível verificar sua ativação. Procure seu revendedor.");String fresh=data.optString("token");if(!fresh.isEmpty()&&!fresh.equals(token))prefs.edit().putString("remote_token",crypto.encrypt(fresh)).commit();return data;}
  /**
   * Restores the encrypted blob written by saveCredentials into the session fields; returns false
   * when nothing is stored. Missing keys come back as empty strings, false or 0.
   */
  @SneakyThrows
  public final boolean loadCredentials(){String value=prefs.getString("credentials","");if(value.isEmpty())return false;JSONObject root=new JSONObject(crypto.decrypt(value));username=root.optString("username");password=root.optString("password");m3uUrl=root.optString("m3u");trialServer=root.optString("trial_server");remoteSession=root.optBoolean("remote_session");remoteRevision=root.optInt("remote_revision");return true;}
  /**
   * Logs in with the restored credentials. For a direct (non-remote) session on a registered
   * device, the panel's account server replaces trialServer, but only when the panel reports the
   * same username. Otherwise the login uses trialServer, and an empty value means every server in
   * servers is tried.
   */
  @SneakyThrows
  public final void connect(ConnectListener listener){String fixedServer=trialServer;if(!remoteSession&&!prefs.getString("device_token","").isEmpty()){JSONObject data=apiGet("account_server.php").getJSONObject("data");if(username.equals(data.optString("username")))fixedServer=TextNormalizer.normalizeUrl(data.getString("server"));}login(username,password,listener,fixedServer);}

  /**
   * Encrypts the current login, including remote-session markers, into one JSON blob. apply()
   * writes asynchronously, and nothing is written while persistPaused is on.
   */
  public final void saveCredentials()throws IOException,InvalidAlgorithmParameterException,InvalidKeyException,KeyStoreException,NoSuchAlgorithmException,NoSuchProviderException,CertificateException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException,JSONException{if(persistPaused)return;prefs.edit().putString("credentials",crypto.encrypt(new JSONObject().put("username",username).put("password",password).put("m3u",m3uUrl).put("trial_server",trialServer).put("remote_session",remoteSession).put("remote_revision",remoteRevision).toString())).apply();}
  /**
   * Saves the username, server and account summary in plain JSON, which the constructor reads back
   * on the next start.
   */
  public final void saveSupportAccount()throws JSONException{if(persistPaused)return;prefs.edit().putString("support_account",new JSONObject().put("username",username).put("server",server).put("account",account).toString()).apply();}
  /**
   * Starts a fresh search over all offered accesses: forgets earlier attempts and lets the current
   * session be tried first.
   */
  public final synchronized void tryAll(JSONObject root,ProgressListener listener)throws IOException{triedUrls.clear();tryCandidates(root,listener,true);}
  /**
   * Tries each access URL from the activation data until one yields content. With preferCurrent,
   * the URL whose key equals the current session is moved to the front. Keys in triedUrls are
   * skipped. A StateSnapshot taken up front lets each failed attempt, and the final failure,
   * restore the previous session fields.
   */
  @SneakyThrows
  public final void tryCandidates(JSONObject root,ProgressListener listener,boolean preferCurrent)throws IOException{ArrayList<String> candidates=ItemKeys.candidateUrls(root);if(preferCurrent){String current=currentSessionKey();for(int i=0;i<candidates.size();i++)if(current.equals(ItemKeys.keyOf(candidates.get(i)))){candidates.add(0,candidates.remove(i));break;}}StateSnapshot rollback=new StateSnapshot(this);tryingAlternates=true;
    // Each attempt is recorded as tried before it runs, so it is not retried in this or a later
    // call. Persistence is paused until the attempt proves it loaded something.
    try{int attempt=0;for(String candidate:candidates){String key=ItemKeys.keyOf(candidate);if(triedUrls.contains(key))continue;if(Thread.currentThread().isInterrupted())throw new InterruptedException();triedUrls.add(key);persistPaused=true;attempt++;listener.onProgress("Tentando outro acesso liberado ("+attempt+")...");
        // A URL whose path ends in /get.php and carries username and password is treated as a
        // server login followed by a full catalogue load. Anything else is loaded as a playlist.
        // An attempt with zero items in every kind counts as a failure. On success the session is
        // marked remote with the panel's revision, the device is registered unless in M3U mode,
        // and the account, credentials, signature and session key are stored. Auth failures and
        // interrupts end the search, and other errors restore state and move on.
        try{M3uUrl parsed=M3uUrl.parse(candidate);if(parsed.path().endsWith("/get.php")&&parsed.queryParam("username")!=null&&parsed.queryParam("password")!=null){M3uCredentials credentials=M3uCredentials.fromJson(new JSONObject().put("m3u_url",candidate));login((String)credentials.username,(String)credentials.password,listener,(String)credentials.server);loadAll(false,listener);}else loadM3u(candidate,true);int count=0;for(List<StreamItem> list:itemsByKind.values())count+=list.size();if(count==0)throw new IOException("A lista não contém conteúdo disponível.");if(Thread.currentThread().isInterrupted())throw new InterruptedException();remoteSession=true;remoteRevision=root.optInt("revision");if(m3uUrl.isEmpty())registerDevice();persistPaused=false;saveSupportAccount();saveCredentials();prefs.edit().putString("signature",sha256Hex(server+"|"+username+"|"+password)).putString("session_key",sessionKey).apply();persistPaused=false;tryingAlternates=false;return;}catch(AuthException e){throw e;}catch(InterruptedException e){throw e;}catch(Exception ignored){if(Thread.currentThread().isInterrupted())throw new InterruptedException();rollback.restoreState();}}
      // Reached when every candidate was skipped or failed; the message differs when the panel
      // offered none. The outer catch resets both flags and restores state for every exit by
      // exception.
      throw new IOException(candidates.isEmpty()?"Nenhum outro acesso está liberado para este dispositivo.":"Não foi possível conectar aos acessos liberados. Tente novamente ou procure seu revendedor.");}catch(Throwable e){persistPaused=false;tryingAlternates=false;rollback.restoreState();throw e;}}
  /**
   * Identifies the session in the same terms as triedUrls: SHA-256 of "server|username|password"
   * for a login, or the playlist's key in M3U mode. This differs from sessionKey, which omits the
   * password.
   */
  public final String currentSessionKey(){return m3uUrl.isEmpty()?sha256Hex(server+"|"+username+"|"+password):ItemKeys.keyOf(m3uUrl);}
  /**
   * True when the title plus category name is judged adult by TextNormalizer, or when the item's
   * category id is in the "adult_categories" preference set.
   */
  public final boolean isVisible(StreamItem item){return(TextNormalizer.isAdult(item.title+" "+categoryName(item))||prefs.getStringSet("adult_categories",Collections.emptySet()).contains(item.categoryId));}
  /**
   * Builds the player_api.php URL on the current server with the credentials as query parameters.
   * An empty action is left out, giving the plain account check that login uses. At most one extra
   * parameter is added.
   */
  public final String fetchApi(String action,String extraName,String extraValue){M3uUrlBuilder builder=M3uUrl.parse(server+"/player_api.php").newBuilder();builder.addQueryParameter("username",username);builder.addQueryParameter("password",password);if(!action.isEmpty())builder.addQueryParameter("action",action);if(extraName!=null)builder.addQueryParameter(extraName,extraValue);return builder.build().toText();}
  /**
   * Returns a cached answer when one is younger than ttl for this session, unless force is set.
   * Otherwise it fetches, checks and stores the answer. The cache key joins action and parameter,
   * for example action "get_vod_info" with vod_id 42 gives "get_vod_info|vod_id=42".
   */
  public final String cachedApi(String action,String extraName,String extraValue,boolean force,long ttl)throws JSONException{String key=action.concat(extraName==null?"":"|"+extraName+"="+extraValue);String value=force?null:db.getCache(ttl,sessionKey,key);if(value!=null)return value;value=request(fetchApi(action,extraName,extraValue),null);TxFastCache.check(value);db.putCache(sessionKey,key,value);return value;}
  /**
   * start is in epoch seconds and minutes is the length of the recording. The date is formatted in
   * the device's default time zone as year-month-day:hour-minute, and credentials are
   * percent-encoded in the path.
   */
  public final String timeshiftUrl(StreamItem item,long start,int minutes){String d=new SimpleDateFormat("yyyy-MM-dd:HH-mm",Locale.US).format(new Date(start*1000L));return server+"/timeshift/"+encode(username)+"/"+encode(password)+"/"+minutes+"/"+d+"/"+item.id+".ts";}
  /**
   * Looks the item's category up among the categories of its kind, with episodes searching the
   * series categories. Returns "" when the kind is not loaded or no id matches.
   */
  @SuppressWarnings("unchecked")
  public final String categoryName(StreamItem item){String kind=item.type.equals("episode")?"series":item.type;for(Category c:(List<Category>)ConcurrentMap$_EL.getOrDefault(categoriesByKind,kind,Collections.emptyList()))if(c.id.equals(item.categoryId))return c.name;return"";}
  /**
   * In M3U mode the details come from the item's own JSON, because the parser stored episodes
   * there. Otherwise it uses the series or VOD info action, cached for 24 hours (86,400,000 ms).
   */
  public final JSONObject getInfo(StreamItem item)throws JSONException{if(!m3uUrl.isEmpty()){JSONObject data=new JSONObject().put("info",item.json);if(item.type.equals("series"))data.put("episodes",item.json.optJSONObject("episodes"));return data;}return new JSONObject(cachedApi(item.type.equals("series")?"get_series_info":"get_vod_info",item.type.equals("series")?"series_id":"vod_id",item.id,false,86400000L));}
  /**
   * Created once and then reused. TxId's UUID is preferred, and a random UUID is used when that
   * returns null.
   */
  public final String deviceId(){String id=prefs.getString("device_id","");if(id.isEmpty()){id=TxId.deviceUuid();if(id==null)id=UUID.randomUUID().toString();prefs.edit().putString("device_id",id).apply();}return id;}
  /**
   * Matches titles by their normalised form with every character outside a–z and 0–9 removed. For
   * a non-episode item it returns the single loaded item of the same kind with the same key. For
   * an episode it finds the single series named by series_name, then the single episode in that
   * season with the same episode_num, copied with series id, name and season added. Every
   * ambiguous match, empty key or missing piece returns null.
   */
  @SuppressWarnings("unchecked")
  public final StreamItem findEpisode(StreamItem item)throws JSONException{String kind=item.type;JSONObject ep=item.json;if(!kind.equals("episode")){String key=TextNormalizer.normalize(item.title).replaceAll("[^a-z0-9]","");if(key.isEmpty())return null;StreamItem found=null;for(StreamItem candidate:(List<StreamItem>)ConcurrentMap$_EL.getOrDefault(itemsByKind,kind,Collections.emptyList())){if(!candidate.type.equals(kind)||!TextNormalizer.normalize(candidate.title).replaceAll("[^a-z0-9]","").equals(key))continue;if(found!=null)return null;found=candidate;}return found;}String key=TextNormalizer.normalize(ep.optString("series_name")).replaceAll("[^a-z0-9]","");if(key.isEmpty())return null;StreamItem series=null;for(StreamItem candidate:(List<StreamItem>)ConcurrentMap$_EL.getOrDefault(itemsByKind,"series",Collections.emptyList()))if(TextNormalizer.normalize(candidate.title).replaceAll("[^a-z0-9]","").equals(key)){if(series!=null)return null;series=candidate;}if(series==null)return null;String season=ep.optString("season"),number=ep.optString("episode_num");if(season.isEmpty()||number.isEmpty())return null;JSONObject info=getInfo(series).optJSONObject("episodes");if(info==null)return null;JSONArray seasonEpisodes=info.optJSONArray(season);if(seasonEpisodes==null)return null;StreamItem found=null;for(int j=0;j<seasonEpisodes.length();j++){JSONObject value=seasonEpisodes.optJSONObject(j);if(value==null||!value.optString("episode_num").equals(number))continue;if(found!=null)return null;found=new StreamItem("episode",new JSONObject(value.toString()).put("series_id",series.id).put("series_name",series.title).put("season",season));}return found;}
  /**
   * Form encoding turns spaces into '+', which is replaced by %20 so the result is usable inside
   * URL paths such as stream and timeshift URLs.
   */
  public static String encode(String value){try{return URLEncoder.encode(value,"UTF-8").replace("+","%20");}catch(Exception e){throw new IllegalStateException(e);}}
  /**
   * Performs one HTTP exchange and returns the response body as text. A null or non-HTTP(S) URL is
   * logged and returns null instead of throwing. A JSON payload makes it a POST, and no payload
   * makes it a GET.
   */
  @SneakyThrows
  public final String request(String url,JSONObject json){M3uUrl parsed=M3uUrl.parse(url);if(parsed==null||!Arrays.asList("https","http").contains(parsed.scheme)){AppLog.log("Endereço inválido.");return null;}String action=parsed.queryParam("action");if(action!=null&&(action.endsWith("_categories")||action.equals("get_series")||action.endsWith("_streams")))requestCounter.incrementAndGet();
    // Panel-only headers: the connection token always, and the decrypted device token as a Bearer
    // credential once registerDevice has stored one. Other hosts never receive them.
    RequestBuilder builder=new RequestBuilder();builder.url=parsed;((HeadersBuilder)builder.headers).set("User-Agent","StreamPlayPlus/1.0.0");if(connection.isSameServer(parsed)){((HeadersBuilder)builder.headers).set("X-App-Connection",connection.token);String token=prefs.getString("device_token","");if(!token.isEmpty())((HeadersBuilder)builder.headers).set("Authorization","Bearer ".concat(crypto.decrypt(token)));}
    // Serialises the payload as UTF-8 JSON. The charset branch only matters if the declared
    // content type lacked a charset, and the type shown always has one.
    if(json!=null){String text=json.toString();ContentType type=ContentTypes.parse("application/json; charset=utf-8");Charset charset=DefaultCharsets.UTF_8;Charset declared=type.charset(null);if(declared==null){ContentType withCharset=null;try{withCharset=ContentTypes.parse(type+"; charset=utf-8");}catch(IllegalArgumentException ignored){}type=withCharset;}else charset=declared;byte[] bytes=text.getBytes(charset);HttpUtil.checkBounds(bytes.length,0L,bytes.length);builder.method("POST",new BytesBody(type,bytes.length,bytes,6));}
    // For the panel, a separate client is built on each pass with timing events, no automatic
    // connection retry and no redirects. Other hosts use the shared client.
    IOException last=null;int attempt=0;while(true){HttpClient client=http;if(connection.isSameServer(parsed)){HttpClientBuilder panelBuilder=http.newBuilder();panelBuilder.eventListenerFactory=new ListenerFactory(new TimingEventListener(parsed),25);panelBuilder.retryOnConnectionFailure=false;panelBuilder.followRedirects=false;client=new HttpClient(panelBuilder);}HttpCall call=new HttpCall(client,builder.build());
      // A missing body or a non-2xx code becomes an IOException. From the panel, 401 and 403
      // become AuthException. Otherwise a JSON "error" field from the server is preferred as the
      // message. Bodies longer than 60,000,000 characters are rejected after reading.
      try(HttpResponse response=call.execute()){HttpResponseBody body=response.body;if(body==null)throw new IOException(response.isSuccessful()?"Servidor retornou resposta vazia.":"Servidor retornou HTTP "+response.code+".");String data=body.string();if(!response.isSuccessful()){if(connection.isSameServer(parsed)&&(response.code==401||response.code==403))throw new AuthException("Acesso não autorizado.");try{String error=new JSONObject(data).optString("error","");if(!error.isEmpty())throw new IOException(error);}catch(JSONException ignored){}throw new IOException("Servidor retornou HTTP "+response.code+".");}if(data.length()>60000000)throw new IOException("Resposta excedeu o tamanho permitido.");return data;}catch(IOException e){last=e;}
      // AuthException is passed on at once, and interruption or cancellation becomes
      // InterruptedException. Only a GET that failed with a socket, EOF or timeout error is
      // retried, and only once, so there are at most two attempts.
      if(last instanceof AuthException)throw last;if(Thread.currentThread().isInterrupted()||call.canceled)throw new InterruptedException("Operação cancelada");if(attempt!=0||json!=null||!(last instanceof SocketException||last instanceof EOFException||last instanceof SocketTimeoutException))break;attempt++;}
    // The last failure's message, built by Messages, is rethrown with the original cause attached.
    throw new IOException(Messages.message(last),last);}
  /**
   * Keeps a 7-character code of capitals and digits. A stored value that does not match that form
   * is replaced by TxId's code, or else by 7 characters drawn from the 36-symbol alphabet. The
   * write uses commit and throws if it fails, so activation and registration always send the same
   * code.
   */
  public final synchronized String friendlyDeviceId(){String value=prefs.getString("friendly_device_id","");if(!value.matches("[A-Z0-9]{7}")){value=TxId.friendly();if(value==null){String chars="ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";StringBuilder out=new StringBuilder();Random r=new SecureRandom();for(int i=0;i<7;i++)out.append(chars.charAt(r.nextInt(chars.length())));value=out.toString();}if(!prefs.edit().putString("friendly_device_id",value).commit())throw new IllegalStateException("Não foi possível salvar o ID do dispositivo");}return value;}
  /**
   * Episodes share the series hidden-category set, so hiding a series category hides its episodes
   * too.
   */
  public final boolean isHidden(StreamItem item){return prefs.getStringSet("hidden_"+(item.type.equals("episode")?"series":item.type),Collections.emptySet()).contains(item.categoryId);}
  /**
   * Returns a cached snapshot as long as both underlying lists are the same objects. Any reload
   * that puts new lists in the maps makes the next call build a new one. Synchronised so two
   * callers do not build rival snapshots.
   */
  @SuppressWarnings("unchecked")
  public final synchronized CatalogSnapshot snapshot(String kind){List<StreamItem> items=(List<StreamItem>)ConcurrentMap$_EL.getOrDefault(itemsByKind,kind,Collections.emptyList());List<Category> categories=(List<Category>)ConcurrentMap$_EL.getOrDefault(categoriesByKind,kind,Collections.emptyList());CatalogSnapshot snap=snapshots.get(kind);if(snap==null||snap.items!=items||snap.categories!=categories)snapshots.put(kind,snap=new CatalogSnapshot(items,categories));return snap;}
  /**
   * Loads categories first, then streams, each through the cache with the same ttl and refresh
   * flag. Kind "movie" maps to the "vod" actions, and series streams come from get_series. Both
   * lists are published unmodifiable, and the load time is recorded for refreshIfStale. The stream
   * loop checks for interruption on each element.
   */
  public final void loadKind(long ttl,String kind,boolean refresh)throws InterruptedException,JSONException{String api=kind.equals("movie")?"vod":kind;JSONArray categories=new JSONArray(cachedApi("get_"+api+"_categories",null,null,refresh,ttl));ArrayList<Category> loadedCategories=new ArrayList<>();for(int i=0;i<categories.length();i++){JSONObject o=categories.optJSONObject(i);if(o!=null)loadedCategories.add(new Category(o.optString("category_id"),o.optString("category_name")));}categoriesByKind.put(kind,DesugarCollections.unmodifiableList(loadedCategories));JSONArray streams=new JSONArray(cachedApi(kind.equals("series")?"get_series":"get_"+api+"_streams",null,null,refresh,ttl));ArrayList<StreamItem> loadedItems=new ArrayList<>();for(int i=0;i<streams.length();i++){if(Thread.currentThread().isInterrupted())throw new InterruptedException();JSONObject o=streams.optJSONObject(i);if(o!=null)loadedItems.add(new StreamItem(kind,o));}itemsByKind.put(kind,DesugarCollections.unmodifiableList(loadedItems));loadedAt.put(kind,System.currentTimeMillis());Log.i("MaxPlayCatalog","Loaded kind="+kind+" categories="+loadedCategories.size()+" items="+loadedItems.size());}
  /**
   * Switches the session to a playlist, with server set to scheme and host, username "M3U" and
   * sessionKey set to the URL's hash. The playlist text is cached for 12 hours (43,200,000 ms).
   * The #EXTM3U header is checked before caching a fresh download and again for a cached copy.
   */
  @SneakyThrows
  public final void loadM3u(String url,boolean refresh){M3uUrl parsed=M3uUrl.parse(url);if(parsed==null)throw new IOException("URL M3U inválida.");remoteSession=false;trialServer="";sessionKey=sha256Hex(url);m3uUrl=url;server=parsed.scheme+"://"+parsed.host;username="M3U";password="";account=new JSONObject().put("status","M3U");String response=refresh?null:db.getCache(43200000L,sessionKey,"m3u");if(response==null){response=request(url,null);if(!response.trim().startsWith("#EXTM3U"))throw new IOException("O endereço não retornou uma lista M3U válida.");db.putCache(sessionKey,"m3u",response);}if(!response.trim().startsWith("#EXTM3U"))throw new IOException("Lista M3U inválida.");
    // Output is collected by kind in insertion order, so items and categories keep playlist order.
    // The episode pattern accepts "S01E02" or "T1 E2" forms, in any case, after the show name.
    Map<String,List<JSONObject>> itemsByKind=new LinkedHashMap<>();Map<String,LinkedHashMap<String,String>> categoriesByKind=new LinkedHashMap<>();for(String kind:new String[]{"live","movie","series"}){itemsByKind.put(kind,new ArrayList<>());categoriesByKind.put(kind,new LinkedHashMap<>());}Pattern attr=Pattern.compile("([\\w-]+)=\"([^\"]*)\""),episode=Pattern.compile("(?i)^(.*?)\\s*(?:S(\\d+)\\s*E(\\d+)|T(\\d+)\\s*E(\\d+))(.*)$");Map<String,JSONObject> series=new LinkedHashMap<>();String name="",category="Sem categoria",logo="",line;
    // An #EXTINF line sets name, group and logo for the URL lines that follow. Its title starts
    // after the first comma outside quotes, so commas in attribute values are skipped. Non-HTTP(S)
    // or host-less URLs are dropped. A category id is the first 12 hex characters of the group's
    // SHA-256. For example, "Show S01E02" becomes series "Show" in season "1" with episode "02",
    // keyed by group plus show name. Other entries are movies when the URL has /movie/ or a video
    // file extension, or the group mentions filme, movie or vod, and otherwise live.
    for(String raw:response.split("\\r?\\n")){line=raw.trim();if(line.startsWith("#EXTINF:")){int comma=-1;boolean quoted=false;for(int i2=0;i2<line.length();i2++){char c=line.charAt(i2);if(c=='"')quoted=!quoted;if(c==','&&!quoted){comma=i2;break;}}name=comma<0?"Sem título":line.substring(comma+1).trim();if(comma>=0)line=line.substring(0,comma);Matcher match=attr.matcher(line);category="Sem categoria";logo="";while(match.find()){if(match.group(1).equals("group-title"))category=match.group(2);if(match.group(1).equals("tvg-logo"))logo=match.group(2);}}else if(line.isEmpty()||line.startsWith("#"))continue;else{try{URI uri=new URI(line);if(!Arrays.asList("http","https").contains(uri.getScheme())||uri.getHost()==null)continue;}catch(Exception ignored){continue;}String categoryId=sha256Hex(category).substring(0,12),id=sha256Hex(line);Matcher match=episode.matcher(name);if(match.matches()){String seriesName=match.group(1).trim();String seriesId=sha256Hex(category+"|"+seriesName);String season=String.valueOf(Integer.parseInt(match.group(match.group(2)==null?4:2)));String number=match.group(match.group(3)==null?5:3);JSONObject info=series.get(seriesId);if(info==null){info=new JSONObject().put("series_id",seriesId).put("name",seriesName).put("cover",logo).put("category_id",categoryId).put("episodes",new JSONObject());series.put(seriesId,info);itemsByKind.get("series").add(info);}JSONObject episodes=info.getJSONObject("episodes");if(!episodes.has(season))episodes.put(season,new JSONArray());episodes.getJSONArray(season).put(new JSONObject().put("id",id).put("title",name).put("episode_num",number).put("season",season).put("stream_icon",logo).put("category_id",categoryId).put("direct_url",line));categoriesByKind.get("series").put(categoryId,category);}else{String kind=(line.contains("/movie/")||line.matches("(?i).*\\.(mp4|mkv|avi|mov)(\\?.*)?")||TextNormalizer.normalize(category).matches(".*(filme|movie|vod).*"))?"movie":"live";itemsByKind.get(kind).add(new JSONObject().put("stream_id",id).put("name",name).put("stream_icon",logo).put("category_id",categoryId).put("direct_url",line));categoriesByKind.get(kind).put(categoryId,category);}}}
    // Only after the whole playlist parsed do the shared maps get replaced, so a parse failure
    // leaves the previous catalogue in memory. The cached snapshots and load times are cleared
    // with them.
    this.itemsByKind.clear();this.categoriesByKind.clear();snapshots.clear();loadedAt.clear();for(String kind:itemsByKind.keySet()){ArrayList<StreamItem> items=new ArrayList<>();for(JSONObject object:itemsByKind.get(kind))items.add(new StreamItem(kind,object));this.itemsByKind.put(kind,items);ArrayList<Category> loaded=new ArrayList<>();for(Map.Entry<String,String> entry:categoriesByKind.get(kind).entrySet())loaded.add(new Category(entry.getKey(),entry.getValue()));this.categoriesByKind.put(kind,loaded);}}
  /**
   * Needs a configured panel: the config is stored so the constructor can restore it offline, and
   * the server list becomes the login candidates used when no fixed server is given.
   */
  @SneakyThrows
  public final void loadConfig(){config=apiGet("config.php").getJSONObject("data");prefs.edit().putString("support_config",config.toString()).apply();servers=apiGet("servers.php").getJSONArray("data");}
  /**
   * Checks the credentials against either the fixed server or every panel server in order, and
   * stops at the first that accepts them. The account summary is reset when the username changes.
   * M3U mode is left by clearing m3uUrl.
   */
  @SneakyThrows
  public final void login(String newUser,String newPassword,ProgressListener listener,String fixedServer){remoteSession=false;trialServer=fixedServer;JSONArray candidates=fixedServer.isEmpty()?servers:new JSONArray().put(new JSONObject().put("url",fixedServer));if(!username.equals(newUser.trim()))account=new JSONObject();username=newUser.trim();password=newPassword;m3uUrl="";String oldSession=sessionKey,oldStoredSession=prefs.getString("session_key","");String error="Nenhum servidor disponível.";
    // The URL passes through TxSrv.safeUrl before use. Interruption is checked before each server.
    for(int i=0;i<candidates.length();i++){if(Thread.currentThread().isInterrupted())throw new InterruptedException("Operação cancelada");server=TxSrv.safeUrl(candidates.getJSONObject(i).getString("url"));listener.onProgress("Verificando servidor "+(i+1)+" de "+candidates.length()+"...");
      // A non-JSON answer is searched for disabled, banned or blocked wording. A status from
      // accountStatus records the refusal, saving the summary when the message has text, and moves
      // to the next server. On acceptance the session key is derived. A changed key empties the
      // in-memory catalogue, and the old stored session's cache is dropped unless persistence is
      // paused. A changed password signature clears this session's cache. Persistence then
      // registers the device and saves credentials. AuthException aborts, and other errors become
      // the message thrown if no server succeeds.
      try{String response=request(fetchApi("",null,null),null);JSONObject info;try{info=new JSONObject(response).optJSONObject("user_info");}catch(JSONException ignored){String status=TextNormalizer.normalize(response);if(status.contains("disabled"))throw new IOException("Conta desativada pelo servidor.");if(status.contains("banned")||status.contains("blocked"))throw new IOException("Conta bloqueada pelo servidor.");throw new IOException("Resposta de autenticação inválida.");}if(info==null)throw new IOException("Resposta sem informações da conta.");String status=TextNormalizer.accountStatus(info,System.currentTimeMillis()/1000L);if(status!=null){error=status;if(Messages.hasText(error)){account=new JSONObject();for(String key:new String[]{"status","exp_date","active_cons","max_connections"})account.put(key,info.opt(key));saveSupportAccount();}continue;}account=new JSONObject();for(String key:new String[]{"status","exp_date","active_cons","max_connections"})account.put(key,info.opt(key));saveSupportAccount();sessionKey=sha256Hex(server+"|"+username);if(!sessionKey.equals(oldSession)||!sessionKey.equals(oldStoredSession)){itemsByKind.clear();categoriesByKind.clear();snapshots.clear();loadedAt.clear();if(!persistPaused&&(!oldStoredSession.isEmpty()&&!oldStoredSession.equals(sessionKey)))db.clearSession(oldStoredSession);}String signature=sha256Hex(server+"|"+username+"|"+password);if(!signature.equals(prefs.getString("signature","")))db.clearSession(sessionKey);if(!persistPaused){prefs.edit().putString("signature",signature).putString("session_key",sessionKey).apply();registerDevice();saveCredentials();}return;}catch(AuthException e){throw e;}catch(IOException e){error=e.getMessage();}catch(JSONException e){error="Resposta de autenticação inválida.";}}
    // After every server fails, sessionKey is always cleared, but server is reset only when the
    // error text is empty; the error is thrown.
    if(!Messages.hasText(error))server="";sessionKey="";throw new IOException(error);}
  /**
   * Forgets the login and catalogue but keeps the device, device token and activation token, so
   * the device stays registered with the panel.
   */
  public final void logout(){prefs.edit().remove("credentials").remove("signature").remove("support_account").apply();account=new JSONObject();server=username=password=sessionKey=m3uUrl=trialServer="";remoteSession=false;remoteRevision=0;itemsByKind.clear();categoriesByKind.clear();snapshots.clear();loadedAt.clear();}
  /**
   * Calls the panel's /api/ path and parses the JSON answer. With no panel URL configured, it logs
   * a setup hint and returns null.
   */
  public final JSONObject apiGet(String path)throws JSONException{if(connection.serverUrl.isEmpty()){AppLog.log("Configure assets/connection.json com o token gerado em Conexão no painel.");return null;}return new JSONObject(request(apiBase+"/api/"+path,null));}
  /**
   * Playlist items play their stored URL as is. Otherwise the URL is
   * server/kind/user/password/id.ext, with episodes under "series". The live extension comes from
   * the "live_format" preference (default "ts"), and characters other than letters and digits are
   * stripped, so ".mkv" gives "mkv".
   */
  public final String streamUrl(StreamItem item){if(item.json.has("direct_url"))return item.json.optString("direct_url");String kind=item.type.equals("episode")?"series":item.type;String ext=item.type.equals("live")?prefs.getString("live_format","ts"):item.extension;return server+"/"+kind+"/"+encode(username)+"/"+encode(password)+"/"+encode(item.id)+"."+ext.replaceAll("[^A-Za-z0-9]","");}
  /**
   * Never refreshes in M3U mode or with auto-refresh off. The TTL is refresh_hours from config, at
   * least 1, in milliseconds: 12 gives 43,200,000, and 0 or a negative value gives 3,600,000. A
   * kind never loaded, or loaded at least that long ago, is reloaded through the cache and the
   * call returns true.
   */
  public final boolean refreshIfStale(String kind)throws InterruptedException,JSONException{if(!m3uUrl.isEmpty()||!prefs.getBoolean("auto_refresh",true))return false;long ttl=Math.max(1L,config.optLong("refresh_hours",12L))*3600000L;if(!itemsByKind.containsKey(kind)||System.currentTimeMillis()-(Long)ConcurrentMap$_EL.getOrDefault(loadedAt,kind,0L)>=ttl){loadKind(ttl,kind,false);return true;}return false;}
  /**
   * Reports this device and its account to the panel. On success it stores the device token
   * (encrypted) that later panel requests send as Bearer, and any PIN hash. The friendly id is
   * marked registered only when the panel echoes it back. A refusal is only logged.
   */
  public final void registerDevice()throws IOException,InvalidAlgorithmParameterException,InvalidKeyException,KeyStoreException,NoSuchAlgorithmException,NoSuchProviderException,CertificateException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException,JSONException{JSONObject payload=new JSONObject().put("device_id",deviceId()).put("friendly_device_id",friendlyDeviceId()).put("username",username).put("server",server).put("model",Build.MANUFACTURER+" "+Build.MODEL).put("app_version","1.0.0").put("status",account.optString("status")).put("expiration",account.optString("exp_date"));JSONObject root=new JSONObject(request(apiBase+"/api/device.php",payload));if(root.optBoolean("success")){JSONObject data=root.getJSONObject("data");if(friendlyDeviceId().equals(data.optString("friendly_device_id")))prefs.edit().putString("friendly_device_registered",friendlyDeviceId()).apply();String token=data.optString("token"),pin=data.optString("pin_hash");if(!token.isEmpty())prefs.edit().putString("device_token",crypto.encrypt(token)).apply();if(!pin.isEmpty())prefs.edit().putString("pin_hash",pin).apply();}else AppLog.log(root.optString("error","Registro não aceito"));}
  /**
   * Delegates the full catalogue load to TxFastCache, which receives this client to fill its maps.
   */
  @SneakyThrows
  public final void loadAll(boolean refresh,ProgressListener listener){TxFastCache.loadAll(this,refresh,listener);}

  /**
   * Used when the current access stops working. The current session is marked as tried so it is
   * skipped, fresh candidates come from activation, and every other failure except AuthException
   * is reported with one generic message.
   */
  @SneakyThrows
  public final synchronized void reconnect(ProgressListener listener){triedUrls.add(currentSessionKey());JSONObject root=activate();try{tryCandidates(root,listener,false);}catch(IOException e){if(e instanceof AuthException)throw e;throw new IOException("Este conteúdo não está disponível no servidor agora. Tente novamente mais tarde ou escolha outro título.");}}

  /**
   * Converts a guide timestamp to epoch seconds, using 0 for null, unknown formats or trailing
   * text. Accepted forms are 14 digits with or without a space and a "+hhmm" or "-hhmm" offset,
   * and ISO date-times. ISO "Z" is rewritten as "+0000" and "+03:00" as "+0300". Parsing is
   * strict, stamps without an offset are taken as UTC, and results before the epoch become 0.
   */
  public static long parseDate(String value){if(value==null)return 0;String text=value.trim();SimpleDateFormat format;if(text.matches("[0-9]{14} [+-][0-9]{4}"))format=new SimpleDateFormat("yyyyMMddHHmmss Z",Locale.US);else if(text.matches("[0-9]{14}"))format=new SimpleDateFormat("yyyyMMddHHmmss",Locale.US);else if(text.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}(Z|[+-][0-9]{2}:?[0-9]{2})")){if(text.endsWith("Z"))text=text.substring(0,text.length()-1)+"+0000";else text=text.replaceAll("([+-][0-9]{2}):([0-9]{2})$","$1$2");format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.US);}else return 0;format.setLenient(false);format.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));ParsePosition position=new ParsePosition(0);Date date=format.parse(text,position);return date==null||position.getIndex()!=text.length()?0:Math.max(0,date.getTime()/1000);}
  /**
   * Returns decoded text only when the input, without whitespace, is exact Base64. That means
   * re-encoding the bytes without padding must give back the input without trailing '=', the bytes
   * must be valid UTF-8, and the result may contain no control characters other than newline,
   * carriage return and tab. Anything else, including null or empty input, is returned unchanged.
   */
  public static String decodeIfBase64(String value){if(value==null||value.isEmpty())return value;try{String cleaned=value.replaceAll("[\\r\\n\\t ]","");byte[] raw=Base64.getDecoder().decode(cleaned);if(!Base64.getEncoder().withoutPadding().encodeToString(raw).equals(cleaned.replaceAll("=+$","")))return value;String text=StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(raw)).toString();for(int i=0;i<text.length();i++)if(Character.isISOControl(text.charAt(i))&&"\n\r\t".indexOf(text.charAt(i))<0)return value;return text;}catch(Exception ignored){return value;}}
  /**
   * 64 lowercase hex characters; used for session keys, signatures, playlist ids and category ids.
   */
  public static String sha256Hex(String value){try{byte[] source=MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));StringBuilder out=new StringBuilder();for(byte item:source)out.append(String.format("%02x",item));return out.toString();}catch(Exception e){throw new IllegalStateException(e);}}
  /**
   * Empty input or an empty channel id gives an empty array, and text over 30,000,000 characters
   * gives null. The SAX reader has external entities, external DTD loading and entity resolution
   * turned off before EpgXmlHandler collects the channel's programmes into the array.
   */
  public static JSONArray parseEpg(String response,String fallbackId)throws IOException,ParserConfigurationException,SAXException{JSONArray programs=new JSONArray();if(response==null||response.isEmpty()||fallbackId.isEmpty())return programs;if(response.length()>30000000){AppLog.log("EPG excedeu o tamanho permitido.");return null;}SAXParserFactory factory=SAXParserFactory.newInstance();factory.setValidating(false);try{factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing",true);}catch(ParserConfigurationException|SAXException ignored){}XMLReader reader=factory.newSAXParser().getXMLReader();reader.setFeature("http://xml.org/sax/features/external-general-entities",false);reader.setFeature("http://xml.org/sax/features/external-parameter-entities",false);try{reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);}catch(SAXNotRecognizedException|SAXNotSupportedException ignored){}reader.setEntityResolver(new SilentEntityResolver());reader.setContentHandler(new EpgXmlHandler(fallbackId,programs));reader.parse(new InputSource(new StringReader(response)));return programs;}

  /** The guide of a live channel: its programmes in the server's XMLTV guide; none for a channel without a guide id. */
  public final JSONArray fetchEpg(StreamItem item)throws IOException,ParserConfigurationException,SAXException{String channel=item.json.optString("epg_channel_id");if(channel.isEmpty())return new JSONArray();return parseEpg(request(server+"/xmltv.php?username="+encode(username)+"&password="+encode(password),null),channel);}
}

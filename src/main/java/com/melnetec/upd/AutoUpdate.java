/*
 * Checks a remote panel for a newer app version and, when there is one, shows a dialog that
 * downloads the APK with progress, checks the file, and passes it to the Android package
 * installer. onStart is the entry point. It either resumes a deferred install or starts a worker
 * thread running checkBg, which reads the panel base URL from a bundled asset, fetches
 * /api/config.php and posts the dialog to the main thread. The dialog's primary button starts a
 * second worker, doDownload, which posts progress, finished or failed runnables back through
 * mainHandler. The static fields asked, busy and pending carry state between onStart calls; each
 * HTTP request goes through open, which follows redirects itself and uses a trust manager that
 * asks the system store first and then two bundled roots.
 */
package com.melnetec.upd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

/**
 * Atualizador automático. /api/config.php devolve update_version/update_url/update_notes/
 * update_force; se a versão do painel for maior, um diálogo oferece
 * instalar — baixa o APK com progresso e abre o instalador do Android.
 */
public final class AutoUpdate {

  /**
   * Only static members are used, so instances are never created.
   */
  private AutoUpdate() {}

  /**
   * Cached socket factory, built lazily by sslFactory and then reused for every https connection
   * that open creates.
   */
  private static javax.net.ssl.SSLSocketFactory ssl;

  // Certificados raiz extras (PEM), usados só quando o sistema rejeita a cadeia.
  private static final String X1 =
      "-----BEGIN CERTIFICATE-----\n"
          + "MIIFazCCA1OgAwIBAgIRAIIQz7DSQONZRGPgu2OCiwAwDQYJKoZIhvcNAQELBQAw\n"
          + "TzELMAkGA1UEBhMCVVMxKTAnBgNVBAoTIEludGVybmV0IFNlY3VyaXR5IFJlc2Vh\n"
          + "cmNoIEdyb3VwMRUwEwYDVQQDEwxJU1JHIFJvb3QgWDEwHhcNMTUwNjA0MTEwNDM4\n"
          + "WhcNMzUwNjA0MTEwNDM4WjBPMQswCQYDVQQGEwJVUzEpMCcGA1UEChMgSW50ZXJu\n"
          + "ZXQgU2VjdXJpdHkgUmVzZWFyY2ggR3JvdXAxFTATBgNVBAMTDElTUkcgUm9vdCBY\n"
          + "MTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAK3oJHP0FDfzm54rVygc\n"
          + "h77ct984kIxuPOZXoHj3dcKi/vVqbvYATyjb3miGbESTtrFj/RQSa78f0uoxmyF+\n"
          + "0TM8ukj13Xnfs7j/EvEhmkvBioZxaUpmZmyPfjxwv60pIgbz5MDmgK7iS4+3mX6U\n"
          + "A5/TR5d8mUgjU+g4rk8Kb4Mu0UlXjIB0ttov0DiNewNwIRt18jA8+o+u3dpjq+sW\n"
          + "T8KOEUt+zwvo/7V3LvSye0rgTBIlDHCNAymg4VMk7BPZ7hm/ELNKjD+Jo2FR3qyH\n"
          + "B5T0Y3HsLuJvW5iB4YlcNHlsdu87kGJ55tukmi8mxdAQ4Q7e2RCOFvu396j3x+UC\n"
          + "B5iPNgiV5+I3lg02dZ77DnKxHZu8A/lJBdiB3QW0KtZB6awBdpUKD9jf1b0SHzUv\n"
          + "KBds0pjBqAlkd25HN7rOrFleaJ1/ctaJxQZBKT5ZPt0m9STJEadao0xAH0ahmbWn\n"
          + "OlFuhjuefXKnEgV4We0+UXgVCwOPjdAvBbI+e0ocS3MFEvzG6uBQE3xDk3SzynTn\n"
          + "jh8BCNAw1FtxNrQHusEwMFxIt4I7mKZ9YIqioymCzLq9gwQbooMDQaHWBfEbwrbw\n"
          + "qHyGO0aoSCqI3Haadr8faqU9GY/rOPNk3sgrDQoo//fb4hVC1CLQJ13hef4Y53CI\n"
          + "rU7m2Ys6xt0nUW7/vGT1M0NPAgMBAAGjQjBAMA4GA1UdDwEB/wQEAwIBBjAPBgNV\n"
          + "HRMBAf8EBTADAQH/MB0GA1UdDgQWBBR5tFnme7bl5AFzgAiIyBpY9umbbjANBgkq\n"
          + "hkiG9w0BAQsFAAOCAgEAVR9YqbyyqFDQDLHYGmkgJykIrGF1XIpu+ILlaS/V9lZL\n"
          + "ubhzEFnTIZd+50xx+7LSYK05qAvqFyFWhfFQDlnrzuBZ6brJFe+GnY+EgPbk6ZGQ\n"
          + "3BebYhtF8GaV0nxvwuo77x/Py9auJ/GpsMiu/X1+mvoiBOv/2X/qkSsisRcOj/KK\n"
          + "NFtY2PwByVS5uCbMiogziUwthDyC3+6WVwW6LLv3xLfHTjuCvjHIInNzktHCgKQ5\n"
          + "ORAzI4JMPJ+GslWYHb4phowim57iaztXOoJwTdwJx4nLCgdNbOhdjsnvzqvHu7Ur\n"
          + "TkXWStAmzOVyyghqpZXjFaH3pO3JLF+l+/+sKAIuvtd7u+Nxe5AW0wdeRlN8NwdC\n"
          + "jNPElpzVmbUq4JUagEiuTDkHzsxHpFKVK7q4+63SM1N95R1NbdWhscdCb+ZAJzVc\n"
          + "oyi3B43njTOQ5yOf+1CceWxG1bQVs5ZufpsMljq4Ui0/1lvh+wjChP4kqKOJ2qxq\n"
          + "4RgqsahDYVvTH9w7jXbyLeiNdd8XM2w9U/t7y0Ff/9yi0GE44Za4rF2LN9d11TPA\n"
          + "mRGunUHBcnWEvgJBQl9nJEiU0Zsnvgc/ubhPgXRR4Xq37Z0j4r7g1SgEEzwxA57d\n"
          + "emyPxgcYxn/eR44/KJ4EBs+lVDR3veyJm+kXQ99b21/+jh5Xos1AnX5iItreGCc=\n"
          + "-----END CERTIFICATE-----";
  /**
   * Second bundled PEM root; sslFactory loads it into the same keystore as X1 under its own alias.
   */
  private static final String X2 =
      "-----BEGIN CERTIFICATE-----\n"
          + "MIICGzCCAaGgAwIBAgIQQdKd0XLq7qeAwSxs6S+HUjAKBggqhkjOPQQDAzBPMQsw\n"
          + "CQYDVQQGEwJVUzEpMCcGA1UEChMgSW50ZXJuZXQgU2VjdXJpdHkgUmVzZWFyY2gg\n"
          + "R3JvdXAxFTATBgNVBAMTDElTUkcgUm9vdCBYMjAeFw0yMDA5MDQwMDAwMDBaFw00\n"
          + "MDA5MTcxNjAwMDBaME8xCzAJBgNVBAYTAlVTMSkwJwYDVQQKEyBJbnRlcm5ldCBT\n"
          + "ZWN1cml0eSBSZXNlYXJjaCBHcm91cDEVMBMGA1UEAxMMSVNSRyBSb290IFgyMHYw\n"
          + "EAYHKoZIzj0CAQYFK4EEACIDYgAEzZvVn4CDCuwJSvMWSj5cz3es3mcFDR0HttwW\n"
          + "+1qLFNvicWDEukWVEYmO6gbf9yoWHKS5xcUy4APgHoIYOIvXRdgKam7mAHf7AlF9\n"
          + "ItgKbppbd9/w+kHsOdx1ymgHDB/qo0IwQDAOBgNVHQ8BAf8EBAMCAQYwDwYDVR0T\n"
          + "AQH/BAUwAwEB/zAdBgNVHQ4EFgQUfEKWrt5LSDv6kviejM9ti6lyN5UwCgYIKoZI\n"
          + "zj0EAwMDaAAwZQIwe3lORlCEwkSHRhtFcP9Ymd70/aTSVaYgLXTWNLxBo1BfASdW\n"
          + "tL4ndQavEi51mI38AjEAi/V3bNTIZargCyzuFJ0nN6T5U6VR5CmD1/iQMVtCnwr1\n"
          + "/q4AaOeMSQ+2b1tbFfLn\n"
          + "-----END CERTIFICATE-----";

  /** Factory https com as raízes extras X1/X2 + trust dual (sistema primeiro). */
  private static synchronized javax.net.ssl.SSLSocketFactory sslFactory() {
    // The method is synchronized, so the factory is built at most once; a failed build caches the
    // platform default too, so later calls do not retry.
    javax.net.ssl.SSLSocketFactory s = ssl;
    if (s != null) return s;
    try {
      java.security.cert.CertificateFactory cf =
          java.security.cert.CertificateFactory.getInstance("X.509");
      java.security.KeyStore ks =
          java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
      // load(null, null) initializes an empty keystore; certificate entries cannot be added until
      // it has been loaded.
      ks.load(null, null);
      // Each PEM string is parsed as X.509 from its ASCII bytes and stored under a fixed alias, x1
      // or x2.
      ks.setCertificateEntry(
          "x1",
          cf.generateCertificate(new java.io.ByteArrayInputStream(X1.getBytes("US-ASCII"))));
      ks.setCertificateEntry(
          "x2",
          cf.generateCertificate(new java.io.ByteArrayInputStream(X2.getBytes("US-ASCII"))));
      // Trust dual: system PRIMEIRO, injected (X1/X2) FALLBACK.
      final javax.net.ssl.X509TrustManager system =
          trustManagerOf(null);
      // The injected manager trusts only the two keystore entries, while the system manager, built
      // from a null keystore, uses the platform's default store.
      final javax.net.ssl.X509TrustManager injected = trustManagerOf(ks);
      javax.net.ssl.X509TrustManager tm =
          new javax.net.ssl.X509TrustManager() {
            // Client chains are checked by the system manager alone; the bundled roots apply only
            // to server chains.
            public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a)
                throws java.security.cert.CertificateException {
              system.checkClientTrusted(c, a);
            }
            public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a)
                throws java.security.cert.CertificateException {
              // The injected manager runs only when the system manager throws; if it also rejects
              // the chain, its exception ends the handshake.
              try {
                system.checkServerTrusted(c, a);
              } catch (java.security.cert.CertificateException sys) {
                injected.checkServerTrusted(c, a);
              }
            }
            // Only the system issuers are reported, so the bundled roots are not advertised as
            // accepted issuers.
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
              return system.getAcceptedIssuers();
            }
          };
      javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
      // Null key managers mean no client certificate is offered; a null SecureRandom selects the
      // default source.
      ctx.init(null, new javax.net.ssl.TrustManager[] {tm}, null);
      s = ctx.getSocketFactory();
    } catch (Exception e) {
      // Any failure while parsing, building the keystore or getting the algorithms leaves
      // connections on system trust only, not unusable.
      s = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
    }
    ssl = s;
    return s;
  }

  /**
   * TrustManagerFactory.init(null) selects the platform default store; a given keystore makes its
   * entries the only anchors. The first X509TrustManager is returned, and the exception thrown
   * when there is none is absorbed by the catch in sslFactory.
   */
  private static javax.net.ssl.X509TrustManager trustManagerOf(java.security.KeyStore ks)
      throws Exception {
    javax.net.ssl.TrustManagerFactory f =
        javax.net.ssl.TrustManagerFactory.getInstance(
            javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
    f.init(ks);
    for (javax.net.ssl.TrustManager tm : f.getTrustManagers()) {
      if (tm instanceof javax.net.ssl.X509TrustManager) return (javax.net.ssl.X509TrustManager) tm;
    }
    throw new IllegalStateException();
  }

  /**
   * Abre conexão HTTP(s) seguindo redirects MANUALMENTE (HTTP+HTTPS, até 6 saltos).
   * HttpsURLConnection nativo NÃO segue redirect cross-protocol; aplica nossa SSL
   * factory (CA injetada) em conexões https.
   */
  private static java.net.HttpURLConnection open(String url, String method, int timeoutMs)
      throws Exception {
    // Each pass makes one request; a 3xx carrying Location replaces url and loops. Example: A
    // redirects to B, B to C, and C answers 200, so the third connection is returned. After six
    // redirecting responses the method throws.
    for (int i = 0; i < 6; i++) {
      java.net.HttpURLConnection c =
          (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
      // The factory is set on this connection only, so other HttpsURLConnection users in the
      // process keep their own setting.
      if (c instanceof javax.net.ssl.HttpsURLConnection) {
        ((javax.net.ssl.HttpsURLConnection) c).setSSLSocketFactory(sslFactory());
      }
      c.setRequestMethod(method);
      c.setConnectTimeout(timeoutMs);
      // Reads may take three times the connect timeout: 15000 ms gives 45000 ms for the config
      // call, and 20000 ms gives 60000 ms per read during the download.
      c.setReadTimeout(timeoutMs * 3);
      // Automatic redirects are disabled so that every 3xx response reaches the check below
      // instead of being handled by the platform.
      c.setInstanceFollowRedirects(false);
      c.setRequestProperty("User-Agent", "StreamPlayTX-Update/1.0");
      // getResponseCode sends the request here; callers that call it again receive the same stored
      // code.
      int code = c.getResponseCode();
      // A 3xx without a Location header is returned unchanged, and each caller then judges the
      // code by its own rule.
      if (code >= 300 && code < 400 && c.getHeaderField("Location") != null) {
        java.net.URL base = new java.net.URL(url);
        // Location is resolved against the current URL, so a relative value such as /files/app.apk
        // stays on the same host and scheme, while an absolute one replaces both.
        url = new java.net.URL(base, c.getHeaderField("Location")).toString();
        // The redirect response is released before the next hop opens a new connection.
        c.disconnect();
        continue;
      }
      return c;
    }
    throw new Exception("Muitos redirecionamentos.");
  }

  /**
   * Buffers the whole stream in memory, stops when read returns 0 or -1, closes the input and
   * decodes the bytes as UTF-8; it is used for the small asset and the config JSON.
   */
  private static String read(InputStream in) throws Exception {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] b = new byte[8192];
    int n;
    while ((n = in.read(b)) > 0) out.write(b, 0, n);
    in.close();
    return out.toString("UTF-8");
  }

  /**
   * Bound to the main looper, so runnables posted from worker threads touch views on the UI thread
   * in the order they were posted.
   */
  private static final android.os.Handler mainHandler =
      new android.os.Handler(android.os.Looper.getMainLooper());
  /**
   * Set when a check starts; cleared on network or parse failures and when the activity is
   * finishing. It stays true after a check that finds no update or shows the dialog, so later
   * onStart calls in the same process do not check again.
   */
  private static boolean asked = false;
  /**
   * True from download start until finished or failed runs on the main thread; while it is set,
   * onStart starts no check and startDownload ignores clicks.
   */
  private static volatile boolean busy = false;
  /**
   * A checked APK that is waiting for the unknown-sources permission; install sets it and
   * resumeInstall consumes it.
   */
  private static File pending = null;

  /** Resets per-process gates (for tests). */
  static void resetForTest() {
    asked = false;
    busy = false;
    pending = null;
  }

  /** Test seam: exact preformatted panel URL (for example http://127.0.0.1:port). */
  static String panelOverride = null;

  /**
   * Converts dp to pixels, rounding half up: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
   */
  private static int dp(Activity a, float v) {
    return (int) (v * a.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Falls back to "0" when versionName is null or the lookup fails, so any remote version with a
   * positive part counts as newer.
   */
  private static String current(Activity a) {
    try {
      PackageInfo p = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
      return p.versionName != null ? p.versionName : "0";
    } catch (Exception e) {
      return "0";
    }
  }

  /** "1.2.3" vs "1.2.2" → true = a primeira versão é maior que a segunda. */
  static boolean newer(String nova, String atual) {
    // Splits on dots and compares the parts as integers, treating missing parts as 0. "1.10" vs
    // "1.9" returns true because 10 > 9, and "1.2" vs "1.2.0" returns false because every part is
    // equal.
    String[] a = nova.trim().split("\\.");
    String[] b = atual.trim().split("\\.");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      int x = i < a.length ? num(a[i]) : 0;
      int y = i < b.length ? num(b[i]) : 0;
      if (x != y) return x > y;
    }
    // Equal versions are not newer, so the installed version never triggers an update of itself.
    return false;
  }

  /**
   * Blank, non-numeric or overflowing parts count as 0; for example, "2-beta" compares as 0.
   */
  private static int num(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Chamado na Activity principal em onStart. (1) Instalo APK pendente apos o usuario
   * conceder "instalar apps desconhecidos"; (2) consulta o painel e, se houver versao
   * maior, mostra dialogo. Auto-contido.
   */
  public static void onStart(final Activity a) {
    // Everything is wrapped in a Throwable catch, so no updater failure can escape into the
    // activity's onStart.
    try {
      // A pending install takes priority. This path returns even when permission is still missing,
      // so pending remains set and no new check runs until the install goes through or the file is
      // gone.
      if (pending != null) {
        resumeInstall(a);
        return;
      }
      // asked is set before the thread starts, so repeated onStart calls during a running check do
      // not start a second one.
      if (asked || busy) return;
      asked = true;
      // Network access runs off the main thread; checkBg sends any UI work back through
      // mainHandler.
      new Thread(new Runnable() {
            public void run() {
              checkBg(a);
            }
          })
          .start();
    } catch (Throwable t) {
      /* updater opcional */
    }
  }

  // ── checagem /api/config.php ──
  /** URL-base do painel sem barra final; panelOverride tem precedência. */
  private static String panelUrl(Activity a) throws Exception {
    // The override is returned exactly as given, without the trailing-slash trimming below.
    if (panelOverride != null) return panelOverride;
    // connection.json must hold a "token" string. Its first four characters are dropped, the rest
    // is decoded as unpadded URL-safe base64, and the result is parsed as JSON with a "url" field.
    // Any missing field or bad encoding throws into checkBg's catch.
    String raw = read(a.getAssets().open("connection.json"));
    String tok =
        new org.json.JSONObject(raw)
            .getString("token"); // prefixo de 4 caracteres + base64url(json)
    byte[] data = android.util.Base64.decode(
        tok.substring(4),
        android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    String json = new String(data, "UTF-8"); // JSON com "url"
    String url = new org.json.JSONObject(json).getString("url");
    while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
    return url;
  }

  private static void checkBg(final Activity a) {
    try {
      java.net.HttpURLConnection c = open(panelUrl(a) + "/api/config.php", "GET", 15000);
      // Any code other than 200 clears asked, so the next onStart tries again.
      if (c.getResponseCode() != 200) {
        asked = false;
        c.disconnect();
        return;
      } // sem rede/painel off: tenta no proximo open
      String body = read(c.getInputStream());
      // Expects a top-level object with a "data" object; without one the method returns and leaves
      // asked set.
      org.json.JSONObject data = new org.json.JSONObject(body).optJSONObject("data");
      if (data == null) return;
      String ver = data.optString("update_version", "").trim();
      String aurl = data.optString("update_url", "").trim();
      // An update is offered only when the version is non-empty, the URL begins with "http" (this
      // also covers https) and the version is newer than the installed one.
      if (ver.isEmpty() || !aurl.startsWith("http") || !newer(ver, current(a))) return;
      long size = -1;
      try { // tamanho pra mostrar "N MB" — falha no HEAD não bloqueia o aviso
        java.net.HttpURLConnection h = open(aurl, "HEAD", 8000);
        // Only a 2xx HEAD response supplies a size; a missing or non-numeric Content-Length gives
        // -1, and the subtitle then leaves the size out.
        if (h.getResponseCode() / 100 == 2) size = parseLong(h.getHeaderField("Content-Length"));
        h.disconnect();
      } catch (Exception ignored) {}
      String notas = data.optString("update_notes", "").trim();
      // The update is forced only when the field reads exactly "1"; optString turns a numeric 1
      // into "1", but "true" does not match.
      boolean forcada = "1".equals(data.optString("update_force"));
      // show builds views, so it runs through the main handler rather than on this worker.
      postToMain(showLater(a, ver, aurl, notas, forcada, size));
    } catch (Throwable t) {
      // Also catches Errors, so the worker thread never dies with an uncaught throwable, and
      // clears asked so the check can run again.
      asked = false; /* erro: nao trava o app; libera nova checagem */
    }
  }

  private static Runnable showLater(
      final Activity a,
      final String versao,
      final String url,
      final String notas,
      final boolean forcada,
      final long tam) {
    return new Runnable() {
      public void run() {
        // The activity may have closed while the check ran; asked is cleared so the next live
        // activity's onStart checks again instead of losing the update.
        if (a.isFinishing() || a.isDestroyed()) {
          asked = false;
          return;
        }
        try {
          show(a, versao, url, notas, forcada, tam);
        } catch (Throwable t) {
          /* */
        }
      }
    };
  }

  /**
   * A null header throws inside the try, so it also yields -1.
   */
  private static long parseLong(String s) {
    try {
      return Long.parseLong(s.trim());
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * From 10 MiB up the size is a truncated whole number: 12,000,000 bytes gives "11 MB". Below
   * that, one decimal is shown with a comma: 5,242,880 gives "5,0 MB". Locale.US guarantees the
   * dot that replace swaps.
   */
  private static String mb(long bytes) {
    if (bytes >= 10L * 1024 * 1024) return (bytes / (1024 * 1024)) + " MB";
    return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0)).replace('.', ',');
  }

  /**
   * The stroke is applied only when strokeW > 0, so a zero width gives a plain filled rounded box.
   */
  private static GradientDrawable box(int cor, float raio, int stroke, int strokeW) {
    GradientDrawable g = new GradientDrawable();
    g.setColor(cor);
    g.setCornerRadius(raio);
    if (strokeW > 0) g.setStroke(strokeW, stroke);
    return g;
  }

  private static TextView text(Activity a, String s, float sp, int cor, boolean bold) {
    TextView t = new TextView(a);
    t.setText(s);
    // The size is in DIP, so text does not follow the user's font-scale setting the way SP units
    // would.
    t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    t.setTextColor(cor);
    if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
    return t;
  }

  /** Botao focavel com estado (destacado quando focado/pressionado). */
  private static TextView button(Activity a, String s, boolean primario) {
    TextView t = text(a, s, 15, 0xFFFFFFFF, true);
    t.setGravity(Gravity.CENTER);
    t.setPadding(dp(a, 24), dp(a, 12), dp(a, 24), dp(a, 12));
    // Focusable so D-pad and remote keys can move between the two buttons.
    t.setFocusable(true);
    t.setClickable(true);
    // A StateListDrawable uses the first state that matches, in the order added, so the empty
    // default state must come last or it would hide the focused and pressed looks.
    StateListDrawable sld = new StateListDrawable();
    int rad = dp(a, 8);
    if (primario) {
      sld.addState(
          new int[] {android.R.attr.state_focused},
          box(0xFFFF2A35, rad, 0xFFFFFFFF, dp(a, 2)));
      sld.addState(
          new int[] {android.R.attr.state_pressed},
          box(0xFFFF2A35, rad, 0xFFFFFFFF, dp(a, 2)));
      sld.addState(new int[] {}, box(0xFFC30812, rad, 0xFFE50914, dp(a, 1)));
    } else {
      sld.addState(
          new int[] {android.R.attr.state_focused},
          box(0xFF4A4A4A, rad, 0xFFFFFFFF, dp(a, 2)));
      sld.addState(
          new int[] {android.R.attr.state_pressed},
          box(0xFF4A4A4A, rad, 0xFFFFFFFF, dp(a, 2)));
      sld.addState(new int[] {}, box(0xFF2E2E2E, rad, 0x40FFFFFF, dp(a, 1)));
    }
    t.setBackground(sld);
    return t;
  }

  /**
   * The whole view tree is built in code. A forced update makes the dialog non-cancelable and
   * turns the secondary button into an exit.
   */
  private static void show(
      final Activity a,
      final String versao,
      final String url,
      final String notas,
      final boolean forcada,
      final long tam) {
    final Dialog d = new Dialog(a);
    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // When the update is forced, the back key and outside taps cannot dismiss the dialog.
    d.setCancelable(!forcada);

    LinearLayout card = new LinearLayout(a);
    card.setOrientation(LinearLayout.VERTICAL);
    card.setPadding(dp(a, 30), dp(a, 26), dp(a, 30), dp(a, 24));
    card.setBackground(box(0xF2140C0C, dp(a, 16), 0xFFE50914, dp(a, 2)));

    // ── cabeçalho: ícone do app + título + versões ──
    LinearLayout head = new LinearLayout(a);
    head.setGravity(Gravity.CENTER_VERTICAL);
    ImageView ic = new ImageView(a);
    try {
      // If the icon lookup fails, the ImageView stays empty but keeps its 64 dp slot.
      ic.setImageDrawable(a.getPackageManager().getApplicationIcon(a.getPackageName()));
    } catch (Exception ignored) {
    }
    head.addView(ic, new LinearLayout.LayoutParams(dp(a, 64), dp(a, 64)));
    LinearLayout hcol = new LinearLayout(a);
    hcol.setOrientation(LinearLayout.VERTICAL);
    hcol.setPadding(dp(a, 18), 0, 0, 0);
    hcol.addView(text(a, "Nova atualização disponível", 22, 0xFFFFFFFF, true));
    TextView sub =
        text(
            a,
            "Versão " + current(a) + "  →  " + versao + (tam > 0 ? "  ·  " + mb(tam) : ""),
            13,
            0xFFBDBDBD,
            false);
    sub.setPadding(0, dp(a, 6), 0, 0);
    hcol.addView(sub);
    head.addView(hcol, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    card.addView(head);

    if (!notas.isEmpty()) {
      TextView n = text(a, notas, 12, 0xFFE0E0E0, false);
      n.setMaxLines(4);
      // An indent of 82 dp equals the 64 dp icon plus the 18 dp column padding, so the notes line
      // up under the title.
      n.setPadding(dp(a, 82), dp(a, 10), 0, 0);
      card.addView(n);
    }

    // ── linha de botões ──
    final LinearLayout actions = new LinearLayout(a);
    actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    actions.setPadding(0, dp(a, 22), 0, 0);
    // The label depends on forcada; laterListener uses the same flag to decide whether to close
    // the app.
    TextView later = button(a, forcada ? "Sair do app" : "Agora não", false);
    final TextView go = button(a, "Atualizar agora", true);
    actions.addView(later);
    LinearLayout.LayoutParams gl = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    gl.leftMargin = dp(a, 14);
    actions.addView(go, gl);
    card.addView(
        actions,
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // ── progresso (substitui os botões enquanto baixa) ──
    final LinearLayout prog = new LinearLayout(a);
    prog.setOrientation(LinearLayout.VERTICAL);
    // Hidden until startDownload swaps it in place of the button row.
    prog.setVisibility(View.GONE);
    prog.setPadding(0, dp(a, 22), 0, 0);
    final ProgressBar pb =
        new ProgressBar(a, null, android.R.attr.progressBarStyleHorizontal);
    pb.setMax(100);
    // Stays indeterminate until the download learns a positive content length and posts
    // setDeterminate.
    pb.setIndeterminate(true);
    try { // barra na cor da marca
      pb.getProgressDrawable()
          .setColorFilter(0xFFE50914, android.graphics.PorterDuff.Mode.SRC_IN);
    } catch (Exception ignored) {
    }
    final TextView pt = text(a, "Preparando o download...", 13, 0xFFBDBDBD, false);
    prog.addView(
        pb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(a, 10)));
    LinearLayout.LayoutParams ptl =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ptl.topMargin = dp(a, 8);
    prog.addView(pt, ptl);
    card.addView(
        prog,
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    later.setOnClickListener(laterListener(a, d, forcada));
    // Wired after every view exists, because goListener captures the rows, bar and label that the
    // download will update.
    go.setOnClickListener(goListener(a, url, d, actions, prog, pb, pt, go, forcada));

    FrameLayout root = new FrameLayout(a);
    root.setPadding(dp(a, 24), dp(a, 24), dp(a, 24), dp(a, 24));
    // Caps the card at 560 dp or the screen width minus 48 dp, the root's padding on both sides.
    // Example: 720 px wide at density 2 gives min(1120, 624) = 624 px.
    int maxW =
        Math.min(
            dp(a, 560), a.getResources().getDisplayMetrics().widthPixels - dp(a, 48));
    root.addView(
        card,
        new FrameLayout.LayoutParams(maxW, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    d.setContentView(root);

    Window w = d.getWindow();
    if (w != null) {
      // A transparent window background lets only the card's rounded drawable show, and a dim of
      // 0.7 darkens the activity behind it.
      w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      w.setDimAmount(0.7f);
    }
    d.show();
    // Focus starts on the primary button, so a confirm key press starts the update.
    go.requestFocus();
  }

  private static View.OnClickListener laterListener(
      final Activity a, final Dialog d, final boolean forcada) {
    return new View.OnClickListener() {
      public void onClick(View v) {
        d.dismiss();
        // finishAffinity closes every activity of this task, not just the current one.
        if (forcada) a.finishAffinity(); // update obrigatório recusado → fecha o app
      }
    };
  }

  private static View.OnClickListener goListener(
      final Activity a,
      final String url,
      final Dialog d,
      final LinearLayout actions,
      final LinearLayout prog,
      final ProgressBar pb,
      final TextView pt,
      final TextView go,
      final boolean forcada) {
    return new View.OnClickListener() {
      public void onClick(View v) {
        startDownload(a, url, d, actions, prog, pb, pt, go, forcada);
      }
    };
  }

  /** Começa o download (um por vez) e troca os botões pelo progresso. */
  private static void startDownload(
      Activity a,
      String url,
      Dialog d,
      LinearLayout actions,
      LinearLayout prog,
      ProgressBar pb,
      TextView pt,
      TextView go,
      boolean forcada) {
    // Ignores clicks while a download is running.
    if (busy) return;
    actions.setVisibility(View.GONE);
    prog.setVisibility(View.VISIBLE);
    // Non-cancelable during the download, so the dialog stays while the worker keeps posting into
    // its views.
    d.setCancelable(false);
    download(a, url, pb, pt, doneFor(d, actions, prog, go, forcada));
  }

  /** Ao terminar (ok → fecha; erro → volta os botões). */
  private static Done doneFor(
      final Dialog d,
      final LinearLayout actions,
      final LinearLayout prog,
      final TextView go,
      final boolean forcada) {
    return new Done() {
      public void done(boolean ok) {
        // On success the dialog closes and finished then opens the installer; on failure the
        // buttons return and cancelability goes back to what forcada allows.
        if (ok) {
          try {
            d.dismiss();
          } catch (Exception ignored) {
          }
        } else {
          actions.setVisibility(View.VISIBLE);
          prog.setVisibility(View.GONE);
          d.setCancelable(!forcada);
          go.requestFocus();
        }
      }
    };
  }

  /**
   * Every call is made from runnables posted to mainHandler, so implementations may touch views
   * directly.
   */
  interface Done {
    /**
     * Chamado ao terminar (ok=true = baixou e validou o APK).
     */
    void done(boolean ok);
  }

  // ── download + instala ──
  private static void download(
      final Activity a,
      final String url,
      final ProgressBar pb,
      final TextView pt,
      final Done done) {
    // Set on the main thread before the worker starts, so a second click is rejected at once.
    busy = true;
    new Thread(
            new Runnable() {
              public void run() {
                doDownload(a, url, pb, pt, done);
              }
            })
        .start();
  }

  private static void postToMain(Runnable runnable) {
    mainHandler.post(runnable);
  }

  private static Runnable setDeterminate(final ProgressBar pb) {
    return new Runnable() {
      public void run() {
        // Posted only when the total length is known and positive.
        pb.setIndeterminate(false);
      }
    };
  }

  private static Runnable progress(
      final ProgressBar pb,
      final TextView pt,
      final int pct,
      final long got,
      final long total) {
    return new Runnable() {
      public void run() {
        // A pct of -1 means the size is unknown, so the bar is left alone and only the bytes
        // received are shown.
        if (pct >= 0) pb.setProgress(pct);
        pt.setText(
            pct >= 0
                ? "Baixando  " + pct + "%  ·  " + mb(got) + " de " + mb(total)
                : "Baixando  " + mb(got));
      }
    };
  }

  private static Runnable finished(
      final Activity a, final TextView pt, final Done done, final File apk) {
    return new Runnable() {
      public void run() {
        // busy is cleared before the dialog closes and the installer opens, so a later onStart is
        // not blocked.
        busy = false;
        pt.setText("Abrindo o instalador...");
        done.done(true);
        install(a, apk);
      }
    };
  }

  private static Runnable failed(
      final Activity a, final Done done, final String msg) {
    return new Runnable() {
      public void run() {
        busy = false;
        done.done(false);
        // A null message gets the generic retry text; validation errors carry their own
        // user-facing wording.
        android.widget.Toast.makeText(
                a,
                msg == null
                    ? "Não foi possível baixar a atualização. Tente de novo."
                    : msg,
                android.widget.Toast.LENGTH_LONG)
            .show();
      }
    };
  }

  private static void doDownload(
      final Activity a,
      final String url,
      final ProgressBar pb,
      final TextView pt,
      final Done done) {
    java.net.HttpURLConnection c = null;
    InputStream in = null;
    java.io.OutputStream out = null;
    try {
      // Uses app-specific external storage, or internal storage when that is unavailable. The
      // fixed name means each download replaces the previous file.
      File dir = a.getExternalFilesDir(null);
      if (dir == null) dir = a.getFilesDir();
      final File apk = new File(dir, "update.apk");
      apk.delete();

      c = open(url, "GET", 20000);
      // Codes of 400 and above abort with a message that includes the code; other codes continue
      // to the body.
      if (c.getResponseCode() >= 400)
        throw new Exception("O servidor da atualização respondeu " + c.getResponseCode() + ".");
      // getContentLength returns -1 when the length is unknown, and progress then shows bytes
      // only.
      final long total = c.getContentLength();
      if (total > 0) postToMain(setDeterminate(pb));

      in = c.getInputStream();
      out = new java.io.FileOutputStream(apk);
      byte[] b = new byte[65536];
      long got = 0;
      int n;
      int ultimo = -1;
      // Reading stops only at end of stream (-1), so a zero-byte read just loops again.
      while ((n = in.read(b)) >= 0) {
        out.write(b, 0, n);
        got += n;
        // Example: 3,500,000 of 10,000,000 bytes gives 35. Updates are posted only when the
        // percentage changes, about 101 at most, but on every chunk when the size is unknown.
        int pct = total > 0 ? (int) (got * 100 / total) : -1;
        if (pct != ultimo || pct < 0) {
          ultimo = pct;
          postToMain(progress(pb, pt, pct, got, total));
        }
      }
      // Streams are closed before parsing, so the archive is complete on disk.
      out.close();
      in.close();
      c.disconnect();
      // Valida ANTES de oferecer a instalação: não pode trocar de package nem voltar versão.
      PackageInfo download =
          a.getPackageManager()
              .getPackageArchiveInfo(apk.getAbsolutePath(), 0);
      // getPackageArchiveInfo parses the file itself and returns null for anything that is not a
      // readable APK; the package must match the installed one.
      if (download == null
          || !a.getPackageName().equals(download.packageName)) {
        apk.delete();
        throw new Exception(
            "O arquivo publicado no painel não é uma atualização deste aplicativo.");
      }
      String downloadedVersion =
          download.versionName == null ? "0" : download.versionName;
      // Compares the version read from the file, not the panel's update_version, using the same
      // rule as newer.
      if (!newer(downloadedVersion, current(a))) {
        apk.delete();
        throw new Exception(
            "O APK publicado no painel não é mais novo que o instalado ("
                + download.versionName
                + ").");
      }
      apk.setReadable(true, false);
      postToMain(finished(a, pt, done, apk));
    } catch (Exception e) {
      // Any failure closes what was opened; a partly written file stays until the next attempt
      // deletes it first.
      try {
        if (out != null) out.close();
        if (in != null) in.close();
      } catch (Exception ignored) {}
      if (c != null) c.disconnect();
      postToMain(failed(a, done, e.getMessage()));
    }
  }

  /**
   * From Android O on, the app must be allowed to request installs; without that, the file is kept
   * in pending and the user is sent to the settings screen.
   */
  private static void install(Activity a, File apk) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && !a.getPackageManager().canRequestPackageInstalls()) {
      // Tira o usuário da tela modal e o leva direto à permissão. Após concedê-la,
      // onStart retoma este mesmo APK validado.
      pending = apk;
      android.widget.Toast.makeText(
              a,
              "Ative \"Permitir desta fonte\" para este app e volte. A instalação continua sozinha.",
              android.widget.Toast.LENGTH_LONG)
          .show();
      try {
        a.startActivity(
            new Intent(
                android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + a.getPackageName())));
      } catch (Exception e) {
        try { // fallback: ajustes gerais de segurança
          a.startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
        } catch (Exception ignored) {
        }
      }
      // Returns with pending still set, so onStart will route to resumeInstall when the user comes
      // back.
      return;
    }
    // Cleared before launching, so the next onStart runs a normal check instead of reopening the
    // installer.
    pending = null;
    try {
      Uri uri =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
              ? Uri.parse("content://" + a.getPackageName() + ".updprovider/update.apk")
              : Uri.fromFile(apk);
      Intent i =
          new Intent(Intent.ACTION_VIEW)
              .setDataAndType(uri, "application/vnd.android.package-archive");
      // NEW_TASK starts the installer in its own task, and the read grant lets it open the content
      // Uri.
      i.addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      a.startActivity(i);
    } catch (Exception e) {
      android.widget.Toast.makeText(
              a,
              "Não foi possível abrir o instalador do Android.",
              android.widget.Toast.LENGTH_LONG)
          .show();
    }
  }

  /** Retoma um APK já validado depois da permissão "instalar apps desconhecidos". */
  private static void resumeInstall(Activity a) {
    File apk = pending;
    if (apk == null) return;
    // Without permission yet, this returns and keeps pending, so the next onStart checks again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && !a.getPackageManager().canRequestPackageInstalls()) {
      return;
    }
    // When the file is gone, pending is cleared so normal update checks can resume.
    if (apk.exists()) {
      install(a, apk);
    } else {
      pending = null;
    }
  }
}

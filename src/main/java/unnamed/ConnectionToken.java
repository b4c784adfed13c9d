/*
 * Checks a connection token read from JSON and keeps the server base address along with the raw
 * token. fromToken accepts only a token with the "sp1." prefix and a URL-safe Base64 payload. The
 * payload's url must be secure, with no credentials, no path segment list and no query, and its
 * key must be 64 lowercase hex digits. On rejection it logs and returns null. isSameServer later
 * checks that a URL falls under the configured server's /api/ path.
 */
package unnamed;

import j$.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionToken {
   public final String serverUrl;
   public final String token;
   public final int mode;

   public static ConnectionToken fromToken(String token) throws JSONException {
      JSONObject root = new JSONObject(token);
      String rawToken = root.getString("token").trim();
      // Missing keys or malformed JSON throw JSONException rather than returning null. Only a bad
      // prefix or a length over 8192 is logged here.
      if(!rawToken.startsWith("sp1.") || rawToken.length() > 8192) {
         Logger2.log("Token de conexão inválido. Confira assets/connection.json.");
         return null;
      }
      String compact = rawToken.substring("sp1.".length());
      byte[] decodedBytes = Base64.getUrlDecoder().decode(compact);
      String decoded = new String(decodedBytes, StandardCharsets.UTF_8);
      JSONObject payload = new JSONObject(decoded);
      M3uUrl serverUrl = M3uUrl.parse(payload.getString("url"));
      if(serverUrl != null && serverUrl.secure
            && serverUrl.username.isEmpty()
            && serverUrl.password.isEmpty()) {
         List segments = serverUrl.pathSegments;
         String encodedSegments;
         if(segments == null) {
            encodedSegments = null;
         } else {
            StringBuilder builder = new StringBuilder();
            UrlStrings.appendSegments(segments, builder);
            encodedSegments = builder.toString();
         }
         // encodedSegments is null only when the parsed URL has no path segment list at all. The
         // builder's contents are never examined.
         if(encodedSegments == null
               && serverUrl.query == null
               && payload.optString("key").matches("[a-f0-9]{64}")) {
            String normalizedServer = serverUrl.toText();
            // Trailing slashes are stripped so that a later "/api/" suffix does not produce a
            // doubled slash.
            while(normalizedServer.endsWith("/"))
               normalizedServer = normalizedServer.substring(0, normalizedServer.length() - 1);
            // The stored token keeps its "sp1." prefix. Mode 0 makes toString fall back to
            // Object.toString, so the token is not printed.
            return new ConnectionToken(0, normalizedServer, rawToken);
         }
      }
      Logger2.log("Token de conexão inválido: use o token HTTPS gerado pelo painel.");
      return null;
   }

   /**
    * Requires the same scheme, host and port, and a text prefix of the base plus "/api/". With
    * base B, B/api/x matches but B/apix does not. If the stored URL fails to parse, the result is
    * false.
    */
   public boolean isSameServer(M3uUrl other) {
      M3uUrl configured = M3uUrl.parse(serverUrl);
      return configured != null
            && other.scheme.equals(configured.scheme)
            && other.host.equals(configured.host)
            && other.port == configured.port
            && other.toText().startsWith(configured.toText().replaceAll("/$", "") + "/api/");
   }

   @Override
   public String toString() {
      switch(mode) {
      case 1: return serverUrl + ", " + token;
      default: return super.toString();
      }
   }

   public ConnectionToken(int mode, String serverUrl, String token) {
      this.mode = mode;
      this.serverUrl = serverUrl;
      this.token = token;
   }
}

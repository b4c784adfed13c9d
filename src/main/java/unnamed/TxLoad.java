/*
 * Builds the chooser data in the background. It lists the account's M3U candidates, prefixed
 * "m3u:", then the configured servers, prefixed "srv:". It marks as selected the entry matching
 * the current session key or, failing that, the current server. The result is {names, values,
 * selected}, or a message string when nothing is available.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Monta nomes, valores e o índice selecionado das listas disponíveis
public final class TxLoad
implements BackgroundTask {
   public TxLoad(MainActivity a) { this.activity = a; }
   public final MainActivity activity;
   public static String labelFor(JSONObject acct, String url, int pos) {
       try {
           JSONArray acs = acct.optJSONArray("accesses");
           if (acs != null) {
               String wanted = M3uUrl.parse(url).toText();
               for (int j = 0, n = acs.length(); j < n; j++) {
                   JSONObject ac = acs.optJSONObject(j);
                   if (ac == null) continue;
                   M3uUrl p = M3uUrl.parse(ac.optString("m3u_url"));
                   // The label is taken only from the first access whose parsed address matches;
                   // an empty label stops the search and uses the default.
                   if (p != null && wanted.equals(p.toText())) {
                       String lbl = ac.optString("label", "").trim();
                       if (!lbl.isEmpty()) return lbl;
                       break;
                   }
               }
           }
       } catch (Exception ignored) {}
       // pos is zero-based, so the third list gets "Lista 3".
       return "Lista " + (pos + 1);
   }
   @Override
   public final Object run() {
       MainActivity a = activity;
       IptvClient s = a.appServices;
       ArrayList<String> names = new ArrayList<String>();
       ArrayList<String> urls = new ArrayList<String>();
       int selected = -1;
       String cur = "";
       try { cur = s.currentSessionKey(); } catch (Exception ignored) { /* sem conexão atual */ }
       if (cur == null) cur = "";
       ArrayList<String> m3us = null; JSONObject acct = null;
       // If activation fails, the M3U part is skipped and only servers are offered.
       try { acct = s.activate(); m3us = ItemKeys.candidateUrls(acct); } catch (Exception ignored) {}
       if (m3us != null) {
           for (int i = 0, n = m3us.size(); i < n; i++) {
               String u = m3us.get(i);
               names.add(labelFor(acct, u, i));
               urls.add("m3u:" + u);
               String k = ItemKeys.keyOf(u);
               // A later M3U with the same key overwrites the index, so the last match wins.
               if (k != null && k.equals(cur)) selected = names.size() - 1;
           }
       }
       JSONArray srv = s.servers;
       if (srv != null) {
           String curU = s.server == null ? "" : s.server;
           String curSafe = TxSrv.safeUrl(curU);
           for (int i = 0, n = srv.length(); i < n; i++) {
               JSONObject e = srv.optJSONObject(i);
               if (e == null) continue;
               String u = e.optString("url"); if (u.isEmpty()) continue;
               String nm = e.optString("name").trim(); if (nm.isEmpty()) nm = "Servidor";
               names.add(nm); urls.add("srv:" + u);
               // Servers are only compared when no M3U matched, and the first matching server
               // wins.
               if (selected < 0) {
                   String safe = TxSrv.safeUrl(u);
                   if (safe != null && safe.equals(curSafe)) selected = names.size() - 1;
               }
           }
       }
       int total = names.size();
       if (total == 0) return "Nenhuma lista disponível para este dispositivo.";
       String[] n2 = new String[total]; names.toArray(n2);
       String[] u2 = new String[total]; urls.toArray(u2);
       // selected stays -1 when nothing matched. The values keep their four-char prefixes for
       // TxListTask.connect to strip.
       return new Object[] { n2, u2, selected };
   }
}

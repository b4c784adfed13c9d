package unnamed;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

// Conecta na lista escolhida (volta para a anterior se falhar)
public final class TxListTask
implements BackgroundTask {
   public TxListTask(MainActivity a, String[] n, String[] u, String name, String pick,
                     String prev, String prevN) {
       this.activity = a; this.name = name; this.url = pick;
       this.fallbackUrl = prev; this.currentName = prevN;
   }
   public final MainActivity activity;
   public final String name, url, fallbackUrl, currentName;
   // Valor "m3u:..." ou "srv:..." (prefixo de 4 chars).
   public static void connect(IptvClient s, String url) throws Exception {
       ProgressSink none = new TxNoProg();
       String cred = url.substring(4);
       if (url.startsWith("m3u:")) {
           JSONObject acct = s.activate();
           ArrayList<String> lsts = ItemKeys.candidateUrls(acct);
           LinkedHashSet<String> act = s.triedUrls; act.clear();
           for (int i = 0, n = lsts.size(); i < n; i++) {
               String v = lsts.get(i);
               // Every list except the chosen one goes into triedUrls by key, so tryCandidates
               // skips them and tries the chosen one alone. The set is cleared first, and again by
               // run.
               if (!v.equals(cred)) act.add(ItemKeys.keyOf(v));
           }
           s.tryCandidates(acct, none, false);
       } else {
           s.login(s.username, s.password, none, cred);
           s.loadAll(false, none);
       }
   }
   @Override
   public final Object run() {
       MainActivity a = activity;
       IptvClient s = a.appServices;
       try {
           connect(s, url);
       } catch (Exception e) {
           // Five chars is the smallest possible "m3u:" or "srv:" value, so an empty prev skips
           // the retry; the previous list is named as kept only when its retry succeeds.
           boolean kept = false;
           if (fallbackUrl.length() >= 5) {
               try { connect(s, fallbackUrl); kept = true; } catch (Exception ignored) {}
           }
           // Cleared on both paths so a list picked for this switch does not leak into later
           // loads.
           s.triedUrls.clear();
           return "Não foi possível conectar na lista " + name + (kept ? ". Mantida a lista " + currentName : ".");
       }
       s.triedUrls.clear();
       return "Conectado na lista " + name;
   }
}

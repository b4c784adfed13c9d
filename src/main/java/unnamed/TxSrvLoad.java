/*
 * Loads the server list on a background thread and turns it into the result TxShow expects: either
 * a String error message or Object[]{names, urls, selected index}. Entries that are not objects or
 * have no URL are skipped. The stored server is located by comparing safeUrl forms.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TxSrvLoad implements BackgroundTask {
    public final MainActivity activity;

    public TxSrvLoad(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object run() {
        IptvClient sv = this.activity.appServices;
        try {
            // If loading the config throws, the error text is returned instead of a list.
            sv.loadConfig();
        } catch (Exception e) {
            return "Não foi possível carregar os servidores. Verifique a conexão.";
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        // Stays -1 when no URL is stored or no entry matches it.
        int idx = -1;
        String cur = TxSrv.url(sv);
        String curSafe = TxSrv.safeUrl(cur);
        boolean hasCur = !cur.isEmpty();
        JSONArray validServerList = sv.servers;
        if (validServerList != null) {
            int total = validServerList.length();
            for (int i = 0; i < total; i++) {
                JSONObject o = validServerList.optJSONObject(i);
                if (o != null) {
                    String u = o.optString("url");
                    if (!u.isEmpty()) {
                        String n = o.optString("name").trim();
                        // A blank name falls back to "Servidor" so every row has a label.
                        if (n.isEmpty()) {
                            n = "Servidor";
                        }
                        names.add(n);
                        urls.add(u);
                        // Compares normalized forms so URLs that normalize alike count as the same
                        // server. If several entries match, the last one wins.
                        if (hasCur) {
                            String su = TxSrv.safeUrl(u);
                            if (su != null && su.equals(curSafe)) {
                                idx = names.size() - 1;
                            }
                        }
                    }
                }
            }
        }
        int k = names.size();
        // An empty result is reported as a message, so this path never produces an empty dialog.
        if (k == 0) {
            return "Nenhum servidor ativo no painel.";
        }
        String[] n2 = new String[k];
        names.toArray(n2);
        String[] u2 = new String[k];
        urls.toArray(u2);
        return new Object[]{n2, u2, idx};
    }
}

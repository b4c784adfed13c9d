/*
 * Stand-in for the panel (the licence server): activation, device registration and trial requests
 * are always refused, as a licence stand-in must; the configuration and the server list come from
 * data/panel.json (or the file that StandInServers.panelData names), and the published update, data/update.apk,
 * is served to anyone. Every call but the public configuration and the update must carry the app's connection token.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

final class PanelServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/update.apk")) {
                update(exchange);
                return;
            }
            JSONObject panel = new JSONObject(StandInServers.read(StandInServers.panelData));
            if (!path.equals("/api/config.php") && !panel.getString("token").equals(exchange.getRequestHeaders().getFirst("X-App-Connection"))) {
                answer(exchange, 401, new JSONObject().put("success", false).put("error", "Conexão do aplicativo não reconhecida."));
                return;
            }
            switch (path) {
                case "/api/activation.php":
                case "/api/device.php":
                case "/api/trial.php":
                    answer(exchange, 200, new JSONObject().put("success", false).put("error", "Este dispositivo não tem licença ativa no painel."));
                    return;
                case "/api/config.php":
                    answer(exchange, 200, new JSONObject().put("success", true).put("data", panel.getJSONObject("config")));
                    return;
                case "/api/servers.php":
                    answer(exchange, 200, new JSONObject().put("success", true).put("data", panel.getJSONArray("servers")));
                    return;
                case "/api/account_server.php":
                    // Only a registered device's token opens this, and the panel registers none.
                    answer(exchange, 401, new JSONObject().put("success", false).put("error", "Dispositivo não registrado."));
                    return;
                default:
                    answer(exchange, 404, new JSONObject().put("success", false).put("error", "Não encontrado."));
            }
        } catch (JSONException e) {
            StandInServers.send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    /** The APK file; a HEAD request gets its length alone. */
    private static void update(HttpExchange exchange) throws IOException {
        byte[] apk = Files.readAllBytes(Paths.get(StandInServers.DATA + "update.apk"));
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        StandInServers.send(exchange, 200, "application/vnd.android.package-archive", apk);
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        StandInServers.send(exchange, code, "application/json", body.toString());
    }
}

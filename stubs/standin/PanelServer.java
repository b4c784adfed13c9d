/*
 * Stand-in for the panel (the licence server): activation, device registration and trial requests
 * are always refused, as a licence stand-in must; the configuration and the server list come from
 * data/panel.json. Every call but the public configuration must carry the app's connection token.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class PanelServer implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject panel = new JSONObject(StandInServers.read("panel.json"));
            String path = exchange.getRequestURI().getPath();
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

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        StandInServers.send(exchange, code, "application/json", body.toString());
    }
}

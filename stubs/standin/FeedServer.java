/*
 * Stand-in for the web servers of the sports feeds (today's games, tomorrow's games) and of the
 * video embed page, which this machine can't have. The feeds are computed per request from
 * data/sports.json: each game's start is given there in minutes from now (start_min) and answered
 * as the local "yyyy-MM-dd HH:mm" the app reads; logos are one plain picture (data/poster.png).
 * The embed page answers an 11-character video id with a page whose player script (/iframe_api)
 * plays, pauses and seeks as the app's page commands it, and any other id with 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedServer implements HttpHandler {
    /**
     * Unlike the real iframe API, this player always reports duration 0, full volume, not muted
     * and nothing loaded, and it starts playing once ready even when autoplay wasn't asked for.
     */
    static final String PLAYER_SCRIPT = "var YT={Player:function(id,o){var s=-1,t=0,p=this,e=(o&&o.events)||{};"
            + "p.playVideo=function(){s=1;e.onStateChange&&e.onStateChange({data:1})};p.pauseVideo=function(){s=2;e.onStateChange&&e.onStateChange({data:2})};"
            + "p.seekTo=function(x){t=x};p.getCurrentTime=function(){return t};p.getDuration=function(){return 0};p.getPlayerState=function(){return s};"
            + "p.isMuted=function(){return false};p.getVolume=function(){return 100};p.getVideoLoadedFraction=function(){return 0};"
            + "setTimeout(function(){e.onReady&&e.onReady({target:p});p.playVideo()},0)}};"
            + "if(window.onYouTubeIframeAPIReady)onYouTubeIframeAPIReady();";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/retornojogosmx.json") || path.equals("/jogosamanha.json")) {
                String day = path.equals("/retornojogosmx.json") ? "today" : "tomorrow";
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                JSONArray games = new JSONObject(StandInServers.read("sports.json")).getJSONArray(day);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.getJSONObject(i);
                    game.put("start", format.format(new Date(System.currentTimeMillis() + game.getLong("start_min") * 60000L)));
                    for (String key : new String[] {"league_logo", "home_logo", "away_logo"}) {
                        game.put(key, game.optString(key).replace("{base}", base));
                    }
                }
                StandInServers.send(exchange, 200, "application/json", new JSONObject().put("games", games).toString());
            } else if (path.startsWith("/logo/")) {
                StandInServers.send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(StandInServers.DATA + "poster.png")));
            } else if (path.matches("/embed/[A-Za-z0-9_-]{11}")) {
                StandInServers.send(exchange, 200, "text/html", "<!doctype html><html><body style='margin:0;background:#000'>"
                        + "<video id='player' style='width:100%;height:100%'></video></body></html>");
            } else if (path.equals("/iframe_api")) {
                StandInServers.send(exchange, 200, "application/javascript", PLAYER_SCRIPT);
            } else {
                StandInServers.send(exchange, 404, "text/plain", "");
            }
        } catch (JSONException e) {
            StandInServers.send(exchange, 500, "text/plain", e.getMessage());
        }
    }
}

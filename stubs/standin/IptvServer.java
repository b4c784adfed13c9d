/*
 * Stand-in for the IPTV server: the player API (account check and catalogue actions), the M3U of
 * an account (get.php), a plain M3U list, the XMLTV guide, the streams and the posters (one plain
 * picture, data/poster.png), computed per request
 * from data/accounts.json, data/catalog.json and data/list.m3u. The accounts are data; as a real
 * server does, one that isn't Active, or has expired, gets its user_info alone for every player API
 * action, and get.php, the XMLTV guide and its streams are refused (unless a test that begins
 * behind the app's account check sets StandInServers.behindAccountCheck). A stream carries no real
 * media: its answer tells the player stand-in its length (X-Content-Duration, the item's
 * duration_secs) and tracks (X-Tracks, the item's tracks); one whose item has
 * drops_first_connection answers its first request 503.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IptvServer implements HttpHandler {
    /** The streams that dropped their first connection. */
    private static final Set<String> DROPPED = ConcurrentHashMap.newKeySet();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JSONObject catalog = new JSONObject(StandInServers.read("catalog.json").replace("{base}", base));
            Map<String, String> query = StandInServers.query(exchange);
            if (path.startsWith("/poster/")) {
                StandInServers.send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(StandInServers.DATA + "poster.png")));
                return;
            }
            if (path.equals("/list.m3u")) {
                StandInServers.send(exchange, 200, "audio/x-mpegurl", StandInServers.read("list.m3u").replace("{base}", base));
                return;
            }
            if (path.startsWith("/stream/")) {
                stream(exchange, find(catalog, path.substring(8).replaceAll("\\..*$", "")));
                return;
            }
            String[] parts = path.split("/");
            if (parts.length == 5 && Arrays.asList("live", "movie", "series").contains(parts[1])) {
                if (served(account(parts[2], parts[3]))) {
                    stream(exchange, find(catalog, parts[4].replaceAll("\\..*$", "")));
                } else {
                    StandInServers.send(exchange, 401, "text/plain", "");
                }
                return;
            }
            JSONObject account = account(query.get("username"), query.get("password"));
            switch (path) {
                case "/player_api.php":
                    json(exchange, account == null ? new JSONObject().put("user_info", new JSONObject().put("auth", 0)) : api(catalog, account, query, base));
                    return;
                case "/get.php":
                    if (!served(account)) {
                        StandInServers.send(exchange, 401, "text/plain", "");
                    } else {
                        StandInServers.send(exchange, 200, "audio/x-mpegurl", m3u(catalog, account, base));
                    }
                    return;
                case "/xmltv.php":
                    if (!served(account)) {
                        StandInServers.send(exchange, 401, "text/plain", "");
                    } else {
                        StandInServers.send(exchange, 200, "application/xml", xmltv(catalog));
                    }
                    return;
                default:
                    StandInServers.send(exchange, 404, "text/plain", "");
            }
        } catch (JSONException e) {
            StandInServers.send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private static void json(HttpExchange exchange, Object body) throws IOException {
        StandInServers.send(exchange, 200, "application/json", body.toString());
    }

    /** The account with this user and password, or null. */
    private static JSONObject account(String username, String password) throws IOException, JSONException {
        JSONArray accounts = new JSONArray(StandInServers.read("accounts.json"));
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("username").equals(username) && account.getString("password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the server serves this account's content: it exists, is Active and hasn't expired. */
    private static boolean served(JSONObject account) {
        if (account == null) {
            return false;
        }
        String expiry = account.optString("exp_date", "null");
        boolean expired = !expiry.equals("null") && Long.parseLong(expiry) <= System.currentTimeMillis() / 1000;
        return StandInServers.behindAccountCheck || account.optString("status").equals("Active") && !expired;
    }

    private static Object api(JSONObject catalog, JSONObject account, Map<String, String> query, String base) throws JSONException {
        String action = query.getOrDefault("action", "");
        String category = query.get("category_id");
        JSONObject user = new JSONObject(account.toString()).put("auth", 1).put("active_cons", "0");
        if (!action.isEmpty() && !served(account)) {
            return new JSONObject().put("user_info", user);
        }
        switch (action) {
            case "":
                return new JSONObject().put("user_info", user).put("server_info", new JSONObject().put("url", base).put("timestamp_now", System.currentTimeMillis() / 1000));
            case "get_live_categories":
                return catalog.getJSONObject("live").getJSONArray("categories");
            case "get_vod_categories":
                return catalog.getJSONObject("movie").getJSONArray("categories");
            case "get_series_categories":
                return catalog.getJSONObject("series").getJSONArray("categories");
            case "get_live_streams":
                return filter(catalog.getJSONObject("live").getJSONArray("streams"), category);
            case "get_vod_streams":
                return filter(catalog.getJSONObject("movie").getJSONArray("streams"), category);
            case "get_series":
                JSONArray series = filter(catalog.getJSONObject("series").getJSONArray("series"), category);
                for (int i = 0; i < series.length(); i++) {
                    series.getJSONObject(i).remove("episodes");
                }
                return series;
            case "get_series_info":
                JSONObject show = byId(catalog.getJSONObject("series").getJSONArray("series"), "series_id", query.get("series_id"));
                if (show == null) return new JSONArray();
                JSONObject episodes = (JSONObject) show.remove("episodes");
                JSONArray seasons = new JSONArray();
                for (Iterator<String> it = episodes.keys(); it.hasNext(); ) {
                    seasons.put(new JSONObject().put("season_number", it.next()));
                }
                return new JSONObject().put("info", show).put("seasons", seasons).put("episodes", episodes);
            case "get_vod_info":
                JSONObject movie = byId(catalog.getJSONObject("movie").getJSONArray("streams"), "stream_id", query.get("vod_id"));
                if (movie == null) return new JSONArray();
                return new JSONObject().put("info", new JSONObject(movie.toString()).put("movie_image", movie.optString("stream_icon"))).put("movie_data", movie);
            default:
                return new JSONArray();
        }
    }

    private static JSONArray filter(JSONArray items, String category) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (category == null || category.equals(item.optString("category_id"))) out.put(new JSONObject(item.toString()));
        }
        return out;
    }

    private static JSONObject byId(JSONArray items, String key, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(id)) return new JSONObject(items.getJSONObject(i).toString());
        }
        return null;
    }

    /** The live channel, movie or episode with this id, or null. */
    private static JSONObject find(JSONObject catalog, String id) throws JSONException {
        JSONObject found = byId(catalog.getJSONObject("live").getJSONArray("streams"), "stream_id", id);
        if (found == null) found = byId(catalog.getJSONObject("movie").getJSONArray("streams"), "stream_id", id);
        JSONArray series = catalog.getJSONObject("series").getJSONArray("series");
        for (int i = 0; found == null && i < series.length(); i++) {
            JSONObject episodes = series.getJSONObject(i).getJSONObject("episodes");
            for (Iterator<String> it = episodes.keys(); found == null && it.hasNext(); ) {
                found = byId(episodes.getJSONArray(it.next()), "id", id);
            }
        }
        return found;
    }

    private static String m3u(JSONObject catalog, JSONObject account, String base) throws JSONException {
        String login = account.getString("username") + "/" + account.getString("password") + "/";
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        for (String kind : new String[] {"live", "movie"}) {
            JSONObject section = catalog.getJSONObject(kind);
            JSONArray streams = section.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                String ext = kind.equals("live") ? "ts" : s.optString("container_extension", "mp4");
                entry(out, s.getString("name"), s.optString("stream_icon"), group(section, s), base + "/" + kind + "/" + login + s.getString("stream_id") + "." + ext);
            }
        }
        JSONObject section = catalog.getJSONObject("series");
        JSONArray series = section.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONObject show = series.getJSONObject(i);
            JSONObject episodes = show.getJSONObject("episodes");
            for (Iterator<String> it = episodes.keys(); it.hasNext(); ) {
                String season = it.next();
                JSONArray list = episodes.getJSONArray(season);
                for (int j = 0; j < list.length(); j++) {
                    JSONObject e = list.getJSONObject(j);
                    String name = String.format(Locale.ROOT, "%s S%02dE%02d", show.getString("name"), Integer.parseInt(season), e.getInt("episode_num"));
                    entry(out, name, show.optString("cover"), group(section, show), base + "/series/" + login + e.getString("id") + "." + e.optString("container_extension", "mp4"));
                }
            }
        }
        return out.toString();
    }

    private static String group(JSONObject section, JSONObject item) throws JSONException {
        JSONArray categories = section.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("category_id").equals(item.optString("category_id"))) {
                return categories.getJSONObject(i).getString("category_name");
            }
        }
        return "";
    }

    private static void entry(StringBuilder out, String name, String logo, String group, String url) {
        out.append("#EXTINF:-1 tvg-logo=\"").append(logo).append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(url).append('\n');
    }

    /** Hour-long programmes from the last full hour on, cycling each channel's titles. */
    private static String xmltv(JSONObject catalog) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long hour = 3600000L;
        long start = System.currentTimeMillis() / hour * hour;
        JSONObject guide = catalog.getJSONObject("guide");
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (Iterator<String> it = guide.keys(); it.hasNext(); ) {
            String channel = it.next();
            JSONArray titles = guide.getJSONArray(channel);
            for (int i = 0; i < titles.length(); i++) {
                out.append("<programme start=\"").append(format.format(new Date(start + i * hour)))
                        .append("\" stop=\"").append(format.format(new Date(start + (i + 1) * hour)))
                        .append("\" channel=\"").append(channel).append("\"><title>").append(escape(titles.getString(i)))
                        .append("</title><desc>").append(escape(titles.getString(i))).append(" ao vivo.</desc></programme>\n");
            }
        }
        return out.append("</tv>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A stream that exists answers with MPEG-TS null packets (and its length and tracks); any other gets 404. */
    private static void stream(HttpExchange exchange, JSONObject item) throws IOException {
        if (item == null) {
            StandInServers.send(exchange, 404, "text/plain", "");
            return;
        }
        if (item.optBoolean("drops_first_connection") && DROPPED.add(item.optString("stream_id"))) {
            StandInServers.send(exchange, 503, "text/plain", "");
            return;
        }
        if (item.has("duration_secs")) {
            exchange.getResponseHeaders().set("X-Content-Duration", item.optString("duration_secs"));
        }
        if (item.has("tracks")) {
            exchange.getResponseHeaders().set("X-Tracks", item.optJSONArray("tracks").toString());
        }
        // Unlike a real stream, which keeps sending media, this body is a fixed 64 packets of 188
        // bytes (12,032 bytes in all) and then ends, the same for every item.
        byte[] packets = new byte[188 * 64];
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
            Arrays.fill(packets, i + 4, i + 188, (byte) 0xFF);
        }
        StandInServers.send(exchange, 200, "video/mp2t", packets);
    }
}

/*
 * Stand-in for the online video search that the videos screen uses: the search API (/youtube/v3/search
 * and /youtube/v3/videos, which take a key and count each key's daily quota) and the mobile results
 * page (/results, the found videos embedded in its page data, answering 429 with Retry-After when asked
 * more often than its per-minute limit), plus the thumbnails (/vi/ID/hqdefault.jpg). Videos are found
 * per query in data/videos.json: each word of the query must be in the title, channel or description.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoSearchServer implements HttpHandler {
    public static final int PORT = 8089;
    /** The setting: how many results pages a minute it serves before it answers 429 (a test may lower it). */
    public static volatile int pagesPerMinute = 20;
    /** How many requests of each kind it got: "search", "videos", "results". */
    public static final Map<String, Integer> requests = new HashMap<>();
    /**
     * Units add up for the life of the JVM and are never reset, unlike the real API's quota, which
     * starts again each day.
     */
    private static final Map<String, Integer> unitsUsed = new HashMap<>();
    private static final ArrayDeque<Long> pageTimes = new ArrayDeque<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = new JSONObject(StandInServers.read("videos.json"));
            Map<String, String> query = StandInServers.query(exchange);
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/vi/")) {
                // Any /vi/ path gets the same PNG, whatever the video id or file name, while the
                // real thumbnail host answers with each video's own JPEG.
                StandInServers.send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(StandInServers.DATA + "poster.png")));
                return;
            }
            switch (path) {
                case "/youtube/v3/search":
                case "/youtube/v3/videos":
                    api(exchange, data, path.substring(12), query, base);
                    return;
                case "/results":
                    results(exchange, data, query.getOrDefault("search_query", ""), base);
                    return;
                default:
                    StandInServers.send(exchange, 404, "text/plain", "");
            }
        } catch (JSONException e) {
            StandInServers.send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private static synchronized int count(Map<String, Integer> counts, String name) {
        int value = counts.getOrDefault(name, 0) + 1;
        counts.put(name, value);
        return value;
    }

    /**
     * The part parameter is ignored: search items always carry id and snippet, and details items
     * carry contentDetails and statistics, whereas the real API requires part and returns only the
     * parts asked for.
     */
    private static void api(HttpExchange exchange, JSONObject data, String method, Map<String, String> query, String base) throws IOException, JSONException {
        count(requests, method);
        String key = query.getOrDefault("key", "");
        JSONObject keys = data.getJSONObject("api_keys");
        if (!keys.has(key)) {
            error(exchange, 400, "API key not valid. Please pass a valid API key.");
            return;
        }
        // A search costs 100 units and a details call 1, against the key's daily quota.
        if (quotaCost(key, method.equals("search") ? 100 : 1) > keys.getInt(key)) {
            error(exchange, 403, "The request cannot be completed because you have exceeded your quota.");
            return;
        }
        JSONArray items = new JSONArray();
        if (method.equals("search")) {
            // maxResults is taken as given with no range check, while the real API accepts 0 to
            // 50; a value that is not a number throws NumberFormatException here rather than
            // giving an error response.
            int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            for (JSONObject video : find(data, query.getOrDefault("q", ""))) {
                if (items.length() == max) {
                    break;
                }
                String thumb = base + "/vi/" + video.getString("id") + "/hqdefault.jpg";
                items.put(new JSONObject()
                        .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id")))
                        .put("snippet", new JSONObject().put("title", video.getString("title")).put("channelTitle", video.getString("channel"))
                                .put("description", video.getString("description")).put("publishedAt", video.getString("published"))
                                .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", thumb)).put("high", new JSONObject().put("url", thumb)))));
            }
        } else {
            List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
            JSONArray videos = data.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (ids.contains(video.getString("id"))) {
                    items.put(new JSONObject().put("id", video.getString("id"))
                            .put("contentDetails", new JSONObject().put("duration", video.getString("duration")))
                            .put("statistics", new JSONObject().put("viewCount", String.valueOf(video.getLong("views")))));
                }
            }
        }
        // The body holds only items, with none of the kind, etag, pageInfo or nextPageToken fields
        // that the real API's responses carry, so there is never a second page.
        StandInServers.send(exchange, 200, "application/json", new JSONObject().put("items", items).toString());
    }

    /** The units the key has used today, with this cost added. */
    private static synchronized int quotaCost(String key, int cost) {
        int used = unitsUsed.getOrDefault(key, 0) + cost;
        unitsUsed.put(key, used);
        return used;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException, JSONException {
        StandInServers.send(exchange, code, "application/json", new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString());
    }

    private static void results(HttpExchange exchange, JSONObject data, String text, String base) throws IOException, JSONException {
        count(requests, "results");
        long now = System.currentTimeMillis();
        synchronized (pageTimes) {
            while (!pageTimes.isEmpty() && pageTimes.peekFirst() <= now - 60000L) {
                pageTimes.pollFirst();
            }
            if (pageTimes.size() >= pagesPerMinute) {
                long wait = pageTimes.isEmpty() ? 60L : (pageTimes.peekFirst() + 60000L - now + 999L) / 1000L;
                exchange.getResponseHeaders().set("Retry-After", String.valueOf(wait));
                StandInServers.send(exchange, 429, "text/html", "<html><body>Too Many Requests</body></html>");
                return;
            }
            pageTimes.addLast(now);
        }
        JSONArray contents = new JSONArray();
        for (JSONObject video : find(data, text)) {
            String id = video.getString("id");
            contents.put(new JSONObject().put("videoWithContextRenderer", new JSONObject()
                    .put("videoId", id)
                    .put("headline", runs(video.getString("title")))
                    .put("shortBylineText", runs(video.getString("channel")))
                    .put("lengthText", runs(clock(video.getString("duration"))))
                    .put("publishedTimeText", runs(video.getString("published").substring(0, 10)))
                    .put("shortViewCountText", runs(video.getLong("views") + " visualizações"))
                    .put("thumbnail", new JSONObject().put("thumbnails", new JSONArray()
                            .put(new JSONObject().put("url", base + "/vi/" + id + "/default.jpg"))
                            .put(new JSONObject().put("url", base + "/vi/" + id + "/hqdefault.jpg"))))));
        }
        JSONObject page = new JSONObject().put("contents", new JSONObject().put("sectionListRenderer",
                new JSONObject().put("contents", new JSONArray().put(new JSONObject().put("itemSectionRenderer", new JSONObject().put("contents", contents))))));
        StandInServers.send(exchange, 200, "text/html", "<html><head><script>var ytInitialData = '" + escape(page.toString()) + "';</script></head><body></body></html>");
    }

    private static JSONObject runs(String text) throws JSONException {
        return new JSONObject().put("runs", new JSONArray().put(new JSONObject().put("text", text)));
    }

    /** ISO-8601 PT1H2M3S as the page shows it: 1:02:03. */
    private static String clock(String duration) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?").matcher(duration);
        if (!m.matches()) {
            return "";
        }
        int h = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
        int min = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        int s = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, min, s) : String.format(Locale.US, "%d:%02d", min, s);
    }

    /** The page's script string: quotes, backslashes and every non-ASCII character as \xNN or \\uNNNN escapes. */
    private static String escape(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            if (c == '\'' || c == '\\' || c == '<' || c == '&') {
                out.append(String.format("\\x%02x", (int) c));
            } else if (c > 126) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static List<JSONObject> find(JSONObject data, String text) throws JSONException {
        List<JSONObject> found = new java.util.ArrayList<>();
        String[] words = fold(text).trim().split("\\s+");
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            String haystack = fold(video.getString("title") + " " + video.getString("channel") + " " + video.getString("description"));
            boolean all = true;
            for (String word : words) {
                all &= haystack.contains(word);
            }
            if (all) {
                found.add(video);
            }
        }
        return found;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A series as the server's get_series_info gives it (or an M3U series item): its info, its seasons
 * in order, each season's episodes (each told its series, name and season) and its pictures.
 */
public final class SeriesJson {
    public final JSONObject info;
    public final ArrayList<String> seasons = new ArrayList<>();
    public final Map<String, List<JSONObject>> episodes = new HashMap<>();
    public final String coverUrl;
    public final String backdropUrl;

    /**
     * A root without info or episodes gives empty info and no seasons. series supplies the id, the
     * title and the fallback icon.
     */
    public SeriesJson(JSONObject root, StreamItem series) {
        JSONObject given = root.optJSONObject("info");
        info = given == null ? new JSONObject() : given;
        JSONObject bySeason = root.optJSONObject("episodes");
        if (bySeason != null) {
            // JSON keys come in no set order, which is why the seasons are sorted below.
            for (Iterator<String> it = bySeason.keys(); it.hasNext(); ) {
                String season = it.next();
                JSONArray list = bySeason.optJSONArray(season);
                List<JSONObject> seasonEpisodes = new ArrayList<>();
                // A season whose value is not an array is still listed, with no episodes.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject episode = list.optJSONObject(i);
                    if (episode != null) {
                        try {
                            // Each episode is copied through its text, so the added fields leave
                            // root untouched.
                            seasonEpisodes.add(new JSONObject(episode.toString()).put("series_id", series.id).put("series_name", series.title).put("season", season));
                        } catch (org.json.JSONException e) {
                            // A JSONException is rethrown unchecked.
                            throw new IllegalStateException(e);
                        }
                    }
                }
                seasons.add(season);
                episodes.put(season, seasonEpisodes);
            }
        }
        // Seasons in number order ("2" before "10"); names that are not numbers after them.
        Collections.sort(seasons, (a, b) -> {
            // Example: "10", "2", "Extras" sort to "2", "10", "Extras"; names that are not numbers
            // compare as text.
            boolean na = a.matches("\\d+"), nb = b.matches("\\d+");
            return na && nb ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : na ? -1 : nb ? 1 : a.compareTo(b);
        });
        // Takes the first non-empty picture key in info, or the series' own icon when there is
        // none.
        coverUrl = firstString(info, "cover", "cover_big", "movie_image", "stream_icon").isEmpty() ? series.iconUrl : firstString(info, "cover", "cover_big", "movie_image", "stream_icon");
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        // An array backdrop_path gives its first entry, or "" when it is empty; otherwise the text
        // keys are tried.
        backdropUrl = backdrops != null ? asString(backdrops.opt(0)) : firstString(info, "backdrop_path", "backdrop");
    }

    /** The first of the keys whose value is a non-empty text, or "" (also for a null object). */
    public static String firstString(JSONObject json, String... keys) {
        for (String key : keys) {
            // A null object gives "" for every key, so the result is "".
            String value = json == null ? "" : asString(json.opt(key));
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** A JSON value as trimmed text; none, null and "null" give "". */
    public static String asString(Object value) {
        // Example: " abc " gives "abc". The stored text "null" also gives "".
        String text = value == null || value == JSONObject.NULL ? "" : String.valueOf(value).trim();
        return text.equals("null") ? "" : text;
    }

    /** An episode's length as its info gives it: "45 min" from duration_secs or an h:mm:ss duration; else "". */
    public static String durationText(JSONObject episode) {
        JSONObject details = episode.optJSONObject("info");
        if (details == null) {
            return "";
        }
        // A positive duration_secs wins. The text is read only when it is missing or not positive.
        long seconds = details.optLong("duration_secs", 0L);
        String duration = asString(details.opt("duration"));
        // Only h:mm:ss or hh:mm:ss match, so "45:00" or "1:2:3" gives no length.
        if (seconds <= 0L && duration.matches("\\d{1,2}:\\d{2}:\\d{2}")) {
            String[] parts = duration.split(":");
            seconds = Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L + Long.parseLong(parts[2]);
        }
        // Rounded to whole minutes with a floor of 1: 2700 s gives "45 min" and 20 s gives "1
        // min".
        return seconds > 0L ? Math.max(1L, Math.round(seconds / 60.0)) + " min" : "";
    }
}

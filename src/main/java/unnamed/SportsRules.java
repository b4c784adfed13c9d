package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The sports area's rules: reading a games feed, a game's state and order, and matching the list's live channels to a channel name. */
public final class SportsRules {
    private SportsRules() {}

    /** A game counts as live for two hours after its start. */
    public static final long LIVE_MS = 2 * 60 * 60 * 1000L;

    /**
     * The games of a feed, {"games": [{id, league, league_logo, home, away, home_logo, away_logo, start "yyyy-MM-dd HH:mm",
     * score, channels: [names]}]}; the state comes from the start and now: later upcoming, within LIVE_MS live, else finished.
     */
    public static List<GameEntry> parseFeed(String data, long now) throws JSONException {
        // A feed without a games array, or any game without id, league, home, away or start,
        // throws JSONException and no games are returned at all.
        JSONArray array = new JSONObject(data).getJSONArray("games");
        // SimpleDateFormat is not thread-safe, so each call makes its own; the start is read in
        // the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        List<GameEntry> games = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject game = array.getJSONObject(i);
            long start;
            try {
                // One unparsable start fails the whole feed, as a JSONException, so callers handle
                // a single error type.
                start = format.parse(game.getString("start")).getTime();
            } catch (ParseException e) {
                throw new JSONException("Horário inválido: " + game.optString("start"));
            }
            // Example: start 20:00, now 21:30 is 90 minutes, below LIVE_MS, so live (1); at 22:00
            // the difference equals LIVE_MS and the game is finished (3).
            int status = start > now ? 2 : now - start < LIVE_MS ? 1 : 3;
            List<TeamItem> channels = new ArrayList<>();
            JSONArray names = game.optJSONArray("channels");
            // A game without a channels array gets an empty list.
            for (int j = 0; names != null && j < names.length(); j++) {
                channels.add(new TeamItem(names.getString(j)));
            }
            // Upcoming games always get an empty score, whatever the feed sends.
            games.add(new GameEntry(game.getString("id"), game.getString("league"), game.optString("league_logo"),
                    game.getString("home"), game.getString("away"), game.optString("home_logo"), game.optString("away_logo"),
                    start, status, status == 2 ? "" : game.optString("score"), channels));
        }
        return games;
    }

    public static Date gameDate(GameEntry game) {
        return new Date(game.startMs);
    }

    /** The featured order: live games first, then upcoming, then finished. */
    public static int scoreFeatured(GameEntry game, long now) {
        // Maps live 1 to 0 and upcoming 2 to 1; any other status, not just 3, sorts last.
        return game.status == 1 ? 0 : game.status == 2 ? 1 : 2;
    }

    /** A channel name as the list spells it in lower case, without accents and quality tags: "SporTV 2 FHD" gives "sportv 2". */
    public static String primaryName(String name) {
        // The word boundaries keep tags inside longer words: "hdmi" stays. Example: "Premiere HD
        // 2" leaves "premiere  2", and the space collapse gives "premiere 2".
        return TextNormalizer.normalize(name).replaceAll("\\b(fhd|uhd|hd|sd|4k|h265|hevc)\\b", "").replaceAll("\\s+", " ").trim();
    }

    /** The same without spaces and signs: "sportv2". */
    public static String secondaryName(String name) {
        return lookupKey(name);
    }

    /** The key that the live channels are indexed under: the name without accents, quality tags, spaces and signs. */
    public static String lookupKey(String name) {
        return primaryName(name).replaceAll("[^a-z0-9]", "");
    }

    /** Lower is closer: 0 the same name, 1 a name that starts with it (a quality variant), 2 the same letters, 3 the rest. */
    public static int matchScore(StreamItem item, String primary, String secondary) {
        String title = TextNormalizer.normalize(item.title);
        // The title is only normalized, not stripped of tags, so "sportv 2 fhd" starts with
        // "sportv 2" and scores 1. A longer number such as "sportv 20" also scores 1.
        return title.equals(primary) ? 0 : title.startsWith(primary) ? 1 : lookupKey(item.title).equals(secondary) ? 2 : 3;
    }
}

package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an episode's details that the series info lacks: its length, asked from its stream
 * (X-Content-Duration), kept in the preferences per session and episode with the time it was
 * fetched.
 */
public final class PrefetchExecutor {
    /**
     * A single thread, so fetches run one after another.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PrefetchExecutor() {
    }

    /** The preference of when the episode's details were fetched (ms). */
    public static String detailsKey(IptvClient client, StreamItem episode) {
        return "episode_details_" + client.sessionKey + "_" + episode.id;
    }

    /** The preference of the episode's length (ms). */
    public static String durationKey(IptvClient client, StreamItem episode) {
        return "episode_duration_" + client.sessionKey + "_" + episode.id;
    }

    public static void fetchDetails(IptvClient client, StreamItem episode) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(client.streamUrl(episode)).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try {
            // Only 2xx responses have the header read. For example, 206 counts and 302 doesn't.
            String duration = connection.getResponseCode() / 100 == 2 ? connection.getHeaderField("X-Content-Duration") : null;
            if (duration != null) {
                // Seconds become ms, so "1234.5" gives 1234500. A non-numeric header throws before
                // the fetch time is stored.
                client.prefs.edit().putLong(durationKey(client, episode), Math.round(Double.parseDouble(duration) * 1000.0)).apply();
            }
            // The fetch time is stored even without a duration, so the episode counts as fetched.
            client.prefs.edit().putLong(detailsKey(client, episode), System.currentTimeMillis()).apply();
        } finally {
            // The connection is disconnected even when reading throws.
            connection.disconnect();
        }
    }
}

package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The guide of a channel at one moment: the programme on now and the next one, out of its listings
 * (start_timestamp and stop_timestamp, or end_timestamp, in seconds; Base64 titles).
 */
public final class EpgState {
    public final JSONObject current;
    public final JSONObject next;
    public final long nowTime;
    public final long startTime;
    public final long endTime;

    public EpgState(JSONArray listings, long nowTime) {
        JSONObject current = null, next = null;
        long startTime = 0, endTime = 0;
        for (int i = 0; listings != null && i < listings.length(); i++) {
            JSONObject listing = listings.optJSONObject(i);
            if (listing == null) continue;
            long start = readTimestamp("start_timestamp", listing);
            long stop = readTimestamp("stop_timestamp", listing);
            long end = stop == 0 ? readTimestamp("end_timestamp", listing) : stop;
            if (start <= nowTime && end > nowTime) {
                current = listing;
                startTime = start;
                endTime = end;
            } else if (start > nowTime && (next == null || start < readTimestamp("start_timestamp", next))) {
                next = listing;
            }
        }
        this.current = current;
        this.next = next;
        this.nowTime = nowTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** The listing's time under key in seconds, or 0 when it has none. */
    public static long readTimestamp(String key, JSONObject listing) {
        return listing.optLong(key, 0L);
    }

    /** The local time of day of a time in seconds, as "HH:mm". */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(seconds * 1000L));
    }

    public boolean isLive() {
        return current != null;
    }

    /** The title of the programme on now, or "". */
    public String title() {
        return current == null ? "" : IptvClient.decodeIfBase64(current.optString("title"));
    }

    /** How much of the programme on now has passed, from 0 to 1000. */
    public int progress() {
        return endTime > startTime ? (int) Math.min(1000L, (nowTime - startTime) * 1000L / (endTime - startTime)) : 0;
    }
}

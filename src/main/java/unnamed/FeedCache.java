/*
 * Caches video feed lists by string key at two levels. The first level is an access-ordered
 * in-memory map capped at 18 entries. The second is a single JSON object stored under
 * "videos_feed_cache" in SharedPreferences, also capped at 18 feeds. saveFeed writes both levels;
 * loadFeed checks memory first, then rebuilds VideoItem lists from the stored JSON and promotes
 * them into memory. Callers get a new ArrayList copy, so changing the returned list leaves the
 * cached entry untouched.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FeedCache {

    // Access-ordered, so the first key is the least recently used one.
    public static final LinkedHashMap memoryCache = new LinkedHashMap(16, 0.75f, true);

    /**
     * 3600000 ms is one hour, so entries older than that at either level count as misses and yield
     * null.
     */
    public static synchronized ArrayList getCachedFeed(SharedPreferences prefs, String key) {
        return loadFeed(key, prefs, 3600000L);
    }

    public static synchronized void putInMemory(String key, ArrayList videos) {
        // The entry is stamped with the current time, which loadFeed compares against its
        // time-to-live.
        memoryCache.put(key, new CacheEntry(videos, System.currentTimeMillis()));
        // Removes from the head of the access-ordered map, which is the least recently read or
        // written key, until 18 remain; with 19 entries exactly one removal happens.
        while (memoryCache.size() > 18) {
            LinkedHashMap linkedHashMap = memoryCache;
            linkedHashMap.remove(linkedHashMap.keySet().iterator().next());
        }
    }

    public static synchronized void saveFeed(String key, ArrayList videos, SharedPreferences prefs) {
        putInMemory(key, videos);

        try {
            // Reads the whole stored map, or an empty object if nothing is saved yet, so a new key
            // is added next to the existing feeds and an existing key is overwritten.
            JSONObject cache = new JSONObject(prefs.getString("videos_feed_cache", "{}"));
            JSONArray items = new JSONArray();

            // Each element must be a VideoItem. Any other type throws ClassCastException, which
            // the catch below swallows, so memory is updated but storage is not.
            for (Object obj : videos) {
                VideoItem v = (VideoItem) obj;

                items.put(new JSONObject()
                        .put("id", v.id)
                        .put("title", v.title)
                        .put("channel", v.channel)
                        .put("description", v.description)
                        .put("thumbnail", v.thumbnail)
                        .put("duration", v.duration)
                        .put("published", v.published)
                        .put("views", v.views)
                        .put("viewText", v.viewText));
            }

            cache.put(key, new JSONObject()
                    .put("time", System.currentTimeMillis())
                    .put("items", items));

            // Drop the oldest stored feeds until at most 18 remain.
            while (cache.length() > 18) {
                // Scans linearly for the smallest "time", and entries without a "time" read as 0
                // and go first. Eviction here is by write time, not by the memory map's access
                // order.
                Iterator keys = cache.keys();
                String oldest = null;
                long oldestTime = Long.MAX_VALUE;

                while (keys.hasNext()) {
                    String k = (String) keys.next();
                    long time = cache.getJSONObject(k).optLong("time");
                    if (time < oldestTime) {
                        oldestTime = time;
                        oldest = k;
                    }
                }

                // Stops the loop if no entry has a time below Long.MAX_VALUE.
                if (oldest == null) break;

                cache.remove(oldest);
            }

            // apply() writes in the background, and any JSON or storage failure above is silently
            // dropped.
            prefs.edit()
                    .putString("videos_feed_cache", cache.toString())
                    .apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null on a miss, on an expired entry at both levels, or on any parse failure.
     */
    public static ArrayList loadFeed(String key, SharedPreferences prefs, long ttlMillis) {
        LinkedHashMap linkedHashMap = memoryCache;
        // A get on an access-ordered map also moves the key to the most recently used end, even if
        // the entry then turns out to be stale.
        CacheEntry entry = (CacheEntry) linkedHashMap.get(key);

        if (entry != null && System.currentTimeMillis() - entry.time < ttlMillis) {
            return new ArrayList(entry.items);
        }

        try {
            JSONObject videos = new JSONObject(prefs.getString("videos_feed_cache", "{}")).optJSONObject(key);

            // Example: with a ttl of 3600000, a feed saved 59 minutes ago gives 3540000 < 3600000
            // and is served, while one saved 61 minutes ago is not.
            if (videos != null && System.currentTimeMillis() - videos.optLong("time") < ttlMillis) {
                JSONArray items = videos.getJSONArray("items");
                ArrayList arrayList = new ArrayList();

                for (int i2 = 0; i2 < items.length(); i2++) {
                    JSONObject jsonObject = items.getJSONObject(i2);
                    // "id" is required, so a missing id throws and aborts the whole load; the
                    // other fields fall back to an empty string or 0.
                    arrayList.add(new VideoItem(

                            jsonObject.getString("id"),
                            jsonObject.optString("title"),
                            jsonObject.optString("channel"),
                            jsonObject.optString("description"),
                            jsonObject.optString("thumbnail"),
                            jsonObject.optString("duration"),
                            jsonObject.optString("published"),
                            jsonObject.optLong("views"),
                            jsonObject.optString("viewText")));
                }

                // Keeps the stored timestamp instead of the current time, so promoting the feed
                // into memory does not extend its lifetime.
                linkedHashMap.put(key, new CacheEntry(arrayList, videos.getLong("time")));

                while (linkedHashMap.size() > 18) {
                    linkedHashMap.remove(linkedHashMap.keySet().iterator().next());
                }

                return new ArrayList(arrayList);
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}

/*
 * Builds the home screen's startup snapshot from the rows and banner details it is given, and
 * stores it in the shared preferences. It saves only if its request number is still HomeScreen's
 * newest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves what the home screen shows (banners, recent, series and kids rows, the banners' details)
 * as the startup snapshot that HomeScreen.reload shows at once on the next start
 * (home_startup_snapshot_v1: version, scope, saved time and home). Only the newest request saves.
 */
public final class CatalogLoader implements Runnable {
    public final HomeScreen home;
    public final ArrayList<StreamItem> banners;
    public final ArrayList<StreamItem> latest;
    public final ArrayList seriesRow;
    public final ArrayList kidsRow;
    public final HashMap<String, JSONObject> details;
    public final FilterState filter;
    public final long request;

    public CatalogLoader(HomeScreen home, ArrayList<StreamItem> banners, ArrayList<StreamItem> latest, ArrayList seriesRow,
            ArrayList kidsRow, HashMap<String, JSONObject> details, FilterState filter, long request) {
        this.home = home;
        this.banners = banners;
        this.latest = latest;
        this.seriesRow = seriesRow;
        this.kidsRow = kidsRow;
        this.details = details;
        this.filter = filter;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            JSONObject saved = new JSONObject();
            // Only the banners' details are kept, looked up by "type:id". An item of type "t" with
            // id "7" uses key "t:7", and a banner with no details is left out.
            for (StreamItem item : banners) {
                String key = item.type + ":" + item.id;
                if (details.containsKey(key)) {
                    saved.put(key, details.get(key));
                }
            }
            JSONObject snapshot = new JSONObject().put("version", 1).put("scope", filter.json)
                    .put("saved", System.currentTimeMillis())
                    .put("home", new JSONObject().put("features", HomeScreen.toJsonArray(banners))
                            .put("recent", HomeScreen.toJsonArray(latest)).put("series", HomeScreen.toJsonArray(seriesRow))
                            .put("kids", HomeScreen.toJsonArray(kidsRow)).put("details", saved));
            // The counter is compared under HomeScreen.counterLock. A request that is no longer
            // the newest saves nothing.
            synchronized (HomeScreen.counterLock) {
                if (request == HomeScreen.requestCounter) {
                    // apply() queues the write and returns without waiting for it to reach
                    // storage.
                    home.appState.prefs.edit().putString("home_startup_snapshot_v1", snapshot.toString()).apply();
                }
            }
        } catch (JSONException e) {
            AppLog.warn("Home snapshot: " + e.getMessage());
        }
    }
}

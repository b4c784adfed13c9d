package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * The home screen's work off the main thread: ranks the catalogue into banners and rows
 * (HomeScreen.rankCatalog), or fetches the details of one banner's item and hands them to
 * HomeScreen.onDetailsLoaded, both for the generation they were started in.
 */
public final class HomeLoader implements Runnable {
    public final HomeScreen home;
    public final int generation;
    public final List movies;
    public final List series;
    public final FilterState filter;
    public final StreamItem item;
    public final JSONObject cached;
    public final String key;

    public HomeLoader(HomeScreen home, List movies, List series, FilterState filter, int generation) {
        this.home = home;
        this.movies = movies;
        this.series = series;
        this.filter = filter;
        this.generation = generation;
        this.item = null;
        this.cached = null;
        this.key = null;
    }

    public HomeLoader(HomeScreen home, StreamItem item, JSONObject cached, int generation, String key) {
        this.home = home;
        this.item = item;
        this.cached = cached;
        this.generation = generation;
        this.key = key;
        this.movies = null;
        this.series = null;
        this.filter = null;
    }

    @Override
    public final void run() {
        // A null item marks the ranking loader built by the first constructor.
        if (item == null) {
            HomeScreen.rankCatalog(home, movies, series, filter, generation);
            return;
        }
        // A failed fetch keeps what is known (the saved details, else the list's own JSON).
        JSONObject detail = cached != null ? cached : item.json;
        try {
            // Only the "info" object is taken. When it is absent, the fallback details stay.
            JSONObject info = home.appState.getInfo(item).optJSONObject("info");
            if (info != null) {
                detail = info;
            }
        } catch (Exception e) {
            AppLog.warn("Home details: " + Messages.message(e));
        }
        // An interrupted loader posts nothing, so its result is dropped.
        if (!Thread.currentThread().isInterrupted()) {
            // Handed to the main thread with the generation it started in.
            home.activity.mainHandler.post(new SearchTask(home, key, detail, generation, 0));
        }
    }
}

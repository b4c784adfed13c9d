/*
 * Holds a snapshot of content filters: sorted copies of the hidden movie, series and genre ids,
 * copies of both entry maps, and, for each map, the sorted keys whose value
 * TextNormalizer.isPresent accepts. The constructor serializes the key and these five sets into
 * one JSON array string. Because TreeSets fix the element order, equal inputs give equal strings.
 * isAllowed tests a candidate's id set against these sets.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;

public final class FilterState {
    public final TreeSet movieIds;
    public final TreeSet seriesIds;
    public final TreeSet genreIds;
    public final String json;
    public final HashMap movieMap;
    public final HashMap seriesMap;
    public final TreeSet movieValidKeys;
    public final TreeSet seriesValidKeys;

    public FilterState(String key, Set hiddenMovieIds, Set hiddenSeriesIds, Set hiddenGenres, HashMap movieEntries, HashMap seriesEntries) {
        this.movieIds = new TreeSet(hiddenMovieIds);
        this.seriesIds = new TreeSet(hiddenSeriesIds);
        this.genreIds = new TreeSet(hiddenGenres);
        this.movieMap = new HashMap(movieEntries);
        this.seriesMap = new HashMap(seriesEntries);
        this.movieValidKeys = FilterState.collectValidKeys(movieEntries);
        this.seriesValidKeys = FilterState.collectValidKeys(seriesEntries);
        this.json = new JSONArray()
            .put((Object)key)
            .put(new JSONArray(this.movieIds))
            .put(new JSONArray(this.seriesIds))
            .put(new JSONArray(this.genreIds))
            .put(new JSONArray(this.movieValidKeys))
            .put(new JSONArray(this.seriesValidKeys))
            .toString();
    }

    public static TreeSet collectValidKeys(HashMap map) {
        TreeSet keys = new TreeSet();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each value and key is cast to String, so a map holding other types throws
            // ClassCastException here.
            if (TextNormalizer.isPresent((String)entry.getValue())) {
                keys.add((String)entry.getKey());
            }
        }
        return keys;
    }

    public final boolean isAllowed(String type, String streamId, Set blockedIds) {
        // Any type other than exactly "movie" or "series" is rejected, which the set choices below
        // rely on.
        if (!type.equals("movie") && !type.equals("series")) {
            return false;
        }
        if (TextNormalizer.isPresent(streamId)) {
            return false;
        }
        // A candidate passes only when none of its blockedIds appears in the type's hidden ids,
        // the hidden genres or the type's valid keys. A single shared element rejects it.
        if (!Collections.disjoint(blockedIds, type.equals("movie") ? this.movieIds : this.seriesIds)) {
            return false;
        }
        if (!Collections.disjoint(blockedIds, this.genreIds)) {
            return false;
        }
        return Collections.disjoint(blockedIds, type.equals("movie") ? this.movieValidKeys : this.seriesValidKeys);
    }
}

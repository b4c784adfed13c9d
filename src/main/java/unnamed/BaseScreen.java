package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A browsing screen of one section of the catalogue (live, movie, series): a category list, a grid
 * of the items that the chosen category (filter), the search text and the section's own rules let
 * through, and a loading/empty text. The subclasses build the layout and the category list.
 */
public abstract class BaseScreen {
    public final MainActivity activity;
    public final IptvClient client;
    /** The section's kind: "live", "movie" or "series". */
    public final String section;
    public final boolean kids;
    public boolean anime;
    /** The account whose favourites and history the screen shows (the client's session key). */
    public final String accountKey;
    /** The chosen category: "all", "fav", "resume"/"recent" or a category id. */
    public String filter = "all";
    /** Opened from the home screen's menu rather than from another screen. */
    public boolean isTopLevel;
    /**
     * pendingFocus starts true; ready is set by show and onShow and cleared by onHide.
     */
    public boolean ready, pendingFocus = true, loading;
    public RecyclerView categoryList, gridView;
    public RecyclerView.Adapter<?> gridAdapter;
    public TextView loadingText, emptyText;
    public ScaledEditText searchInput;
    /** What the grid shows, as the last refresh found it. */
    public final ArrayList<StreamItem> items = new ArrayList<>();

    public BaseScreen(MainActivity activity, String section, boolean kids) {
        this.activity = activity;
        this.client = activity.appServices;
        this.section = section;
        this.kids = kids;
        // Captured once at construction, so a later account change on the client does not change
        // which favourites and history this screen reads.
        this.accountKey = client.sessionKey;
    }

    /** Builds the screen (it navigates to it) and fills it. */
    public void show() {
        buildLayout();
        // ready becomes true only once the layout exists.
        ready = true;
    }

    public abstract void buildLayout();

    public abstract void loadCategories();

    /** Run when another screen replaces this one, and when back shows it again. */
    public void onHide() {
        ready = false;
    }

    public void onShow() {
        ready = true;
        // Coming back always filters again, so favourites or history changed on another screen
        // show up.
        refresh();
    }

    /** The filter that the section's list is asked for. */
    public String normalizeFilter(String filter) {
        return filter;
    }

    /** The section's own rule on top of the filter. */
    public boolean matchesFilter(StreamItem item, String filterKey) {
        return true;
    }

    public boolean isAlternateSection() {
        return false;
    }

    public boolean isAnimeSection() {
        return false;
    }

    public String emptyMessage(boolean cache) {
        // The favourites message takes precedence; cache true (a search is active) gives the
        // no-match text, false the empty-catalogue text.
        if (filter.equals("fav")) {
            return "Nenhum favorito nesta se\u00e7\u00e3o.";
        }
        return cache ? "Nada encontrado." : "Nenhum conte\u00fado dispon\u00edvel. Atualize as listas nas configura\u00e7\u00f5es.";
    }

    /** The favourites changed: the grid shows them again when it lists them. */
    public void refreshFavorites() {
        refresh();
    }

    /**
     * Lists the section's items that the filter, the section's rule and the search text let
     * through, leaving out hidden categories, into items, and shows them (or the empty message).
     */
    public void refresh() {
        // No search field yet means an empty query, which lets every item through.
        String query = searchInput == null ? "" : TextNormalizer.normalize(searchInput.getText().toString()).trim();
        String key = normalizeFilter(filter);
        // Favourite ids are read only for the "fav" filter; every other filter gets an empty set.
        Set<String> favorites = key.equals("fav") ? client.db.getFavoriteIds(accountKey, section) : Collections.emptySet();
        // "resume" and "recent" list the stored history instead of the catalogue; a section with
        // nothing loaded gives an empty list, not null.
        List<StreamItem> source = key.equals("resume") || key.equals("recent")
                ? client.db.getHistory(accountKey, section, key.equals("resume"))
                : client.itemsByKind.getOrDefault(section, Collections.emptyList());
        items.clear();
        for (StreamItem item : source) {
            // "all" and the history filters take every source item; otherwise the item must be a
            // favourite or be in the chosen category id.
            boolean inFilter = key.equals("all") || key.equals("resume") || key.equals("recent")
                    || (key.equals("fav") ? favorites.contains(item.id) : item.categoryIds.contains(key));
            // matchesFilter gets the raw filter while the list test uses the normalised key; kids
            // screens also keep only what ContentParser accepts.
            if (inFilter && matchesFilter(item, filter) && !client.isHidden(item)
                    && (!kids || ContentParser.isKidsContent(client.categoryName(item), item.json))
                    && (query.isEmpty() || item.searchText.contains(query))) {
                items.add(item);
            }
        }
        // The list was rebuilt rather than edited, so the grid is told of a full change.
        loading = false;
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (loadingText != null) {
            // One view shows the empty message when nothing matched and is hidden otherwise.
            loadingText.setText(items.isEmpty() ? emptyMessage(!query.isEmpty()) : "");
            loadingText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Builds and runs a TV home screen on a fixed 1672×941 design grid. show() lays out the header,
 * navigation bar, featured banner, service and theme tiles, three content rows and a sidebar, then
 * calls reload(). reload() increments loadGeneration, cancels earlier work, may restore a saved
 * startup snapshot, and submits a HomeLoader task over the current movie and series lists.
 * rankCatalog picks and orders the banner and row items, then posts applyRanked to the main
 * handler, which applies them only while the generation, filter scope and list objects still
 * match. updateBanner shows the selected featured item and requests its details one key at a time,
 * which onDetailsLoaded caches. D-pad focus moves along explicit links set by linkFocus and
 * updateFocusLinks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import j$.util.Collection$_EL;
import j$.util.Comparator$_CC;
import j$.util.Comparator$_EL;
import j$.util.List$_EL;
import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeScreen {
    /**
     * Static, so it is shared by every HomeScreen instance; prefetchRows increments it under
     * counterLock, so each CatalogLoader gets a distinct, increasing request number.
     */
    public static long requestCounter;
    public static final Object counterLock = new Object();
    /**
     * Matches a standalone four-digit year from 1900 to 2099; "Dune (2021)" yields "2021", and the
     * word boundaries stop a match inside a longer number such as "120215".
     */
    public static final Pattern YEAR_PATTERN = Pattern.compile("\\b(?:19|20)\\d{2}\\b");
    public TextView expiryView;
    public Button watchButton;
    public Button detailsButton;
    public Button favoriteButton;
    public LinearLayout profileRow;
    public LinearLayout profileLayout;
    public LinearLayout sportsLayout;
    public LinearLayout noticeLayout;
    public LinearLayout indicatorLayout;
    public NoticeTickerView noticeTicker;
    public RecyclerView seriesList;
    /**
     * Incremented by each reload(); async callbacks carry the value current when they started and
     * return without effect once it has moved on, so a superseded load never reaches the UI.
     */
    public int loadGeneration;
    /**
     * Index into featuredItems of the banner being shown; applyCatalog resets it to 0 or to the
     * position of the previously selected key.
     */
    public int selectedIndex;
    public Future catalogFuture;
    public Future detailFuture;
    public Future refreshFuture;
    public boolean attached;
    /**
     * Filter from the latest reload(); it stays null until the first reload, and prefetchRows does
     * nothing while it is null.
     */
    public FilterState lastFilter;
    public TextView ratingView;
    public TextView remainingView;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public int focusSeq;
    public FrameLayout contentLayer;
    public FrameLayout bannerLayer;
    public ImageView bannerImage;
    public TextView bannerTitle;
    public TextView bannerPlot;
    public TextView bannerMeta;
    public TextView bannerBadge;
    public TextView userNameView;
    public TextView subscriptionView;
    public final ArrayList<View> navButtons = new ArrayList<>();
    public final ArrayList<View> headerFocus;
    public final ArrayList<View> sideButtons;
    public final ArrayList<View> serviceTiles;
    public final ArrayList<View> themeTiles;
    /**
     * Banner entries, at most six when filled from rankCatalog or from a snapshot that passed
     * reload's size checks.
     */
    public final ArrayList<StreamItem> featuredItems;
    public final ArrayList<StreamItem> recentItems;
    /**
     * Detail JSON keyed by "type:id"; applyCatalog drops every key that no longer belongs to a
     * featured item.
     */
    public final HashMap<String, JSONObject> detailsCache;
    /**
     * Keys whose detail request has completed; updateBanner does not request these again.
     */
    public final HashSet<String> detailsLoaded;
    /**
     * Holds three FocusRows once show() has run: index 0 series, 1 kids, 2 recently added.
     * applyCatalog and prefetchRows rely on these positions.
     */
    public final ArrayList<FocusRow> rows;
    public boolean active;
    public long lastRefresh;
    public String lastBannerUrl;
    /**
     * Non-empty while a detail request is in flight; updateBanner starts a new request only when
     * it is empty, so at most one detail load runs at a time.
     */
    public String pendingDetailKey;
    /**
     * The filter json from the last reload(); comparing it with a freshly built filter shows
     * whether the session, signature or remote revision changed.
     */
    public String lastScope;
    public final RefreshRunnable refreshTask;
    public final MainActivity activity;
    public final IptvClient appState;

    public HomeScreen(MainActivity activity) {
        new ArrayList<>();
        headerFocus = new ArrayList<>();
        sideButtons = new ArrayList<>();
        serviceTiles = new ArrayList<>();
        themeTiles = new ArrayList<>();
        featuredItems = new ArrayList<>();
        recentItems = new ArrayList<>();
        detailsCache = new HashMap<>();
        detailsLoaded = new HashSet<>();
        rows = new ArrayList<>();
        active = true;
        // Starting from the construction time means the first periodic catalog refresh in
        // refreshStatus waits a full 60 seconds.
        lastRefresh = System.currentTimeMillis();
        lastBannerUrl = "";
        pendingDetailKey = "";
        lastScope = "";
        refreshTask = new RefreshRunnable(this, 3);
        this.activity = activity;
        appState = activity.appServices;
    }

    /**
     * Wraps each item as {"kind": type, "item": json}, the same shape parseItems and the snapshot
     * check in reload() read back.
     */
    public static JSONArray toJsonArray(List<StreamItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (StreamItem item : items) {
            array.put(new JSONObject().put("kind", item.type).put("item", item.json));
        }
        return array;
    }

    /**
     * Tries the detail's date fields first, then the item's own JSON, then the title. A raw value
     * "2021-05-10" gives "2021"; with no date fields and the title "Matrix 1999 HD" the result is
     * "1999"; if nothing matches the result is "".
     */
    public static String releaseYear(StreamItem item, JSONObject detail) {
        String raw = firstNonEmpty(detail, "year", "releaseDate", "release_date", "releasedate");
        if (raw.isEmpty()) {
            raw = firstNonEmpty(item.json, "year", "releaseDate", "release_date", "releasedate");
        }
        Matcher match = YEAR_PATTERN.matcher(raw.isEmpty() ? item.title : raw);
        return match.find() ? match.group() : "";
    }

    /**
     * Runs on the main thread as posted by rankCatalog. A stale generation or an inactive screen
     * drops the result silently. A changed filter scope or a replaced catalog list triggers a
     * fresh reload instead of applying outdated rankings.
     */
    public static void applyRanked(HomeScreen h, int generation, FilterState filter, List movies, List series,
            ArrayList<StreamItem> banners, ArrayList<StreamItem> latest, ArrayList<StreamItem> seriesItems,
            ArrayList<StreamItem> kidsItems) {
        IptvClient state = h.appState;
        if (h.active && generation == h.loadGeneration) {
            if (filter.json.equals(h.buildFilter().json)) {
                ConcurrentHashMap items = state.itemsByKind;
                List empty = Collections.EMPTY_LIST;
                // Only apply the ranking if the catalog lists did not change while it was computed
                if (movies == ConcurrentMap$_EL.getOrDefault(items, "movie", empty)
                        && series == ConcurrentMap$_EL.getOrDefault(state.itemsByKind, "series", empty)) {
                    h.applyCatalog(banners, latest, seriesItems, kidsItems);
                    // Once the new rows are in place, prefetchRows hands copies of them to a
                    // background loader.
                    h.prefetchRows();
                    return;
                }
            }
            // Reached when the scope or a list changed; reload() increments loadGeneration, so
            // this ranking cannot be applied later either.
            h.reload();
        }
    }

    /**
     * Ignores results from an older generation or an inactive screen. The detail is cached only if
     * a featured item still matches the key via KeyMatcher, so a detail for an item that rotated
     * out is not kept.
     */
    public static void onDetailsLoaded(HomeScreen h, int generation, String key, JSONObject detail) {
        if (h.active && generation == h.loadGeneration) {
            // Cleared before the scope check, so a scope change cannot leave later detail requests
            // blocked behind this key.
            h.pendingDetailKey = "";
            if (!h.lastScope.equals(h.buildFilter().json)) {
                h.reload();
                return;
            }
            if (Collection$_EL.stream(h.featuredItems).anyMatch(new KeyMatcher(key, 0))) {
                h.detailsCache.put(key, detail);
                h.detailsLoaded.add(key);
            }
            // updateBanner may now start the detail request for the next uncached featured item,
            // since the pending key is empty.
            h.updateBanner();
            h.prefetchRows();
        }
    }

    /**
     * Ranks both catalogs for the home screen. For each type a bounded heap keeps the 80 greatest
     * items under newestFirst (added-time key, then title order), after excluding items with no
     * icon or that the filter rejects. Series and kids candidates are collected without that
     * bound. The results are sorted greatest first, deduplicated and capped, then handed to
     * applyRanked on the main thread.
     */
    public static void rankCatalog(HomeScreen h, List movies, List series, FilterState filter, int generation) {
        Comparator newestFirst = Comparator$_EL.thenComparing(Comparator$_CC.comparingLong(new AddedTimeKey(0)),
                new TitleOrder(1));
        ArrayList<StreamItem> candidates = new ArrayList<>();
        ArrayList<StreamItem> seriesCandidates = new ArrayList<>();
        ArrayList<StreamItem> kids = new ArrayList<>();
        String[] types = {"movie", "series"};
        for (int t = 0; t < 2; t++) {
            String type = types[t];
            // A PriorityQueue is a min-heap under this comparator, so poll() removes the smallest
            // element and the heap keeps the largest ones.
            PriorityQueue<StreamItem> queue = new PriorityQueue<>(newestFirst);
            for (Iterator iterator = (type.equals("movie") ? movies : series).iterator(); iterator.hasNext();) {
                StreamItem item = (StreamItem) iterator.next();
                // reload() cancels the previous catalog future with interruption; returning here
                // means a cancelled run posts nothing.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                String iconUrl = item.iconUrl;
                Set categoryIds = item.categoryIds;
                // Items without an icon URL are left out of every row, including the series and
                // kids lists.
                if (!iconUrl.isEmpty() && filter.isAllowed(type, item.title, categoryIds)) {
                    if (type.equals("series")) {
                        seriesCandidates.add(item);
                    }
                    JSONObject json = item.json;
                    // Category ids map to names through the filter's per-type map; ids with no
                    // known name add nothing, so an item whose ids are all unknown is tested with
                    // an empty category string.
                    Map cats = type.equals("movie") ? filter.movieMap : filter.seriesMap;
                    StringBuilder cat = new StringBuilder();
                    for (String id : (Set<String>) categoryIds) {
                        String name = (String) cats.get(id);
                        if (name != null) {
                            cat.append(name);
                            cat.append(' ');
                        }
                    }
                    if (ContentParser.isKidsContent(cat.toString().trim(), json)) {
                        kids.add(item);
                    }
                    // keep only the 80 best entries per type
                    queue.offer(item);
                    if (queue.size() > 80) {
                        queue.poll();
                    }
                }
            }
            // Iterating a PriorityQueue gives heap order, not sorted order; the sort below puts
            // the list in order.
            candidates.addAll(queue);
        }
        // Reversing newestFirst puts the greatest items first, up to 160 candidates (80 per type).
        List$_EL.sort(candidates, Comparator$_EL.reversed(newestFirst));
        List$_EL.sort(seriesCandidates, Comparator$_EL.reversed(newestFirst));
        List$_EL.sort(kids, Comparator$_EL.reversed(newestFirst));
        HashSet<String> recentIds = new HashSet<>();
        ArrayList<StreamItem> recent = new ArrayList<>();
        for (int i = 0; i < candidates.size(); i++) {
            StreamItem item = candidates.get(i);
            // titles that differ only by quality or audio tags count as the same item
            if (!recentIds.add(item.type + ":" + TextNormalizer.normalize(item.title)
                    .replaceAll("\\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|dublado|legendado)\\b", "")
                    .replaceAll("[^a-z0-9]", ""))) {
                continue;
            }
            recent.add(item);
            // Caps the recently added list at 40 unique entries, which matches the limit reload()
            // checks in a snapshot.
            if (recent.size() == 40) {
                break;
            }
        }
        // Banners are the first six recent items, or fewer if fewer are recent.
        ArrayList<StreamItem> banners = new ArrayList<>(recent.subList(0, Math.min(6, recent.size())));
        // make sure at least one series appears among the banners
        if (!banners.isEmpty() && Collection$_EL.stream(banners).noneMatch(new SeriesPredicate())) {
            // Scans the full candidate list, not just the recent one, for the first series; it
            // replaces the sixth banner or, when fewer than six, is appended.
            for (int i = 0; i < candidates.size(); i++) {
                StreamItem item = candidates.get(i);
                if (item.type.equals("series")) {
                    if (banners.size() == 6) {
                        banners.set(5, item);
                    } else {
                        banners.add(item);
                    }
                    break;
                }
            }
        }
        // Series and kids rows are each cut to 20 unique entries by dedupeItems.
        ArrayList<StreamItem> seriesRow = dedupeItems(seriesCandidates);
        ArrayList<StreamItem> kidsRow = dedupeItems(kids);
        // All view changes happen in applyRanked on the main thread; this method only computes
        // lists.
        h.activity.mainHandler.post(
                () -> applyRanked(h, generation, filter, movies, series, banners, recent, seriesRow, kidsRow));
    }

    /**
     * Returns the first key whose ContentParser.getString value is non-empty, or "" when none has
     * a value.
     */
    public static String firstNonEmpty(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = ContentParser.getString(key, json);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * An empty or non-numeric value makes parseDouble throw, and the catch turns that into "".
     * Locale.US keeps a dot as the decimal mark, so "8" becomes "8.0" on any device, while "0" or
     * a negative value gives "".
     */
    public static String formatRating(JSONObject json) {
        String raw = firstNonEmpty(json, "rating", "vote_average");
        try {
            double rating = Double.parseDouble(raw);
            if (rating > 0.0) {
                return String.format(Locale.US, "%.1f", Double.valueOf(rating));
            }
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Reads back the shape toJsonArray writes; a missing "kind" or "item" throws JSONException,
     * which the snapshot restore in reload() catches.
     */
    public static ArrayList<StreamItem> parseItems(JSONArray array) throws JSONException {
        ArrayList<StreamItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            items.add(new StreamItem(row.getString("kind"), row.getJSONObject("item")));
        }
        return items;
    }

    /**
     * Keeps the first item for each type-plus-cleaned-title key, so when given the sorted lists
     * from rankCatalog the highest-ranked copy survives, and stops at 20 results.
     */
    public static ArrayList<StreamItem> dedupeItems(ArrayList<StreamItem> source) {
        ArrayList<StreamItem> result = new ArrayList<>();
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < source.size(); i++) {
            StreamItem item = source.get(i);
            if (ids.add(item.type + ":" + TextNormalizer.normalize(item.title)
                    .replaceAll("\\b(4k|uhd|fhd|hd|sd|1080p|720p|2160p|dublado|legendado)\\b", "")
                    .replaceAll("[^a-z0-9]", ""))) {
                result.add(item);
            }
            // Checked after each possible add, so the result never exceeds 20 items even if later
            // source items are unique.
            if (result.size() == 20) {
                break;
            }
        }
        return result;
    }

    /**
     * Updates the clock, notice text, user name, subscription status and expiry date, and starts a
     * background catalog refresh when at least 60 seconds have passed. Does nothing once the
     * screen is inactive.
     */
    public final void refreshStatus() {
        if (!active) {
            return;
        }
        TextView clock = activity.clockView;
        if (clock != null) {
            clock.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
        noticeTicker.setText(appState.config.optString("home_notice", ""));
        long now = System.currentTimeMillis();
        if (now - lastRefresh >= 60000L) {
            Future future = refreshFuture;
            // lastRefresh moves only when a task is actually submitted, so a refresh still running
            // delays the next one rather than skipping it.
            if (future == null || future.isDone()) {
                lastRefresh = now;
                int generation = loadGeneration;
                refreshFuture = appState.workers.submit(new CatalogTask(generation, 3, this));
            }
        }
        userNameView.setText(appState.username.isEmpty() ? "N\u00e3o informado" : appState.username);
        // Status is computed from the account and session at the current time in epoch seconds.
        String status = ContentParser.subscriptionStatus(appState.account, appState.remoteSession,
                System.currentTimeMillis() / 1000L);
        subscriptionView.setText(status.equals("ASSINATURA ATIVA") ? "ASSINATURA PREMIUM ATIVA" : status);
        // exp_date is read as epoch seconds and multiplied by 1000 for Date; a missing or zero
        // value shows the "not informed" text instead of a 1970 date.
        long expiry = appState.account.optLong("exp_date", 0L);
        String expiryText = expiry > 0L
                ? new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR")).format(new Date(expiry * 1000L))
                : "N\u00e3o informado";
        expiryView.setText(expiryText);
        // Combines the subscription and expiry texts into the profile button's accessibility
        // description.
        profileRow.setContentDescription(subscriptionView.getText() + ", " + expiryView.getText() + ". Abrir perfil");
    }

    /**
     * Sets the left, right, up and down focus targets for every navigable view. The guard returns
     * early until the seven nav buttons, the series list, the watch button, the sidebar and the
     * service tiles all exist; show() calls this again once everything is built.
     */
    public final void updateFocusLinks() {
        if (navButtons.size() < 7 || seriesList == null || watchButton == null || sideButtons.isEmpty()
                || serviceTiles.isEmpty()) {
            return;
        }
        for (int i = 0; i < sideButtons.size(); i++) {
            // Sidebar entries point left to themselves and right to the first nav button, and move
            // up and down between neighbours with clamping at both ends.
            linkFocus(sideButtons.get(i), sideButtons.get(i), navButtons.get(0), sideButtons.get(Math.max(0, i - 1)),
                    sideButtons.get(Math.min(sideButtons.size() - 1, i + 1)));
        }
        for (int i = 0; i < navButtons.size(); i++) {
            // Header entries are matched by index and clamped, so with four header views nav
            // buttons 3 to 6 all go up to the last header view.
            View top = headerFocus.get(Math.min(i, headerFocus.size() - 1));
            linkFocus(navButtons.get(i), i == 0 ? sideButtons.get(0) : navButtons.get(i - 1),
                    navButtons.get(Math.min(navButtons.size() - 1, i + 1)), top,
                    watchButton.isEnabled() ? watchButton : serviceTiles.get(0));
        }
        for (int i = 0; i < headerFocus.size(); i++) {
            linkFocus(headerFocus.get(i), i == 0 ? sideButtons.get(0) : headerFocus.get(i - 1),
                    headerFocus.get(Math.min(i + 1, headerFocus.size() - 1)), headerFocus.get(i), navButtons.get(0));
        }
        linkFocus(watchButton, sideButtons.get(0), detailsButton, navButtons.get(0), serviceTiles.get(0));
        linkFocus(detailsButton, watchButton, favoriteButton, navButtons.get(0), serviceTiles.get(0));
        // The favorite button's right target is itself, so pressing right on the last banner
        // action keeps focus there.
        linkFocus(favoriteButton, detailsButton, favoriteButton, navButtons.get(0), serviceTiles.get(0));
        for (int i = 0; i < serviceTiles.size(); i++) {
            linkFocus(serviceTiles.get(i), i == 0 ? sideButtons.get(0) : serviceTiles.get(i - 1),
                    serviceTiles.get(Math.min(serviceTiles.size() - 1, i + 1)),
                    watchButton != null && watchButton.isEnabled() ? watchButton : navButtons.get(0),
                    themeTiles.get(Math.min(i, 5)));
        }
        for (int i = 0; i < themeTiles.size(); i++) {
            linkFocus(themeTiles.get(i), i == 0 ? sideButtons.get(0) : themeTiles.get(i - 1),
                    themeTiles.get(Math.min(i + 1, 5)), serviceTiles.get(i), seriesList);
        }
    }

    /**
     * Builds a single-line, compact button whose text size and padding scale with scaleFactor,
     * with a tinted icon drawn to the left of the text; the tag identifies it and clicks go
     * through ClickDispatcher to the given action.
     */
    public final Button createActionButton(String text, String iconKind, String tag, boolean primary, Runnable action) {
        Button b = new Button(activity);
        b.setText(text);
        b.setTextColor(-328449);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFactor() * 17.0F);
        b.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        b.setSingleLine(true);
        b.setAllCaps(false);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        b.setMinHeight(0);
        b.setMinimumHeight(0);
        b.setPadding(scaled(14.0F), 0, scaled(12.0F), 0);
        b.setCompoundDrawablePadding(scaled(10.0F));
        b.setIncludeFontPadding(false);
        b.setCompoundDrawables(new TintedIconDrawable(iconKind, scaled(22.0F), -328449, 0), null, null, null);
        ViewStyles.applyViewStyle(scaled(19.0F), b, primary);
        b.setTag(tag);
        b.setOnClickListener(new ClickDispatcher(action::run, 0));
        return b;
    }

    /**
     * Moves between content rows in the given direction, skipping empty rows. Past the top, focus
     * goes to the first theme tile; past the bottom, nothing happens. For rows [series empty,
     * kids, recent], moving up from kids steps from 1 to 0 (empty) to -1 and focuses the theme
     * tile.
     */
    public final void moveFocus(FocusRow row, int direction) {
        int current = rows.indexOf(row);
        do {
            current += direction;
        } while (current >= 0 && current < rows.size() && rows.get(current).items.isEmpty());
        if (current < 0) {
            focusItem(-1, 0);
            return;
        }
        if (current >= rows.size()) {
            return;
        }
        // Returns to the column last recorded for that row rather than the starting column.
        focusItem(current, rows.get(current).pendingIndex);
    }

    /**
     * Replaces the featured and recent lists and the three rows, keeps the banner on the same
     * title if it is still featured, and prunes cached details to the new featured keys.
     */
    public final void applyCatalog(ArrayList<StreamItem> banners, ArrayList<StreamItem> latest,
            ArrayList<StreamItem> seriesItems, ArrayList<StreamItem> kidsItems) {
        // Remembered before the lists are cleared so the selection can follow the same type:id
        // into the new list.
        String current = featuredItems.isEmpty() ? ""
                : featuredItems.get(selectedIndex).type + ":" + featuredItems.get(selectedIndex).id;
        featuredItems.clear();
        featuredItems.addAll(banners);
        recentItems.clear();
        recentItems.addAll(latest);
        // Falls back to the first banner when the previous selection is no longer featured.
        selectedIndex = 0;
        HashSet<String> valid = new HashSet<>();
        for (int i = 0; i < featuredItems.size(); i++) {
            String key = featuredItems.get(i).type + ":" + featuredItems.get(i).id;
            valid.add(key);
            if (key.equals(current)) {
                selectedIndex = i;
            }
        }
        // Removing through keySet() also removes the entries from the map.
        detailsCache.keySet().retainAll(valid);
        detailsLoaded.retainAll(valid);
        rows.get(0).setPrograms(seriesItems);
        rows.get(1).setPrograms(kidsItems);
        // The recently added row gets the whole latest list, up to 40 items, unlike the 20-item
        // series and kids rows.
        rows.get(2).setPrograms(latest);
        updateBanner();
    }

    /**
     * Only the accessibility description changes with favorite state; the visible button text
     * stays the same.
     */
    public final void updateFavoriteLabel() {
        if (featuredItems.isEmpty()) {
            return;
        }
        StreamItem item = featuredItems.get(selectedIndex);
        boolean favorite = appState.db.isFavorite(item, appState.sessionKey);
        favoriteButton.setContentDescription(
                (favorite ? "Remover da Minha Lista: " : "Adicionar \u00e0 Minha Lista: ") + item.title);
    }

    /**
     * With no featured items, clears the image and shows placeholder text with the actions hidden.
     * Otherwise fills badge, title, plot, meta line, rating, resume progress and image from the
     * cached detail, falling back to the item's own JSON, redraws the indicator dots, and requests
     * details if they are not loaded yet.
     */
    public final void updateBanner() {
        if (featuredItems.isEmpty()) {
            com.bumptech.glide.Glide.with(activity).clear(bannerImage);
            bannerImage.setImageDrawable(null);
            lastBannerUrl = "";
            bannerMeta.setText("");
            indicatorLayout.removeAllViews();
            bannerBadge.setText("CAT\u00c1LOGO Lumora");
            bannerTitle.setText("Seu entretenimento\nem um s\u00f3 lugar");
            bannerPlot.setText("Nenhum destaque dispon\u00edvel. Explore Filmes e S\u00e9ries pelo menu superior.");
            setBannerActionsEnabled(false);
            return;
        }
        StreamItem item = featuredItems.get(selectedIndex);
        String key = item.type + ":" + item.id;
        JSONObject cached = detailsCache.get(key);
        JSONObject detail = cached == null ? item.json : cached;
        bannerBadge.setText(item.type.equals("movie") ? "FILME EM DESTAQUE" : "S\u00c9RIE EM DESTAQUE");
        bannerTitle.setText(item.title);
        String info = ContentParser.plot(detail);
        if (info.isEmpty()) {
            info = ContentParser.plot(item.json);
        }
        bannerPlot.setText(info.isEmpty() ? "Confira os detalhes deste t\u00edtulo no seu cat\u00e1logo." : info);
        ArrayList<String> meta = new ArrayList<>();
        String genre = firstNonEmpty(detail, "genre");
        String duration = firstNonEmpty(detail, "duration");
        formatRating(detail);
        String year = releaseYear(item, detail);
        String age = firstNonEmpty(detail, "certification", "age_rating", "rated");
        if (!genre.isEmpty()) {
            // Only the first genre before a comma or slash is shown: "Ação, Aventura" becomes
            // "Ação".
            meta.add(genre.split("[,/]")[0].trim());
        }
        // A duration is shown only if it contains a digit from 1 to 9, so "00:00:00" is skipped
        // while "01:45:00" is kept.
        if (duration.matches(".*[1-9].*")) {
            meta.add(duration);
        }
        if (!year.isEmpty()) {
            meta.add(year);
        }
        if (!age.isEmpty()) {
            meta.add(age);
        }
        // Items are joined with a padded vertical bar, for example "Drama   |   2021   |   14".
        bannerMeta.setText(TextUtils.join("   |   ", meta));
        String rating = formatRating(detail);
        ratingView.setText(rating.isEmpty() ? "" : "\u2605 ".concat(rating));
        long position = appState.db.getHistoryPosition(item, appState.sessionKey);
        // The item's duration_secs wins over the detail's; both are turned into milliseconds to
        // match the stored position.
        long dur = item.json.optLong("duration_secs", 0L) * 1000L;
        if (dur <= 0L) {
            dur = detail.optLong("duration_secs", 0L) * 1000L;
        }
        // Progress is shown only when the position lies strictly inside the duration.
        boolean hasProgress = position > 0L && dur > position;
        progressBar.setVisibility(hasProgress ? View.VISIBLE : View.INVISIBLE);
        // Remaining time rounds up to whole minutes: duration 5,400,000 and position 1,800,001
        // leave 3,599,999, and adding 59,999 then dividing by 60,000 gives "60 min restantes".
        remainingView.setText(hasProgress ? (dur - position + 59999L) / 60000L + " min restantes" : "");
        // Per-mille against the bar's max of 1000; the example above gives 1,800,001 × 1000 /
        // 5,400,000 = 333.
        progressBar.setProgress(hasProgress ? (int) (position * 1000L / dur) : 0);
        String image = ContentParser.backdropUrl(detail);
        if (image.isEmpty()) {
            image = item.iconUrl;
        }
        // The image is reloaded only when its URL changes; the current drawable is used as the
        // placeholder so the old picture stays visible while the new one loads.
        if (!image.equals(lastBannerUrl)) {
            lastBannerUrl = image;
            ImageRequest request = (ImageRequest) ((ImageRequest) ((ImageRequest) com.bumptech.glide.Glide
                    .with(activity).load(image).placeholder(bannerImage.getDrawable()))
                    .override(scaled(958.0F), scaled(408.0F))).centerCrop();
            ((ImageRequest) ((ImageRequest) request.set(DecodeOptions.DISABLE_ANIMATION, Boolean.TRUE))
                    .diskCacheStrategy(CacheStrategy.RESOURCE)).into(bannerImage);
        }
        bannerImage.setContentDescription("Destaque: " + item.title);
        watchButton.setContentDescription("Assistir agora: " + item.title);
        detailsButton.setContentDescription("Mais informa\u00e7\u00f5es: " + item.title);
        setBannerActionsEnabled(true);
        indicatorLayout.removeAllViews();
        // Dots appear only with two or more featured items; the selected one is drawn larger, 12
        // versus 9 units.
        if (featuredItems.size() >= 2) {
            for (int i = 0; i < featuredItems.size(); i++) {
                FrameLayout dotFrame = new FrameLayout(activity);
                indicatorLayout.addView(dotFrame, new LinearLayout.LayoutParams(scaled(22.0F), scaled(26.0F)));
                View dot = new View(activity);
                boolean selected = i == selectedIndex;
                dot.setBackground(ShapeFactory.rounded(scaled(9.0F), selected ? -20992 : -8027771, 0));
                dotFrame.addView(dot, new FrameLayout.LayoutParams(scaled(selected ? 12.0F : 9.0F),
                        scaled(selected ? 12.0F : 9.0F), Gravity.CENTER));
                dotFrame.setContentDescription("Destaque " + (i + 1) + " de " + featuredItems.size());
                dotFrame.setOnClickListener(new IndexClickListener(i, 1, this));
                dotFrame.setFocusable(false);
            }
        }
        updateFavoriteLabel();
        // At most one detail request runs at a time; the cached detail, which may be null, goes
        // along with the item.
        if (!detailsLoaded.contains(key) && pendingDetailKey.isEmpty()) {
            int generation = loadGeneration;
            pendingDetailKey = key;
            detailFuture = appState.workers.submit(new HomeLoader(this, item, cached, generation, key));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space. Focus links are recomputed afterwards
     * because the nav bar's down target depends on whether the watch button is enabled.
     */
    public final void setBannerActionsEnabled(boolean enabled) {
        View[] all = {watchButton, detailsButton, favoriteButton};
        for (int i = 0; i < 3; i++) {
            View b = all[i];
            if (b != null) {
                b.setEnabled(enabled);
                b.setFocusable(enabled);
                b.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
            }
        }
        updateFocusLinks();
    }

    /**
     * A negative index focuses the first theme tile. Otherwise the row index and column are
     * clamped, the column is recorded as the row's pendingIndex, and focusSeq is incremented
     * before either focusing a laid-out view or scrolling to it.
     */
    public final void focusItem(int index, int column) {
        if (index < 0) {
            themeTiles.get(0).requestFocus();
            return;
        }
        FocusRow row = rows.get(Math.min(index, rows.size() - 1));
        ArrayList items = row.items;
        RecyclerView list = row.recyclerView;
        if (items.isEmpty()) {
            return;
        }
        int wanted = Math.max(0, Math.min(column, row.items.size() - 1));
        row.pendingIndex = wanted;
        int sequence = ++focusSeq;
        // The view exists only if the RecyclerView has already laid out that position.
        View found = list.getLayoutManager().findViewByPosition(wanted);
        if (found != null) {
            found.requestFocus();
            return;
        }
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(wanted, scaled(8.0F));
        // The position is not laid out yet, so after scrolling the focus request is posted with
        // this sequence number, row and position to FocusRestore.
        list.post(new FocusRestore(this, sequence, row, wanted));
    }

    /**
     * The icon is hidden from accessibility because its parent carries the description.
     */
    public final ImageView createIcon(int size, String iconKind) {
        ImageView view = new ImageView(activity);
        view.setImageDrawable(new TintedIconDrawable(iconKind, scaled(size), -328449, 0));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    /**
     * Sets both the framework next-focus ids and a KeyNavigator key listener; if any of the five
     * views is null nothing is linked, so a partly built screen is left untouched.
     */
    public final void linkFocus(View view, View left, View right, View up, View down) {
        if (view == null || left == null || right == null || up == null || down == null) {
            return;
        }
        view.setNextFocusLeftId(left.getId());
        view.setNextFocusRightId(right.getId());
        view.setNextFocusUpId(up.getId());
        view.setNextFocusDownId(down.getId());
        view.setOnKeyListener(new KeyNavigator(this, left, right, up, down));
    }

    /**
     * Starts a new load generation and cancels both running tasks. If the scope changed since the
     * last reload, all cached catalog data and the banner are cleared. When nothing is featured
     * and a session exists, a saved startup snapshot may be shown at once. A HomeLoader is always
     * submitted to rank the live lists.
     */
    public final void reload() {
        FilterState filter = buildFilter();
        // Incremented before cancelling, so any callback from the cancelled tasks already sees a
        // stale generation.
        int generation = ++loadGeneration;
        if (catalogFuture != null) {
            catalogFuture.cancel(true);
        }
        if (detailFuture != null) {
            detailFuture.cancel(true);
        }
        pendingDetailKey = "";
        // On the first reload lastFilter is null, so there is nothing to clear yet.
        if (lastFilter != null && !lastScope.equals(filter.json)) {
            detailsCache.clear();
            detailsLoaded.clear();
            featuredItems.clear();
            recentItems.clear();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setPrograms(Collections.EMPTY_LIST);
            }
            com.bumptech.glide.Glide.with(activity).clear(bannerImage);
            bannerImage.setImageDrawable(null);
            lastBannerUrl = "";
            setBannerActionsEnabled(false);
            bannerTitle.setText("Seu pr\u00f3ximo favorito");
            bannerPlot.setText("Carregando os destaques do seu cat\u00e1logo\u2026");
            bannerMeta.setText("");
            indicatorLayout.removeAllViews();
        }
        lastScope = filter.json;
        lastFilter = filter;
        // The snapshot is used only to fill an empty screen; the ranking submitted below replaces
        // it once applyRanked runs.
        if (featuredItems.isEmpty() && !appState.sessionKey.isEmpty()) {
            String cached = appState.prefs.getString("home_startup_snapshot_v1", "");
            long time = System.currentTimeMillis();
            JSONObject store = null;
            // the startup snapshot is only trusted if it is recent, belongs to this scope and passes the filter
            if (cached != null && !cached.isEmpty() && cached.length() <= 262144) {
                try {
                    JSONObject snapshot = new JSONObject(cached);
                    // A negative age from a clock set back is rejected like an old one; saved 25
                    // hours ago gives 90,000,000 ms, above the 86,400,000 limit.
                    long age = time - snapshot.getLong("saved");
                    if (snapshot.getInt("version") == 1 && filter.json.equals(snapshot.getString("scope"))
                            && age >= 0L && age <= 86400000L) {
                        JSONObject home = snapshot.getJSONObject("home");
                        String[] sections = {"features", "recent", "series", "kids"};
                        // These limits match rankCatalog's caps of 6 banners, 40 recent items and
                        // 20 series and kids items.
                        int[] limits = {6, 40, 20, 20};
                        boolean valid = true;
                        for (int i = 0; i < 4 && valid; i++) {
                            JSONArray values = home.getJSONArray(sections[i]);
                            if (values.length() > limits[i]) {
                                valid = false;
                                break;
                            }
                            for (int j = 0; j < values.length(); j++) {
                                JSONObject wrapper = values.getJSONObject(j);
                                JSONObject item = wrapper.getJSONObject("item");
                                String kind = wrapper.getString("kind");
                                // Series need a series_id and other kinds a stream_id, each
                                // falling back to "id"; an item without one, or one the current
                                // filter rejects, invalidates the whole snapshot.
                                if (item.optString(kind.equals("series") ? "series_id" : "stream_id",
                                        item.optString("id")).isEmpty()
                                        || !filter.isAllowed(kind, item.optString("name", item.optString("title")),
                                                new StreamItem(kind, item).categoryIds)) {
                                    valid = false;
                                    break;
                                }
                            }
                        }
                        // More than six cached details is rejected, matching the number of
                        // banners.
                        if (valid && home.getJSONObject("details").length() <= 6) {
                            store = home;
                        }
                    }
                } catch (JSONException ignored) {}
            }
            if (store != null) {
                try {
                    JSONObject details = store.getJSONObject("details");
                    Iterator<String> keys = details.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject detail = details.optJSONObject(key);
                        if (detail != null) {
                            detailsCache.put(key, detail);
                        }
                    }
                    applyCatalog(parseItems(store.getJSONArray("features")), parseItems(store.getJSONArray("recent")),
                            parseItems(store.getJSONArray("series")), parseItems(store.getJSONArray("kids")));
                } catch (JSONException ignored) {
                    // A parse failure after some details were already cached clears them, and
                    // applyCatalog is not called.
                    detailsCache.clear();
                }
            }
        }
        ConcurrentHashMap items = appState.itemsByKind;
        List empty = Collections.EMPTY_LIST;
        // These are the list objects applyRanked later compares by reference to detect
        // replacement.
        List movies = (List) ConcurrentMap$_EL.getOrDefault(items, "movie", empty);
        List series = (List) ConcurrentMap$_EL.getOrDefault(appState.itemsByKind, "series", empty);
        catalogFuture = appState.workers.submit(new HomeLoader(this, movies, series, filter, generation));
    }

    /**
     * Builds a horizontal icon-and-label button; an empty label gives an icon-only button with no
     * text view added and no margin.
     */
    public final LinearLayout createHeaderButton(String iconKind, String label, String tag, boolean bold,
            Runnable action) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ViewStyles.applyGroupStyle(layout, scaled(30.0F));
        layout.setTag(tag);
        layout.setContentDescription(label);
        layout.setOnClickListener(new ClickDispatcher(action::run, 1));
        layout.addView(createIcon(25, iconKind), new LinearLayout.LayoutParams(scaled(25.0F), scaled(25.0F)));
        TextView text = createText(label, 20.0F, -328449);
        text.setSingleLine(true);
        text.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = !label.isEmpty() ? scaled(12.0F) : 0;
        if (!label.isEmpty()) {
            layout.addView(text, params);
        }
        return layout;
    }

    /**
     * Gathers movie and then series categories that are not adult, not hidden in preferences, and
     * whose normalized name matches the pattern. No match shows a toast, one opens it at once, and
     * several open a choice dialog.
     */
    public final void openCategory(String title, String pattern) {
        ArrayList<Category> categories = new ArrayList<>();
        ArrayList<String> kinds = new ArrayList<>();
        IptvClient state = appState;
        SharedPreferences prefs = state.prefs;
        Set empty = Collections.EMPTY_SET;
        Set hiddenMovies = prefs.getStringSet("hidden_movie", empty);
        Set hiddenSeries = state.prefs.getStringSet("hidden_series", empty);
        String[] types = {"movie", "series"};
        for (int i = 0; i < 2; i++) {
            String kind = types[i];
            for (Category category : (List<Category>) ConcurrentMap$_EL.getOrDefault(state.categoriesByKind, kind,
                    Collections.EMPTY_LIST)) {
                if (!TextNormalizer.isAdult(category.name)
                        && !(kind.equals("movie") ? hiddenMovies : hiddenSeries).contains(category.id)
                        && TextNormalizer.normalize(category.name).matches(".*(?:" + pattern + ").*")) {
                    categories.add(category);
                    // kinds stays parallel to categories, so index i of one always belongs to
                    // index i of the other.
                    kinds.add(kind);
                }
            }
        }
        if (categories.isEmpty()) {
            activity.showToast("N\u00e3o h\u00e1 categoria de " + title + " dispon\u00edvel no servidor.");
            return;
        }
        CategoryChooser opener = new CategoryChooser(this, kinds, categories, 0);
        if (categories.size() == 1) {
            opener.accept(0);
            return;
        }
        int size = categories.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            labels[i] = (kinds.get(i).equals("movie") ? "Filmes \u00b7 " : "S\u00e9ries \u00b7 ")
                    + categories.get(i).name;
        }
        ChoiceDialog.choice(activity, title, labels, "layers", 0, opener);
    }

    /**
     * Positions a view in design units. X and width scale by screen width alone, while y and
     * height use scaleFactor. On 1920×1080 a width of 146 becomes round(1920/1672 × 146) = 168 px.
     */
    public final void placeView(FrameLayout parent, View view, float x, float y, float width, float height) {
        Context c = activity;
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                Math.max(1, Math.round(c.getResources().getDisplayMetrics().widthPixels / 1672.0F * width)),
                scaled(height));
        p.leftMargin = Math.round(c.getResources().getDisplayMetrics().widthPixels / 1672.0F * x);
        p.topMargin = Math.round(scaleFactor() * y);
        parent.addView(view, p);
    }

    /**
     * Never returns less than 1, so tiny design values still give a visible pixel.
     */
    public final int scaled(float value) {
        return Math.max(1, Math.round(scaleFactor() * value));
    }

    /**
     * Hands copies of the featured list, recent list, first two rows and detail cache to a
     * background CatalogLoader, so the worker never reads lists the UI thread may change. Does
     * nothing before the first reload or without a session.
     */
    public final void prefetchRows() {
        if (lastFilter == null || appState.sessionKey.isEmpty()) {
            return;
        }
        FilterState filter = lastFilter;
        ArrayList<StreamItem> banners = new ArrayList<>(featuredItems);
        ArrayList<StreamItem> latestItems = new ArrayList<>(recentItems);
        ArrayList seriesRow = new ArrayList<>(rows.get(0).items);
        ArrayList animationRow = new ArrayList<>(rows.get(1).items);
        HashMap<String, JSONObject> details = new HashMap<>(detailsCache);
        long generation;
        synchronized (counterLock) {
            generation = ++requestCounter;
        }
        appState.workers.submit(
                new CatalogLoader(this, banners, latestItems, seriesRow, animationRow, details, filter, generation));
    }

    /**
     * The smaller of the width and height ratios, so scaled content fits both dimensions: on
     * 1280×720 that is min(0.7656, 0.7651) = 0.7651.
     */
    public final float scaleFactor() {
        Context c = activity;
        return Math.min(c.getResources().getDisplayMetrics().widthPixels / 1672.0F,
                c.getResources().getDisplayMetrics().heightPixels / 941.0F);
    }

    /**
     * Builds the whole view tree. Order matters: the header, nav, banner, tiles, rows and sidebar
     * must all exist before updateFocusLinks, refreshStatus and reload() run at the end. It then
     * focuses the first nav button and schedules the refresh task after 12 seconds.
     */
    public final void show() {
        MainActivity activity = this.activity;
        activity.navigateTo("home", false);
        activity.rootLayout.removeAllViews();
        activity.rootLayout.addView(new BackgroundView(activity, 2),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int overlayStyle = OverlayView.style;
        activity.rootLayout.addView(new OverlayView(activity),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView = new ScrollView(activity);
        scrollView.setTag("home-scroll");
        scrollView.setFillViewport(true);
        scrollView.setClipToPadding(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setFocusable(false);
        activity.rootLayout.addView(scrollView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        contentLayer = new FrameLayout(activity);
        contentLayer.setClipChildren(false);
        // Content is 1593 design units tall inside a ScrollView, so the rows below the first
        // screen can be scrolled to.
        scrollView.addView(contentLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaled(1593.0F)));
        activity.onLeaveAction = new HomeAction(this, 4);
        activity.onEnterAction = new HomeAction(this, 14);

        // header
        placeView(contentLayer, new BrandMarkView(activity), 181.0F, 12.0F, 240.0F, 58.0F);
        profileLayout = createHeaderButton("profile", "", "home-profile", false, new NavAction(activity, 1));
        placeView(contentLayer, profileLayout, 617.0F, 18.0F, 52.0F, 52.0F);
        headerFocus.add(profileLayout);
        TextView userLabel = createText("USU\u00c1RIO", 13.0F, -1646116);
        placeView(contentLayer, userLabel, 678.0F, 19.0F, 168.0F, 21.0F);
        userNameView = createText("", 20.0F, -328449);
        userNameView.setSingleLine(true);
        placeView(contentLayer, userNameView, 678.0F, 41.0F, 174.0F, 25.0F);
        View divider = new View(activity);
        divider.setBackgroundColor(-2567477);
        placeView(contentLayer, divider, 848.0F, 27.0F, 1.0F, 31.0F);
        placeView(contentLayer, createIcon(32, "calendar"), 894.0F, 27.0F, 32.0F, 32.0F);
        placeView(contentLayer, createText("VENCIMENTO", 13.0F, -1646116), 945.0F, 19.0F, 260.0F, 21.0F);
        expiryView = createText("", 19.0F, -328449);
        placeView(contentLayer, expiryView, 945.0F, 41.0F, 330.0F, 25.0F);
        subscriptionView = createText("", 14.0F, -1646116);
        // profileRow is the same view as the header profile button, so refreshStatus puts the
        // subscription and expiry description on that button.
        profileRow = profileLayout;
        sportsLayout = createHeaderButton("football", "ESPORTES", "home-header-sports", true, new HomeAction(this, 6));
        sportsLayout.setContentDescription("Futebol \u2014 Esportes");
        TxStyle.sports(sportsLayout, scaled(32.0F));
        placeView(contentLayer, sportsLayout, 1200.0F, 16.0F, 240.0F, 56.0F);
        LinearLayout bell = createHeaderButton("bell", "", "home-header-notice", false, new HomeAction(this, 7));
        TxStyle.circle(bell, "bell", scaled(30.0F));
        noticeLayout = bell;
        placeView(contentLayer, bell, 1457.0F, 18.0F, 52.0F, 52.0F);
        LinearLayout network = createHeaderButton("wifi", "", "home-header-network", false, new HomeAction(this, 8));
        TxStyle.circle(network, "wifi", scaled(30.0F));
        placeView(contentLayer, network, 1511.0F, 18.0F, 52.0F, 52.0F);
        // headerFocus order is profile, sports, notice, network; updateFocusLinks matches nav
        // buttons to these by index.
        headerFocus.add(sportsLayout);
        headerFocus.add(noticeLayout);
        headerFocus.add(network);
        TextView clock = createText("", 20.0F, -328449);
        placeView(contentLayer, clock, 1575.0F, 22.0F, 70.0F, 40.0F);
        // refreshStatus updates this view through the activity's clockView field.
        activity.clockView = clock;

        // navigation bar
        String[] navLabels = {"Em Destaque", "Filmes", "S\u00e9ries", "Infantil", "Anima\u00e7\u00f5es",
                "Document\u00e1rios", "Meu Conte\u00fado"};
        String[] navIcons = {"star", "film", "screen", "kids", "game", "document", "star"};
        String[] navKeys = {"featured", "movies", "series", "kids", "animations", "documentaries", "content"};
        Runnable[] navActions = {new HomeAction(this, 9), new HomeAction(this, 10), new HomeAction(this, 11),
                new HomeAction(this, 12), new HomeAction(this, 13), new HomeAction(this, 15), new HomeAction(this, 5)};
        // Left edges and widths in design units, parallel to the label arrays; "Filmes" starts at
        // 402 and is 151 wide.
        int[] navLefts = {183, 402, 565, 734, 917, 1141, 1397};
        int[] navWidths = {208, 151, 158, 171, 212, 245, 229};
        for (int i = 0; i < 7; i++) {
            View navButton = createHeaderButton(navIcons[i], navLabels[i], "home-nav-" + navKeys[i], i == 0,
                    navActions[i]);
            float radius = scaled(27.0F);
            navButton.setBackground(new RippleBackground(radius, -9346738, false, false, false));
            // Only the first nav button starts selected.
            navButton.setSelected(i == 0);
            placeView(contentLayer, navButton, navLefts[i], 91.0F, navWidths[i], 53.0F);
            navButtons.add(navButton);
        }
        noticeTicker = new NoticeTickerView(activity);
        noticeTicker.animate = false;
        noticeTicker.invalidate();

        // featured banner
        bannerLayer = new FrameLayout(activity);
        bannerLayer.setTag("home-banner");
        placeView(contentLayer, bannerLayer, 181.0F, 156.0F, 1453.0F, 408.0F);
        bannerImage = new ImageView(activity);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setTag("home-banner-image");
        bannerImage.setBackgroundColor(-13620958);
        bannerImage.setClipToOutline(true);
        // Clips the banner image to a rounded outline.
        bannerImage.setOutlineProvider(new RoundOutline(this, 24));
        placeView(bannerLayer, bannerImage, 0.0F, 0.0F, 958.0F, 408.0F);
        View glow = new View(activity);
        float glowRadius = scaled(24.0F);
        glow.setBackground(new RippleBackground(glowRadius, -20992, false, true, false));
        placeView(bannerLayer, glow, 0.0F, 0.0F, 958.0F, 408.0F);
        FrameLayout infoPanel = new FrameLayout(activity);
        float panelRadius = scaled(24.0F);
        infoPanel.setBackground(new RippleBackground(panelRadius, -8359071, false, false, false));
        placeView(bannerLayer, infoPanel, 958.0F, 0.0F, 495.0F, 408.0F);
        bannerBadge = createText("EM DESTAQUE", 13.0F, -328449);
        bannerBadge.setGravity(Gravity.CENTER);
        bannerBadge.setTypeface(null, Typeface.BOLD);
        bannerBadge.setBackground(ShapeFactory.rounded(scaled(5.0F), -30464, -20992));
        placeView(infoPanel, bannerBadge, 28.0F, 24.0F, 129.0F, 29.0F);
        bannerTitle = createText("Seu pr\u00f3ximo favorito", 37.0F, -328449);
        bannerTitle.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        bannerTitle.setMaxLines(2);
        bannerTitle.setTag("home-banner-title");
        // Auto-sizing text needs API 26 or later; older devices keep the fixed 37-unit size.
        if (Build.VERSION.SDK_INT >= 26) {
            bannerTitle.setAutoSizeTextTypeUniformWithConfiguration(scaled(24.0F), scaled(37.0F), 1, 0);
        }
        placeView(infoPanel, bannerTitle, 28.0F, 64.0F, 440.0F, 84.0F);
        bannerMeta = createText("", 17.0F, -1646116);
        bannerMeta.setSingleLine(true);
        placeView(infoPanel, bannerMeta, 28.0F, 151.0F, 337.0F, 28.0F);
        ratingView = createText("", 25.0F, -14795);
        ratingView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        placeView(infoPanel, ratingView, 365.0F, 151.0F, 102.0F, 28.0F);
        bannerPlot = createText("Carregando os destaques do seu cat\u00e1logo\u2026", 17.0F, -1646116);
        bannerPlot.setMaxLines(4);
        bannerPlot.setGravity(Gravity.TOP);
        bannerPlot.setTag("home-banner-plot");
        bannerPlot.setLineSpacing(scaled(3.0F), 1.0F);
        placeView(infoPanel, bannerPlot, 28.0F, 188.0F, 432.0F, 94.0F);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 1000 matches the per-mille value updateBanner computes.
        progressBar.setMax(1000);
        progressBar.setProgressTintList(ColorStateList.valueOf(-20992));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-11779016));
        placeView(infoPanel, progressBar, 28.0F, 293.0F, 300.0F, 16.0F);
        remainingView = createText("", 13.0F, -1646116);
        remainingView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        placeView(infoPanel, remainingView, 332.0F, 291.0F, 135.0F, 21.0F);
        watchButton = createActionButton("Assistir", "play", "home-watch", true, new HomeAction(this, 0));
        detailsButton = createActionButton("Detalhes", "info", "home-info", false, new HomeAction(this, 1));
        favoriteButton = createActionButton("Favoritar", "heart", "home-add-list", false, new HomeAction(this, 2));
        placeView(infoPanel, watchButton, 18.0F, 330.0F, 160.0F, 60.0F);
        placeView(infoPanel, detailsButton, 188.0F, 330.0F, 139.0F, 60.0F);
        placeView(infoPanel, favoriteButton, 336.0F, 330.0F, 141.0F, 60.0F);
        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setVisibility(View.GONE);
        // Hides the banner actions until a featured item exists. The updateFocusLinks call inside
        // returns early here because no service tiles have been built yet.
        setBannerActionsEnabled(false);

        // streaming service tiles
        String[] serviceNames = {"NETFLIX", "globo\nplay", "prime video", "Disney+", "HBO\nmax", "Paramount+",
                "Apple TV", "YouTube Premium", "Fun\nKids", "crunchyroll"};
        String[] servicePatterns = {"netflix", "globo|globoplay", "amazon|prime", "disney", "hbo|max", "paramount",
                "apple", "youtube", "kids|infantil|crianca", "crunchyroll"};
        int[] serviceColors = {-1445377, -720810, -16741633, -16751745, -10157857, -16760833, -15260366, -6029290,
                -15181057, -37624};
        for (int i = 0; i < 10; i++) {
            FrameLayout tile = new FrameLayout(activity);
            ViewStyles.applyGroupStyle(tile, scaled(78.0F));
            tile.setTag("home-service-" + i);
            tile.setContentDescription(serviceNames[i].replace('\n', ' '));
            // Tile 7 uses art index 9 and later tiles shift down by one: tile 8 uses 7 and tile 9
            // uses 8.
            int art = i == 7 ? 9 : i > 7 ? i - 1 : i;
            int color = serviceColors[i];
            tile.addView(new LogoView(activity, art, 1),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tile.setOnClickListener(new TileClick(this, i, serviceNames, servicePatterns));
            // Tiles sit at x = 179 + 146 × i, so tile 9 starts at 1493 and ends at 1632 design
            // units.
            placeView(contentLayer, tile, i * 146 + 179, 588.0F, 139.0F, 153.0F);
            serviceTiles.add(tile);
        }

        // theme tiles
        TextView themesHeading = createText("Novidades para Voc\u00ea", 25.0F, -328449);
        themesHeading.setTypeface(null, Typeface.BOLD);
        placeView(contentLayer, themesHeading, 183.0F, 766.0F, 1250.0F, 31.0F);
        String[] themeNames = {"A Ilha Misteriosa", "Super Pets Unidos", "Aventura no Espa\u00e7o",
                "Monstrinhos do Bem", "O Di\u00e1rio de Zoe", "Dinos em A\u00e7\u00e3o"};
        String[] themePatterns = {"aventura", "animacao|desenho|infantil|kids", "ficcao|espaco",
                "fantasia|animacao|desenho", "familia|infantil|kids", "dinossauro|aventura|animacao"};
        for (int i = 0; i < 6; i++) {
            FrameLayout tile = new FrameLayout(activity);
            ViewStyles.applyGroupStyle(tile, scaled(10.0F));
            tile.setTag("home-theme-" + i);
            tile.setContentDescription(themeNames[i] + " \u2014 explorar categoria no servidor");
            tile.addView(new LogoView(activity, i, 0),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tile.setClipToOutline(true);
            tile.setOutlineProvider(new RoundOutline(this, 10));
            tile.setOnClickListener(new TileClick(i, 1, this, themeNames, themePatterns));
            placeView(contentLayer, tile, i * 246 + 183, 801.0F, 232.0F, 121.0F);
            themeTiles.add(tile);
        }
        View seeAll = createHeaderButton("arrow", "Ver todos", "home-theme-all", false, new HomeAction(this, 16));
        placeView(contentLayer, seeAll, 1490.0F, 765.0F, 144.0F, 32.0F);
        // The "see all" button moves down to the last theme tile.
        seeAll.setNextFocusDownId(themeTiles.get(5).getId());

        // content rows
        FocusRow seriesRow = new FocusRow(this, "S\u00e9ries que voc\u00ea pode gostar", "home-series", 968);
        // Rows are added in the order series, kids, recent, which applyCatalog and prefetchRows
        // assume by index.
        rows.add(seriesRow);
        rows.add(new FocusRow(this, "Desenhos infantis para sua crian\u00e7a", "home-kids", 1170));
        rows.add(new FocusRow(this, "Rec\u00e9m-adicionados", "home-recent", 1372));
        // updateFocusLinks requires this list and theme tiles move down to it.
        seriesList = rows.get(0).recyclerView;
        HomeRowAdapter seriesAdapter = rows.get(0).adapter;
        TextView seriesTitle = rows.get(0).titleView;

        // sidebar
        FrameLayout sidebar = new FrameLayout(activity);
        sidebar.setTag("home-sidebar");
        sidebar.setBackground(new SidebarDrawable());
        // Uses the same width-ratio formula as placeView; the sidebar goes on rootLayout, not the
        // scroll view, so it stays in place while content scrolls.
        int sidebarWidth = Math.max(1,
                Math.round(activity.getResources().getDisplayMetrics().widthPixels / 1672.0F * 146.0F));
        int sidebarHeight = scaled(800.0F);
        FrameLayout.LayoutParams sidebarParams = new FrameLayout.LayoutParams(sidebarWidth, sidebarHeight, Gravity.TOP | Gravity.LEFT);
        activity.rootLayout.addView(sidebar, sidebarParams);
        String[] sideIcons = {"tv", "search", "clock", "heart", "swap", "settings"};
        String[] sideLabels = {"Ao vivo", "Buscar", "Hist\u00f3rico", "Favoritos", "Trocar lista",
                "Configura\u00e7\u00f5es"};
        HomeAction liveAction = new HomeAction(this, 19);
        NavAction searchAction = new NavAction(activity, 2);
        NavAction historyAction = new NavAction(activity, 3);
        HomeAction favoritesAction = new HomeAction(this, 20);
        NavAction settingsAction = new NavAction(activity, 0);
        // Slots are filled out of order; index i here pairs with sideIcons[i] and sideLabels[i].
        Runnable[] sideActions = new Runnable[6];
        sideActions[0] = liveAction;
        sideActions[1] = searchAction;
        sideActions[2] = historyAction;
        sideActions[3] = favoritesAction;
        sideActions[5] = settingsAction;
        sideActions[4] = new TxList(activity);
        for (int i = 0; i < 6; i++) {
            LinearLayout entry = new LinearLayout(activity);
            entry.setOrientation(LinearLayout.VERTICAL);
            entry.setGravity(Gravity.CENTER);
            ViewStyles.applyGroupStyle(entry, scaled(20.0F));
            entry.setTag("home-side-" + i);
            entry.setContentDescription(sideLabels[i]);
            entry.setOnClickListener(new IndexClickListener(i, 0, sideActions));
            ImageView icon = createIcon(38, sideIcons[i]);
            entry.addView(icon, new LinearLayout.LayoutParams(scaled(38.0F), scaled(38.0F)));
            TextView label = createText(sideLabels[i], 17.0F, -1646116);
            label.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaled(33.0F));
            labelParams.topMargin = scaled(12.0F);
            entry.addView(label, labelParams);
            // Entries are stacked 112 design units apart, starting at y = 108.
            placeView(sidebar, entry, 18.0F, i * 112 + 108, 110.0F, 111.0F);
            sideButtons.add(entry);
        }
        updateFocusLinks();
        refreshStatus();
        contentLayer.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusTracker(this));
        navButtons.get(0).requestFocus();
        // Called last because applyCatalog, possibly run for a snapshot, writes to the banner
        // views and rows built above.
        reload();
        activity.mainHandler.postDelayed(refreshTask, 12000L);
    }

    /**
     * Builds category id-to-name maps for both types and a scope string from the session key,
     * saved signature and remote revision. The FilterState's json value is what reload,
     * applyRanked, onDetailsLoaded and the snapshot check compare, so changing any of these marks
     * cached home data as outdated.
     */
    public final FilterState buildFilter() {
        HashMap<String, String> movieCategories = new HashMap<>();
        HashMap<String, String> seriesCategories = new HashMap<>();
        for (Category category : (List<Category>) ConcurrentMap$_EL.getOrDefault(appState.categoriesByKind, "movie",
                Collections.EMPTY_LIST)) {
            movieCategories.put(category.id, category.name);
        }
        for (Category category : (List<Category>) ConcurrentMap$_EL.getOrDefault(appState.categoriesByKind,
                "series", Collections.EMPTY_LIST)) {
            seriesCategories.put(category.id, category.name);
        }
        String scope = appState.sessionKey + "|" + appState.prefs.getString("signature", "") + "|"
                + appState.remoteRevision;
        Set empty = Collections.EMPTY_SET;
        return new FilterState(scope, appState.prefs.getStringSet("hidden_movie", empty),
                appState.prefs.getStringSet("hidden_series", empty),
                appState.prefs.getStringSet("adult_categories", empty), movieCategories, seriesCategories);
    }

    /**
     * Text size is in pixels scaled by scaleFactor; long text is cut with an ellipsis at the end,
     * and font padding is removed so vertical placement follows the design values.
     */
    public final TextView createText(String value, float size, int color) {
        TextView text = new TextView(activity);
        text.setText(value);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFactor() * size);
        text.setIncludeFontPadding(false);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }
}

/*
 * A Runnable whose kind picks one of nine code paths on a MainActivity, HomeScreen, VideosScreen
 * or CategoryScreen target, with argument and payload cast to match that kind. Several kinds drop
 * stale results by comparing requestId with the current navigation or search generation. Kind 7
 * loads a video section from the feed cache or from a search, then posts kind 5 on success or kind
 * 6 on failure to the main handler. The default kind builds a category list and posts it through
 * DeferredAction2.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public final class SearchTask implements Runnable {
    public final int requestId;
    public final Object argument;
    public final Object payload;
    public final Object target;
    public final int kind;

    /**
     * Kind 3: loads the episodes for the query into the destination item.
     */
    public SearchTask(MainActivity activity, String query, int generation, StreamItem destination) {
        this.kind = 3;
        this.target = activity;
        this.argument = query;
        this.requestId = generation;
        this.payload = destination;
    }

    public SearchTask(int requestId, int kind, Object target, Object argument, Object payload) {
        this.kind = kind;
        this.requestId = requestId;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Kind 2: hands the instructions string to the callback if the activity is still current.
     */
    public SearchTask(MainActivity activity, int generation, ResultCallback resultCallback, String instructions) {
        this.kind = 2;
        this.target = activity;
        this.requestId = generation;
        this.payload = resultCallback;
        this.argument = instructions;
    }

    /**
     * Same fields as the five-argument constructor above, but with requestId and kind last and a
     * Serializable argument.
     */
    public SearchTask(Object target, Serializable argument, Object payload, int requestId, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int requestId = this.requestId;
        Object payload = this.payload;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                HomeScreen.onDetailsLoaded((HomeScreen) target, requestId, (String) argument, (JSONObject) payload);
                return;
            case 1:
                MainActivity callbackActivity = (MainActivity) target;
                ResultCallback callback = (ResultCallback) argument;
                // The result is dropped once the activity is finishing or stopped, or has
                // navigated since the request, so the callback does not reach a replaced screen.
                if (!callbackActivity.isFinishing() && !callbackActivity.stopped && callbackActivity.navGeneration == requestId) {
                    callback.accept(payload);
                }
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) target;
                ResultCallback resultCallback = (ResultCallback) payload;
                String result = (String) argument;
                if (!mainActivity.isFinishing() && !mainActivity.stopped && mainActivity.navGeneration == requestId) {
                    resultCallback.accept(result);
                }
                return;
            case 3:
                MainActivity.loadEpisodes((MainActivity) target, (String) argument, requestId, (StreamItem) payload);
                return;
            case 4:
                MainActivity overlayActivity = (MainActivity) target;
                StreamItem selectedItem = (StreamItem) argument;
                ArrayList channels = (ArrayList) payload;
                // The channel list is applied only while the same item is still current; the
                // overlay is refreshed only if it exists.
                if (overlayActivity.navGeneration == requestId && overlayActivity.currentItem == selectedItem && !overlayActivity.stopped) {
                    overlayActivity.channelList = channels;
                    ViewOwner viewOwner = overlayActivity.channelOverlay;
                    if (viewOwner != null) {
                        viewOwner.refresh();
                    }
                }
                return;
            case 5:
                VideosScreen screen = (VideosScreen) target;
                VideoRow videoRow = (VideoRow) argument;
                ArrayList dataList = (ArrayList) payload;
                if (screen.videosActive && requestId == screen.searchGeneration) {
                    videoRow.focusRequested = false;
                    videoRow.loading = false;
                    screen.applyResults(videoRow, dataList, false);
                    screen.loadNextRow();
                }
                return;
            case 6:
                VideosScreen vs = (VideosScreen) target;
                VideoRow payloadRow = (VideoRow) argument;
                Exception ex = (Exception) payload;
                if (vs.videosActive && requestId == vs.searchGeneration) {
                    payloadRow.focusRequested = false;
                    TextView label = payloadRow.statusButton;
                    payloadRow.loading = false;
                    payloadRow.failed = true;
                    String msg;
                    boolean err = ex instanceof RateLimitedException;
                    // Only one retry is pending at a time; the kind-0 FeedRefreshTask clears
                    // pendingFlag when it runs.
                    if (err && !vs.pendingFlag) {
                        // Schedule one retry shortly after the rate limit expires
                        long remaining = vs.config.getRetryAt() - System.currentTimeMillis();
                        if (remaining > 0L) {
                            vs.pendingFlag = true;
                            // The delay is one second past the retry time and never under one
                            // second. For example, with 4500 ms remaining the task runs after 5500
                            // ms.
                            vs.activity.mainHandler.postDelayed(new FeedRefreshTask(vs, vs.searchGeneration, 0), Math.max(1000L, remaining + 1000L));
                        }
                    }
                    // A row that already shows results keeps them. Outside search mode nothing
                    // changes; in search mode the screen-wide status text says saved results
                    // remain. A row with nothing loaded shows its status button with the
                    // rate-limit message or a retry prompt.
                    if (payloadRow.loaded) {
                        if (!vs.searchMode) {
                            return;
                        }
                        label = vs.statusText;
                        msg = "Resultados salvos \u00b7 atualiza\u00e7\u00e3o indispon\u00edvel no momento";
                    } else {
                        label.setVisibility(View.VISIBLE);
                        msg = err ? ex.getMessage() : "N\u00e3o foi poss\u00edvel carregar. OK para tentar novamente.";
                    }
                    label.setText(msg);
                }
				return;
            case 7:
                VideosScreen videosScreen = (VideosScreen) target;
                String cacheKey = (String) argument;
                VideoRow sectionRow = (VideoRow) payload;
                String query = sectionRow.searchQuery;
                IptvClient appState = videosScreen.appState;
                MainActivity feedActivity = videosScreen.activity;
                try {
                    // A cached feed is used when present; otherwise the search result is saved
                    // under cacheKey before it is posted.
                    ArrayList cachedFeed = FeedCache.getCachedFeed(appState.prefs, cacheKey);
                    if (cachedFeed == null) {
                        cachedFeed = videosScreen.config.searchVideos(query);
                        FeedCache.saveFeed(cacheKey, cachedFeed, appState.prefs);
                    }
                    feedActivity.mainHandler.post(new SearchTask(requestId, 5, videosScreen, sectionRow, cachedFeed));
                } catch (Exception e) {
                    // An interrupt restores the thread's interrupt flag and posts no result.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    } else {
                        Log.w("VideosFeed", "Failed section: " + query, e);
                        feedActivity.mainHandler.post(new SearchTask(requestId, 6, videosScreen, sectionRow, e));
                    }
                }
				return;
            default:
                CategoryScreen categoryScreen = (CategoryScreen) target;
                HashSet excludedCategories = (HashSet) argument;
                ArrayList baseEntries = (ArrayList) payload;
                CatalogSnapshot catalogSnapshot = categoryScreen.client.snapshot(categoryScreen.section);
                ArrayList matchingItems = new ArrayList();
                HashSet catIds = new HashSet();
				// In kids mode, catalog categories whose name sort key is Integer.MAX_VALUE are
				// left out below.
				boolean skipUnsorted = categoryScreen.kids;
                for (StreamItem streamItem : catalogSnapshot.items) {
					// Keep items outside the excluded categories that pass the fusion filter
                    if (Collections.disjoint(streamItem.categoryIds, excludedCategories) && (!categoryScreen.kids || ContentParser.isKidsContent(categoryScreen.client.categoryName(streamItem), streamItem.json))) {
                        matchingItems.add(streamItem);
                        // catIds collects the categories of kept items; in kids mode it limits the
                        // catalog categories to those that have content.
                        catIds.addAll(streamItem.categoryIds);
                    }
                }
                // The result holds the base entries first, then genre entries, then catalog
                // categories.
                ArrayList fusionCategories = new ArrayList(baseEntries);
                // Add a genre entry for each genre matched by at least one kept item
                for (String[] genre : MediaUtil.getCategories(categoryScreen.kids)) {
                    String genreId = "fusion-genre:" + genre[0];
                    for (Object item : matchingItems) {
                        if (catalogSnapshot.matchesCategory((StreamItem) item, genreId)) {
                            fusionCategories.add(new Category(genreId, genre[1]));
                            // One matching item is enough, and the break keeps a genre from being
                            // added twice.
                            break;
                        }
                    }
                }
                for (Category categoryEntry : catalogSnapshot.categories) {
                    String entryId = categoryEntry.id;
                    if (!excludedCategories.contains(entryId) && (!skipUnsorted || TextNormalizer.sortKey(categoryEntry.name) != Integer.MAX_VALUE)) {
                        // Outside kids mode every category that is not excluded is listed, even if
                        // it has no kept items.
                        if (!categoryScreen.kids || catIds.contains(entryId)) {
                            fusionCategories.add(categoryEntry);
                        }
                    }
                }
                // The finished list goes back to the screen with the same requestId through
                // DeferredAction2 with kind 5.
                categoryScreen.activity.mainHandler.post(new DeferredAction2(categoryScreen, requestId, fusionCategories, 5));
                return;
        }
    }
}

/*
 * A Runnable posted back to a VideosScreen that does one of two deferred jobs, chosen by kind.
 * Each run compares the captured generation with the current search or navigation generation, so a
 * task queued before a newer search or navigation does nothing. Kind 0 clears the rate-limit
 * pending flag, resets failed rows and reloads them. Any other kind moves focus to the pending row
 * or to the placeholder.
 */
package unnamed;

import android.view.View;

import com.streamplayplus.tv.MainActivity;

import java.util.Iterator;

public final class FeedRefreshTask implements Runnable {

    // kind 0 retries failed rows after a rate-limit delay; otherwise focus is restored
    public final int kind;
    public final int requestId;
    public final VideosScreen owner;

    public FeedRefreshTask(VideosScreen videosScreen, int generation, int kind) {
        this.kind = kind;
        this.owner = videosScreen;
        this.requestId = generation;
    }

    @Override
    public final void run() {
        VideosScreen videosScreen = this.owner;
        int requestId = this.requestId;
        switch (this.kind) {
            case 0:
                // Cleared even when the generation is stale, so a later rate-limit failure can
                // schedule a new retry.
                videosScreen.pendingFlag = false;
                if (videosScreen.videosActive && requestId == videosScreen.searchGeneration) {
                    Iterator<VideoRow> it = videosScreen.rows.iterator();
                    while (it.hasNext()) {
                        VideoRow videoRow = it.next();
                        // Rows marked failed are reset, so loadVisibleRows requests them again.
                        if (videoRow.failed) {
                            videoRow.failed = false;
                            videoRow.loaded = false;
                        }
                    }
                    // Visible rows are requested first, then loadNextRow continues with the rest.
                    videosScreen.loadVisibleRows();
                    videosScreen.loadNextRow();
                    return;
                }
                return;
            default:
                MainActivity mainActivity = videosScreen.activity;
                if (requestId == mainActivity.navGeneration && "videos".equals(mainActivity.screenName)) {
                    VideoRow focusRow = videosScreen.pendingRow;
                    // The pending row may have been dropped from rows since the task was queued.
                    // In that case focus falls back to the placeholder, and only if the
                    // placeholder is still attached.
                    if (focusRow != null && videosScreen.rows.contains(focusRow)) {
                        videosScreen.pendingRow.focusItem(videosScreen.pageIndex);
                        return;
                    }
					View view = videosScreen.placeholderView;
					if(view != null && view.isAttachedToWindow()) {
						videosScreen.placeholderView.requestFocus();
					}
                    
                    return;
                }
                return;
        }
    }
}

/*
 * Tries to focus the row at one position in a live-TV list, reposting itself on the next animation
 * frame while that row has no view yet.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRetryRunnable implements Runnable {
    public final LiveTvScreen owner;
    public final int generation;
    public final RecyclerView recyclerView;
    public final int targetPosition;
    public final int retries;

    public FocusRetryRunnable(LiveTvScreen owner, int generation, RecyclerView recyclerView, int targetPosition, int retries) {
        this.owner = owner;
        this.generation = generation;
        this.recyclerView = recyclerView;
        this.targetPosition = targetPosition;
        this.retries = retries;
    }

    @Override
    public final void run() {
        LiveTvScreen screenOwner = this.owner;
        // It runs only while the screen is ready and not in player mode, and only if the screen's
        // focus generation still equals the one captured, so a newer focus request makes this one
        // stop.
        if (screenOwner.ready && !screenOwner.activity.inPlayerMode && this.generation == screenOwner.focusGeneration) {
            RecyclerView recyclerViewInstance = this.recyclerView;
            View viewHolderView = recyclerViewInstance.getLayoutManager().findViewByPosition(this.targetPosition);
            if (viewHolderView != null) {
                viewHolderView.requestFocus();
            } else {
                int nextRetry = this.retries;
                // Retries stop at 8: starting from 0, the row is looked up at most nine times.
                if (nextRetry < 8) {
                    recyclerViewInstance.postOnAnimation(new FocusRetryRunnable(screenOwner, this.generation, recyclerViewInstance, this.targetPosition, nextRetry + 1));
                }
            }
        }
    }
}

package unnamed;

import com.streamplayplus.tv.MainActivity;

/**
 * A delayed step of a channel's reconnects (PlaybackRetryManager): kind 0 reconnects (opens the
 * stream again); after the six waits of the backoff have been used it gives up and hands the
 * channel to the content check (MainActivityTask kind 0). Kind 1, ready for 30 s: the channel
 * plays again, so the backoff starts over. Kind 2, buffering for 30 s: the stream stalled, so it
 * reconnects.
 */
public final class DelayedRunnable implements Runnable {
    public final PlaybackRetryManager manager;
    public final int kind;

    public DelayedRunnable(PlaybackRetryManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlaybackRetryManager manager = this.manager;
        if (!manager.isCurrentSession()) {
            return;
        }
        switch (kind) {
            case 0: {
                manager.retryScheduled = false;
                if (manager.retryAttempt >= 6) {
                    MainActivity activity = manager.activity;
                    manager.reconnecting = false;
                    manager.updateReconnectUi();
                    manager.released = true;
                    activity.releasePlayer();
                    activity.tuningPending = true;
                    activity.mainHandler.post(new MainActivityTask(activity, manager.channelInfo, 0L, 0));
                    return;
                }
                manager.retryAttempt++;
                ((PlayerImpl) manager.player).prepare();
                manager.updateReconnectUi();
                return;
            }
            case 1:
                manager.retryAttempt = 0;
                return;
            default:
                manager.scheduleRetry();
        }
    }
}

package unnamed;

import com.streamplayplus.tv.MainActivity;

/** Opens an item that passed the parental lock: kind 2 resumes it where it stopped; 1 plays a channel, or shows a title's details. */
public final class UnlockAction implements Runnable {
    public final MainActivity activity;
    public final StreamItem item;
    public final int kind;

    public UnlockAction(MainActivity activity, StreamItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 2 resumes at watchedMs. Any other kind goes by type: live plays from 0, anything
        // else opens its detail.
        if (kind == 2) {
            activity.playItem(item, item.watchedMs, false);
        } else if (item.type.equals("live")) {
            activity.playItem(item, 0L, false);
        } else {
            activity.openDetail(item);
        }
    }
}

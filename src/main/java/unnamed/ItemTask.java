package unnamed;

import com.streamplayplus.tv.MainActivity;

/**
 * One home screen action on an item, chosen by kind: 0 watch it (a series opens its screen), 1
 * add it to or remove it from the favourites (off the main thread, then HomeAction 18), 2 and 3
 * open its screen.
 */
public final class ItemTask implements Runnable {
    public final HomeScreen home;
    public final StreamItem item;
    public final int kind;

    public ItemTask(HomeScreen home, StreamItem item, int kind) {
        this.home = home;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = home.activity;
        IptvClient client = home.appState;
        // Kinds 2, 3 and any other value fall to the default and open the item's screen.
        switch (kind) {
            case 0:
                if (item.type.equals("series")) {
                    activity.openDetail(item);
                } else {
                    // A movie resumes from the history position saved under this session's key.
                    activity.playItem(item, client.db.getHistoryPosition(item, client.sessionKey), true);
                }
                return;
            case 1:
                client.db.toggleFavorite(item, client.sessionKey);
                // Posted to the main handler, since this kind runs off the main thread and the
                // screen must be updated on it.
                activity.mainHandler.post(new HomeAction(home, 18));
                return;
            default:
                activity.openDetail(item);
        }
    }
}

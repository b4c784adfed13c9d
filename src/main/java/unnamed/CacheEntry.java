package unnamed;

import java.util.ArrayList;

/** One feed in FeedCache's memory: its videos and when they were fetched (epoch ms). */
public final class CacheEntry {
    public final ArrayList items;
    public final long time;

    public CacheEntry(ArrayList items, long time) {
        this.items = items;
        // The list is kept by reference, so later changes to it show here.
        this.time = time;
    }
}

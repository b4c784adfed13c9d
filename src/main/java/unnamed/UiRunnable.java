package unnamed;

import org.json.JSONObject;

/** Hands fetched details to the main thread: kind 5 shows an item's details in the player's overlay. */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final StreamItem item;
    public final JSONObject info;
    public final int kind;

    public UiRunnable(Object target, StreamItem item, JSONObject info, int kind) {
        this.target = target;
        this.item = item;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 5 does anything, and then target must be a ViewOwner.
        if (kind == 5) {
            ((ViewOwner) target).showDetails(item, info);
        }
    }
}

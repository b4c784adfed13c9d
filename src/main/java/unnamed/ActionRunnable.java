package unnamed;

/** Deferred actions for a SportsScreen item, chosen by action code. */
public final class ActionRunnable implements Runnable {

    public final int action;
    public final SportsScreen host;
    public final StreamItem item;

    public ActionRunnable(SportsScreen host, StreamItem item, int action) {
        this.action = action;
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        int action = this.action;
        StreamItem item = this.item;
        SportsScreen h = host;
        // Code 0 hands a code 1 runnable to runIfUnlocked instead of playing directly; any other
        // code plays from position 0.
        switch (action) {
            case 0:
                // Dismiss the detail dialog, then run the play action through runIfUnlocked.
                h.secondaryDialog.dismiss();
                h.activity.runIfUnlocked(item, new ActionRunnable(h, item, 1));
                break;
            default:
                // Remember the dialog's focused view, hide the dialog and start playback.
                h.dialogFocus = h.activeDialog.getCurrentFocus();
                h.activeDialog.hide();
                h.activity.playItem(item, 0L, true);
                break;
        }
    }
}

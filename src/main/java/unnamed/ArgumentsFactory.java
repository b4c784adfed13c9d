package unnamed;

/** What LiveTvScreen's lists do with a chosen row: kind 0 a category, 1 a channel. */
public final class ArgumentsFactory implements ResultCallback {
    public final LiveTvScreen screen;
    public final int kind;

    public ArgumentsFactory(LiveTvScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void accept(Object chosen) {
        if (kind == 0) {
            // Any kind other than 0 is treated as a channel and cast to StreamItem.
            new TargetAction(screen, chosen, 12).run();
            return;
        }
        // Adult channels play only after the parental PIN; the channel is then shown in the panel.
        StreamItem item = (StreamItem) chosen;
        screen.activity.runIfUnlocked(item, () -> {
            new TargetAction(screen, item, 11).run();
            // Runs only inside the unlock callback and after the target action, so nothing is
            // shown without the PIN.
            new LiveTvScreenAction(screen, 1).run();
        });
    }
}

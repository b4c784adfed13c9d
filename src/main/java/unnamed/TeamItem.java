package unnamed;

/** A channel that shows a game, by the name the sports feed gives it. */
public final class TeamItem {
    /**
     * Kept as the feed spells it, with no normalizing.
     */
    public final String name;

    public TeamItem(String name) {
        this.name = name;
    }
}

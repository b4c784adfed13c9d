package unnamed;

import java.util.function.Predicate;

/** Kind 1: the items with the same id as item. */
public final class ItemMatcher implements Predicate<StreamItem> {
    public final StreamItem item;
    public final int kind;

    public ItemMatcher(StreamItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean test(StreamItem other) {
        // Matches on id alone, so a movie and a series with the same id both match.
        return other.id.equals(item.id);
    }
}

package unnamed;

import java.util.function.ToLongFunction;

/** The time an item was added to the catalogue (its "added" seconds; 0 when unknown), the home screen's sort key. */
public final class AddedTimeKey implements ToLongFunction<StreamItem> {
    public final int kind;

    public AddedTimeKey(int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(StreamItem item) {
        // Items without an "added" field get 0, so they all sort together at the low end.
        return item.json.optLong("added", 0L);
    }
}

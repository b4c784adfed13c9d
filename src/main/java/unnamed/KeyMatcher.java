/*
 * Predicate for finding one item by a combined key: for type "series" and id "7", only the key
 * "series:7" matches, case-sensitively.
 */
package unnamed;

import java.util.function.Predicate;

/** Matches the item whose "type:id" key is key. */
public final class KeyMatcher implements Predicate<StreamItem> {
    public final String key;
    public final int kind;

    public KeyMatcher(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final boolean test(StreamItem item) {
        return key.equals(item.type + ":" + item.id);
    }
}

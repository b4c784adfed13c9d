/*
 * Tests a stream item's type for exactly the text "series"; a null type throws.
 */
package unnamed;

import java.util.function.Predicate;

/** Matches series. */
public final class SeriesPredicate implements Predicate<StreamItem> {
    @Override
    public final boolean test(StreamItem item) {
        return item.type.equals("series");
    }
}

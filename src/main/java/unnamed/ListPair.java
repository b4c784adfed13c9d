/*
 * Keeps two separate, initially empty mutable lists together as one object.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList queuedItems = new ArrayList<>();
    public final ArrayList retainedItems = new ArrayList<>();
}

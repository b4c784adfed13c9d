/* Stand-in for the collections library's ordering: a comparator base. */
package unnamed;

import java.util.Comparator;

public abstract class SortOrder implements Comparator {
    public SortOrder(int kind) {
    }
}

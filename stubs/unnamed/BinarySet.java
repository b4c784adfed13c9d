/* Stand-in for the collection library's two-set view: a live view of the elements that both sets hold. */
package unnamed;

import java.util.Set;

public final class BinarySet extends FilteredSet {
    public final Set set2;

    public BinarySet(Set set1, BinaryPredicate set2) {
        super(set1, set2::contains);
        this.set2 = set2;
    }
}

/* Stand-in for the second set that the collection library's two-set view is made of. */
package unnamed;

import java.util.Set;

public interface BinaryPredicate extends Set {
}

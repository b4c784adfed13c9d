/* Stand-in for the language runtime's lazy sequence: something that hands out an iterator. */
package unnamed;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}

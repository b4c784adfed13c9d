/* Stand-in for the library's comparator of kind-selected rules: compares by natural order. */
package unnamed;

import java.util.Comparator;

public class Spec implements Comparator {
    public final int kind;

    public Spec(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }
}

/*
 * Predicate whose kind picks the test: kind 0 checks that a Map.Entry's key is non-null, and any
 * other kind checks that the String is non-null.
 */
package unnamed;

import java.util.Map;

public final class NonNullPredicate implements ObjectPredicate {
    public final int kind;
    public NonNullPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return ((String) obj) != null;
        }
    }
}

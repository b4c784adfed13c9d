/*
 * Integer predicate chosen by kind: kind 0 rejects everything, kind 1 accepts anything except 3
 * and 5, and any other kind accepts only 2.
 */
package unnamed;

public final class TypeFilter {
    public static final TypeFilter REJECT_ALL = new TypeFilter(0);
    public static final TypeFilter ACCEPT_EXCEPT_3_5 = new TypeFilter(1);
    public static final TypeFilter ACCEPT_ONLY_2 = new TypeFilter(2);
    public final int kind;

    public TypeFilter(int kind) {
        this.kind = kind;
    }

    public final boolean accepts(int value) {
        boolean accepted = true;
        switch (kind) {
        case 0:
            return false;
        case 1:
            if (value == 3 || value == 5) {
                accepted = false;
            }

            return accepted;
        // Covers kind 2 and every unlisted kind; kind 7, for example, also accepts only 2.
        default:
            return value == 2;
        }
    }
}

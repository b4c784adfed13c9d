/* Stand-in for the collections library's comparison chain: ACTIVE compares, LESS and GREATER keep the first decided result. */
package unnamed;

import java.util.Comparator;

/**
 * Offers no Comparable, long, float or double comparisons, which the collections library's chain
 * has, and starts from ACTIVE instead of a start method.
 */
public abstract class Comparison {
    public static final Comparison ACTIVE = new ComparisonImpl();
    public static final Comparison LESS = new Decided(-1);
    public static final Comparison GREATER = new Decided(1);

    public abstract Comparison compare(int left, int right);

    public abstract Comparison compare(Object left, Object right, Comparator comparator);

    public abstract Comparison compareBooleans(boolean left, boolean right);

    public abstract Comparison compareTrueFirstAscending(boolean left, boolean right);

    public abstract int getSign();

    /** A chain whose result is already known: later comparisons are skipped. */
    public static final class Decided extends Comparison {
        public final int sign;

        public Decided(int sign) {
            this.sign = sign;
        }

        @Override
        public Comparison compare(int left, int right) {
            return this;
        }

        @Override
        public Comparison compare(Object left, Object right, Comparator comparator) {
            return this;
        }

        @Override
        public Comparison compareBooleans(boolean left, boolean right) {
            return this;
        }

        @Override
        public Comparison compareTrueFirstAscending(boolean left, boolean right) {
            return this;
        }

        @Override
        public int getSign() {
            return sign;
        }
    }
}

/*
 * Turns int, object and boolean comparisons into Comparison values. Each compare method reduces
 * its inputs to a sign and passes it to ofSign, which maps the sign to one of three shared
 * constants.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonImpl
        extends Comparison {
    /**
     * Negative maps to LESS, positive to GREATER, and zero to ACTIVE, so any comparator magnitude
     * is collapsed to its sign.
     */
    public static Comparison ofSign(final int value) {
        if (value < 0) {
            return Comparison.LESS;
        }
        if (value > 0) {
            return Comparison.GREATER;
        }
        return Comparison.ACTIVE;
    }

    @Override
    public final Comparison compare(final int left, final int right) {
        return ofSign(Integer.compare(left, right));
    }

    @Override
    public final Comparison compare(final Object left, final Object right, final Comparator comparator) {
        return ofSign(comparator.compare(left, right));
    }

    @Override
    public final Comparison compareBooleans(final boolean left, final boolean right) {
        return ofSign(Boolean.compare(left, right));
    }

    @Override
    public final Comparison compareTrueFirstAscending(final boolean leftFalse, final boolean rightFalse) {
        return ofSign(Boolean.compare(rightFalse, leftFalse));
    }

    @Override
    public final int getSign() {
        return 0;
    }
}

/*
 * An immutable pair of strings whose first value is passed through toLowerInvariant on
 * construction, so equals and hashCode compare the normalized form.
 */
package unnamed;

import j$.util.Objects;

public final class StringPair {
    public final String first;
    public final String second;

    static {
        SessionConstants.field(0);
        SessionConstants.field(1);
    }

    public StringPair(String first, String second) {
        this.first = SessionConstants.toLowerInvariant(first);
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other == null || getClass() != other.getClass()) return false;

        StringPair keyValue = (StringPair) other;
        return Objects.equals(first, keyValue.first) && Objects.equals(second, keyValue.second);
    }

    @Override
    public int hashCode() {
        // Calls second.hashCode() directly, so second must be non-null for hashing, although
        // equals accepts null in either field.
        int result = second.hashCode();

        result = 31 * result + (first != null ? first.hashCode() : 0);
        return result;
    }
}

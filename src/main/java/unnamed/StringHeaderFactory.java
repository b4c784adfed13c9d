/*
 * Wraps a string and bases equals, hashCode and toString on that value alone.
 */
package unnamed;

public final class StringHeaderFactory {

    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof StringHeaderFactory) {
            StringHeaderFactory other = (StringHeaderFactory) o;
            // A null value makes equals and hashCode throw NullPointerException.
            return this.value.equals(other.value);
        }
        return false;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        // For value "abc" the result is StringHeaderFactory{value='abc'}.
        StringBuilder sb = new StringBuilder("StringHeaderFactory{value='");
        sb.append(this.value);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}

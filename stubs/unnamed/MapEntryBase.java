/* Stand-in for the collections library's base of map entries: equality and hash as Map.Entry defines them. */
package unnamed;

import java.util.Map;
import java.util.Objects;

public abstract class MapEntryBase implements Map.Entry {

    public MapEntryBase(int kind) {
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) other;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}

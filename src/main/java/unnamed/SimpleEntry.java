/*
 * Read-only entry holding a final key and value. setValue always throws
 * UnsupportedOperationException, so the pair never changes after construction.
 */
package unnamed;

import java.io.Serializable;

public final class SimpleEntry extends MapEntryBase implements Serializable {

    public final Object key;
    public final Object value;

    public SimpleEntry(Object key, Object value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}

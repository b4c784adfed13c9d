/* Stand-in for the collections library's values iterator over a map's entries: gives each entry's value, and removes through the entry iterator. */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIteratorWrapper implements Iterator {
    public final Iterator entries;

    public EntryIteratorWrapper(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return ((Map.Entry) entries.next()).getValue();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}

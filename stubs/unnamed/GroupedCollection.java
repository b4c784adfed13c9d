/* Stand-in for the collections library's multimap list view: one key's list, written through to the multimap. */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class GroupedCollection extends BackingCollection implements List {

    public GroupedCollection(GroupedMap groups, Object key, List delegate, GroupedCollection ancestor) {
        super(groups, key, delegate, ancestor);
    }

    public List list() {
        syncCollection();
        return (List) delegate;
    }

    @Override
    public Object get(int index) {
        return list().get(index);
    }

    @Override
    public Object set(int index, Object value) {
        return list().set(index, value);
    }

    @Override
    public void add(int index, Object value) {
        boolean wasEmpty = list().isEmpty();
        list().add(index, value);
        groups.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public boolean addAll(int index, Collection values) {
        for (Object value : values) {
            add(index++, value);
        }
        return !values.isEmpty();
    }

    @Override
    public Object remove(int index) {
        Object value = list().remove(index);
        groups.totalSize--;
        removeIfEmpty();
        return value;
    }

    @Override
    public int indexOf(Object value) {
        return list().indexOf(value);
    }

    @Override
    public int lastIndexOf(Object value) {
        return list().lastIndexOf(value);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    /** Reads go through; changes go through the list's own methods. */
    @Override
    public ListIterator listIterator(int index) {
        // Unlike the collection library, whose list iterator writes set, add and remove through to
        // the multimap, this one throws UnsupportedOperationException on them.
        return java.util.Collections.unmodifiableList(list()).listIterator(index);
    }

    @Override
    public List subList(int from, int to) {
        // The collection library passes this list's own ancestor when it has one, so nested
        // sublists share the outermost list; here the ancestor is always this view.
        return new GroupedCollection(groups, key, list().subList(from, to), this);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || list().equals(other);
    }

    @Override
    public int hashCode() {
        return list().hashCode();
    }
}

/*
 * Abstract base of an immutable, random-access list. The static factories gather elements into an
 * array, pass it through Checks.checkElementsNotNull, and wrap it as an ArrayImmutableList, with
 * size 0 always mapping to the shared EMPTY instance. Every mutator here throws
 * UnsupportedOperationException. Search, equality and hashing are all built on size and get, so a
 * subclass only has to supply those accessors.
 */
package unnamed;

import j$.util.List$_CC;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess, j$.util.List {
    /**
     * One shared iterator for empty lists: at position 0 of EMPTY there is nothing to advance, so
     * a single instance serves every call.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ArrayImmutableList.EMPTY, 0);

    /**
     * A size of 0 returns EMPTY and ignores contents; otherwise the array is handed to
     * ArrayImmutableList as given.
     */
    public static ArrayImmutableList ofArray(final int size, final Object[] contents) {
        return size == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(size, contents);
    }

    public static ListBuilder builder() {
        return new ListBuilder(4);
    }

    public static ImmutableList copyOf(final Collection elements) {
        // A mutable source is copied through toArray, so its later changes do not reach the
        // result.
        if (!(elements instanceof ImmutableCollection)) {
            final Object[] array = elements.toArray();
            final int length = array.length;
            Checks.checkElementsNotNull(length, array);
            return ofArray(length, array);
        }

        ImmutableList list = ((ImmutableCollection) elements).asList();

        // A partial view is copied into its own array; any other immutable list is returned as-is
        // without copying.
        if (list.isPartial()) {
            final Object[] array2 = list.toArray(EMPTY_ARRAY);
            list = ofArray(array2.length, array2);
        }
        return list;
    }


    public static ArrayImmutableList copyOfArray(final Object[] elements) {
        if (elements.length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        // Cloning keeps the caller's later writes to the array out of the list.
        final Object[] contents = elements.clone();
        final int length = contents.length;
        Checks.checkElementsNotNull(length, contents);
        return ofArray(length, contents);
    }


    public static ArrayImmutableList ofLongs(final Long e1, final Long e2, final Long e3, final Long e4, final Long e5) {
        final Object[] contents = new Object[5];
        contents[0] = e1;
        contents[1] = e2;
        contents[2] = e3;
        contents[3] = e4;
        contents[4] = e5;
        final int length = contents.length;
        Checks.checkElementsNotNull(length, contents);
        return ofArray(length, contents);
    }

    public static ArrayImmutableList ofSingle(final Object e1) {
        final Object[] array = new Object[1];
        array[0] = e1;

        final int length = array.length;
        Checks.checkElementsNotNull(length, array);
        return ofArray(length, array);
    }

    public static ArrayImmutableList ofPair(final Object e1, final Object e2) {
        final Object[] contents = new Object[2];
        contents[0] = e1;
        contents[1] = e2;
        final int length = contents.length;
        Checks.checkElementsNotNull(length, contents);
        return ofArray(length, contents);
    }

    public static ArrayImmutableList sortedCopyOf(final SortOrder comparator, final AbstractCollection values) {
        // getClass only forces a NullPointerException for a null comparator before any work is
        // done.
        comparator.getClass();
        final java.util.Collection collection;
        if (!StringUtils.isCollection(values)) {
            final Iterator iterator = values.iterator();
            final ArrayList collection2 = new ArrayList();
            iterator.getClass();
            while (iterator.hasNext())
                collection2.add(iterator.next());

            collection = collection2;
        } else {
            collection = values;
        }

        final Object[] contents = collection.toArray();
        final int length = contents.length;
        Checks.checkElementsNotNull(length, contents);
        // Arrays.sort on objects is stable, so elements that compare equal keep their input order.
        Arrays.sort(contents, comparator);
        return ofArray(length, contents);
    }


    @Override
    public final ImmutableList asList() {
        return this;
    }


    @Override
    public final void add(final int index, final Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final int index, final Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(final int offset, final Object[] dest) {
        final int size = size();
        for (int i = 0; i < size; ++i) {
            dest[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean contains(final Object o) {
        // contains(null) is false, because indexOf returns -1 for null.
        return indexOf(o) >= 0;
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof List) {
            final List list = (List) object;
            final int size = size();

            if (size != list.size()) {
                return false;
            }
            // Random-access lists are compared by index; others are walked with paired iterators,
            // and the final check rejects a list with elements left over.
            if (list instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    if (!MediaUtil.objectsEqual(get(i), list.get(i))) {
                        return false;
                    }
                }
                return true;
            } else {
                final Iterator iterator = iterator();
                final Iterator iterator2 = list.iterator();
                while (iterator.hasNext()) {
                    if (!iterator2.hasNext() || !MediaUtil.objectsEqual(iterator.next(), iterator2.next())) {
                        return false;
                    }
                }
                return !iterator2.hasNext();
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int size = size();
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            // Uses the List.hashCode formula, so the result equals that of any List with the same
            // elements; for example [a] gives 31 + a.hashCode(). The double negation leaves the
            // value unchanged. This loop needs non-null elements.
            hashCode = 31 * hashCode + get(i).hashCode();

            hashCode = ~~hashCode;
        }
        return hashCode;
    }

    @Override
    public final int indexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        final int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(final int index) {
        // Allows an index from 0 to size; an empty list therefore only accepts 0 and gets the
        // shared EMPTY_ITERATOR.
        ThreadUtils.checkPositionIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ImmutableListIterator(this, index);
    }

    @Override
    public final int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(final int fromIndex, final int toIndex) {
        // A full range returns this list and an empty range returns EMPTY. Any other range gets an
        // ImmutableSubList view over this list rather than a copy.
        ThreadUtils.checkPositionIndexes(fromIndex, toIndex, size());
        final int listSize = toIndex - fromIndex;
        if (listSize == size()) {
            return this;
        }
        return (listSize == 0) ? ArrayImmutableList.EMPTY : new ImmutableSubList(this, fromIndex, listSize);
    }

    @Override
    public final Object remove(final int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(final UnaryOperator operator) {
        // Delegates to the default List$_CC implementation, which works through this list's own
        // methods.
        List$_CC.$default$replaceAll(this, operator);
    }

    @Override
    public final Object set(final int index, final Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(final Comparator comparator) {
        List$_CC.$default$sort(this, comparator);
    }
}

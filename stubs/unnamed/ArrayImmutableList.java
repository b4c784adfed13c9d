/* Stand-in for the collections library's array-backed immutable list: the first size elements of an array that nothing writes again. */
package unnamed;

public final class ArrayImmutableList extends ImmutableList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(0, EMPTY_ARRAY);
    public final transient Object[] array;
    public final transient int size;

    public ArrayImmutableList(int size, Object[] array) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        Checks.checkIndex(index, size);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public Object[] backingArray() {
        return array;
    }

    @Override
    public int startOffset() {
        return 0;
    }

    @Override
    public int endOffset() {
        return size;
    }

    @Override
    public int copyInto(int offset, Object[] dest) {
        System.arraycopy(array, 0, dest, offset, size);
        return offset + size;
    }

    @Override
    public ReadOnlyIterator elementIterator() {
        return listIterator(0);
    }
}

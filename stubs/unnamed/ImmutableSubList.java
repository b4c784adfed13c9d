/* Stand-in for the collections library's immutable sub-list: a window of length elements of a parent list, from offset on. */
package unnamed;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        Checks.checkIndex(index, length);
        return parent.get(index + offset);
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public boolean isPartial() {
        return true;
    }

    @Override
    public Object[] backingArray() {
        return parent.backingArray();
    }

    @Override
    public int startOffset() {
        return parent.startOffset() + offset;
    }

    @Override
    public int endOffset() {
        return parent.startOffset() + offset + length;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        ThreadUtils.checkPositionIndexes(fromIndex, toIndex, length);
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public ReadOnlyIterator elementIterator() {
        return listIterator(0);
    }
}

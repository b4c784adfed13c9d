/*
 * Builder that appends elements to the inherited array and, on build, turns its first size
 * elements into an ImmutableList.
 */
package unnamed;

public final class ListBuilder extends CollectionBuilder {

    public ListBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    public final ImmutableList build() {
        this.copied = true;
        return ImmutableList.ofArray(this.size, this.elements);
    }

    @Override
    public final CollectionBuilder add(Object element) {
        append(element);
        return this;
    }
}

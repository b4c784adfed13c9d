/*
 * Read-only collection base: every mutator throws UnsupportedOperationException, and subclasses
 * supply iteration, contains, a copy into an array and, when they sit on an array, that array with
 * its start and end offsets. toArray builds its result from those hooks, and the stream and
 * spliterator methods convert the j$ library types to the java.util ones.
 */
package unnamed;

import j$.lang.Iterable$_CC;
import j$.util.Collection;
import j$.util.Collection$_CC;
import j$.util.Spliterator$Wrapper;
import j$.util.Spliterators;
import j$.util.stream.Stream$Wrapper;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable, Collection {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ReadOnlyIterator elementIterator();

    /**
     * Subclasses backed by an array return it here and override both offsets; toArray calls the
     * offsets only when this is not null.
     */
    public Object[] backingArray() {
        return null;
    }

    public int startOffset() {
        throw new UnsupportedOperationException();
    }

    public int endOffset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Throws NullPointerException on a null array before any other work.
        array.getClass();
        int size = this.size();
        if (array.length < size) {
            // A too-small array only supplies its runtime type: either the backing range is copied
            // straight into a new array of that type, or a zero-length copy of it is grown to the
            // collection's size and filled by copyInto.
            Object[] backingArray = this.backingArray();
            if (backingArray != null) {
                return Arrays.copyOfRange(backingArray, this.startOffset(), this.endOffset(), array.getClass());
            }
            if (array.length != 0) {
                array = Arrays.copyOf(array, 0);
            }
            array = Arrays.copyOf(array, size);
        } else if (array.length > size) {
            // A larger array gets null right after the last element, as the Collection contract
            // asks; size 3 in a length-5 array sets index 3.
            array[size] = null;
        }
        this.copyInto(0, array);
        return array;
    }

    @Override
    public abstract boolean contains(Object element);

    public abstract int copyInto(int offset, Object[] dest);

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(java.util.Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(java.util.Collection oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(java.util.Collection elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartial();

    /** The elements as an immutable list, in this collection's order. */
    public ImmutableList asList() {
        return ImmutableList.ofArray(size(), toArray());
    }

    @Override
    public void forEach(Consumer consumer) {
        Iterable$_CC.$default$forEach(this, consumer);
    }

    @Override
    public Spliterator spliterator() {
        return Spliterator$Wrapper.convert(spliterator_2());
    }

    @Override
    public Stream stream() {
        return Stream$Wrapper.convert(stream_2());
    }

    @Override
    public Stream parallelStream() {
        return Stream$Wrapper.convert(parallelStream_2());
    }

    @Override
    public boolean removeIf(Predicate filter) {
        return Collection$_CC.$default$removeIf(this, filter);
    }

    @Override
    public Object[] toArray(IntFunction generator) {
        return Collection$_CC.$default$toArray(this, generator);
    }

    @Override
    public final j$.util.Spliterator spliterator_2() {
        // Built by Spliterators from this collection's iterator and size, with fixed
        // characteristic flags.
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public j$.util.stream.Stream stream_2() {
        return Collection$_CC.$default$stream(this);
    }

    @Override
    public j$.util.stream.Stream parallelStream_2() {
        return Collection$_CC.$default$parallelStream(this);
    }

    @Override
    public final Object[] toArray() {
        // Passing the shared empty array yields a fresh Object array of exactly size elements,
        // except for an empty collection, where the shared array itself is returned.
        return this.toArray(EMPTY_ARRAY);
    }
}

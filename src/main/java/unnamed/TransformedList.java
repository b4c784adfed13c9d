/*
 * Presents a source list with each element passed through a Mapper whenever it is read. Mapped
 * values are not stored. Size, emptiness and removals act directly on the source, so changes made
 * through either list show in both.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

/** Lista que aplica uma função a cada elemento da lista base. */
public final class TransformedList extends AbstractList implements RandomAccess, Serializable {

  public final List source;
  public final Mapper mapper;

  public TransformedList(List source, Mapper mapper) {
    this.source = Objects.requireNonNull(source);
    this.mapper = mapper;
  }

  @Override
  public final Object get(int index) {
    Object object = source.get(index);
    return mapper.apply(object);
  }

  @Override
  public final boolean isEmpty() {
    return source.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return listIterator();
  }

  @Override
  public final ListIterator listIterator(int index) {
    // Iteration uses a MappedListIterator that wraps the source iterator, starting at the same
    // index.
    return new MappedListIterator(this, source.listIterator(index), 0);
  }

  @Override
  public final Object remove(int index) {
    // The element is removed from the source first and then mapped, so the caller gets the mapped
    // form of what was removed.
    Object object = source.remove(index);
    return mapper.apply(object);
  }

  @Override
  public final void removeRange(int fromIndex, int toIndex) {
    // Clearing a subList view removes the range from the source in one step. For example,
    // fromIndex 2 and toIndex 5 remove source indices 2, 3 and 4.
    source.subList(fromIndex, toIndex).clear();
  }

  @Override
  public final int size() {
    return source.size();
  }
}

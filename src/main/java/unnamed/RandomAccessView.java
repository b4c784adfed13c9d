/*
 * GroupedCollection subtype that adds only the RandomAccess marker. All four constructor arguments
 * pass straight to the superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessView extends GroupedCollection implements RandomAccess {

  public RandomAccessView(
      GroupedMap ancestor,
      Object key,
      List delegate,
      GroupedCollection ancestorDelegate) {
    super(ancestor, key, delegate, ancestorDelegate);
  }
}

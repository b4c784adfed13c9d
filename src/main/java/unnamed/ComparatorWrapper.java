/*
 * Adapts a Spec comparator to SortOrder, passing compare, hashCode and toString straight to it.
 */
package unnamed;

import java.io.Serializable;

public final class ComparatorWrapper extends SortOrder implements Serializable {
   public final Spec comparator;

   @Override
   public final int compare(Object a, Object b) {
      return comparator.compare(a, b);
   }

   @Override
   public final boolean equals(Object object) {
      if(object == this)
         return true;
      if(object instanceof ComparatorWrapper) {
         ComparatorWrapper that = (ComparatorWrapper)object;
         // Two wrappers are equal only when they hold the very same Spec instance; Spec.equals is
         // never consulted.
         return comparator == that.comparator;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return comparator.hashCode();
   }

   @Override
   public final String toString() {
      return comparator.toString();
   }

   public ComparatorWrapper(Spec comparator) {
      super(0);
      this.comparator = comparator;
   }
}

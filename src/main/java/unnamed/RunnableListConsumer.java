/*
 * Runs the Runnable stored at the given index of a shared list; both kinds take the same path.
 */
package unnamed;

import j$.util.function.IntConsumer$_CC;

import java.util.ArrayList;
import java.util.function.IntConsumer;

public final class RunnableListConsumer implements IntConsumer {
   public final int kind;
   public final ArrayList tasks;

   public RunnableListConsumer(int kind, ArrayList tasks) {
      this.kind = kind;
      this.tasks = tasks;
   }

   @Override
   public final void accept(int index) {
      switch(this.kind) {
      case 0:
         // An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
         ArrayList first = this.tasks;
         ((Runnable)first.get(index)).run();
         return;
      default:
         ArrayList other = this.tasks;
         ((Runnable)other.get(index)).run();
      }
   }

   public IntConsumer andThen(IntConsumer next) {
      // Delegates to the j$ helper, which runs this consumer and then next with the same value.
      return IntConsumer$_CC.$default$andThen(this, next);
   }
}

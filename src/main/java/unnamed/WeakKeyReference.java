/*
 * Weakly holds a Call while keeping its key strongly reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakKeyReference extends WeakReference {
   public final Object key;

   public WeakKeyReference(Call referent, Object key) {
      super(referent);
      this.key = key;
   }
}

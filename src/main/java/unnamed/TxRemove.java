package unnamed;

import android.view.View;
import android.view.ViewGroup;

// Remove a view filha do pai; falhas são ignoradas
public final class TxRemove
implements Runnable {
   public TxRemove(ViewGroup p, View c) { this.parent = p; this.child = c; }
   public final ViewGroup parent;
   public final View child;
   @Override
   public final void run() {
       // Any exception from removeView is ignored, including a child already gone or a null
       // parent.
       try { parent.removeView(child); } catch (Exception ignored) {}
   }
}

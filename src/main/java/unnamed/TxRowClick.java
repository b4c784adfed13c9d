/*
 * Row click listener that forwards to a dialog OnClickListener with a fixed dialog and index, so a
 * custom row can feed the same "which" value a list dialog would.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

// Repassa o clique da linha ao listener do diálogo
public final class TxRowClick
implements View.OnClickListener {
   public TxRowClick(DialogInterface.OnClickListener l, Dialog d, int i) {
       this.listener = l; this.dialog = d; this.which = i;
   }
   public final DialogInterface.OnClickListener listener;
   public final Dialog dialog;
   public final int which;
   @Override
   public final void onClick(View row) { listener.onClick(dialog, which); }
}

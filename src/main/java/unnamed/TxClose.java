/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class TxClose
implements View.OnClickListener {
   public TxClose(Dialog d) { this.dialog = d; }
   public final Dialog dialog;
   @Override
   public final void onClick(View v) { dialog.dismiss(); }
}

/*
 * Handles a pick in the list chooser. It closes the dialog, ignores the current list and negative
 * system buttons, then starts a background connection to the chosen value with the previous one as
 * fallback, and TxListDone receives either outcome.
 */
package unnamed;

import android.content.DialogInterface;

import com.streamplayplus.tv.MainActivity;

public final class TxListClick
implements DialogInterface.OnClickListener {
   public TxListClick(MainActivity a, String[] n, String[] u, int cur) {
       this.activity = a; this.names = n; this.urls = u; this.selected = cur;
   }
   public final MainActivity activity;
   public final String[] names, urls; public final int selected;
   @Override
   public final void onClick(DialogInterface d, int w) {
       d.dismiss();
       int cur = selected;
       if (w == cur) return;         // já é a lista atual
       if (w < 0) return;            // botão do sistema: fora
       final MainActivity a = activity;
       final String[] n = names, u = urls;
       final String pick = u[w];
       // With no current selection (cur -1), the fallback is empty, which TxListTask takes as no
       // retry, and the name becomes "anterior".
       final String prev = cur >= 0 ? u[cur] : "";
       final String prevN = cur >= 0 ? n[cur] : "anterior";
       final String name = n[w];
       a.showToast("Conectando na lista " + name + "...");
       TxListDone done = new TxListDone(a);
       a.loadAsync(new TxListTask(a, n, u, name, pick, prev, prevN), done, done);
   }
}

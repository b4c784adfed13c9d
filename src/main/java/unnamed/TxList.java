package unnamed;

import com.streamplayplus.tv.MainActivity;

/** Troca de lista (M3U / servidor): carrega as opções e mostra a escolha. */
public final class TxList
implements Runnable {
   public TxList(MainActivity a) { this.activity = a; }
   public final MainActivity activity;
   @Override
   public final void run() {
       final MainActivity a = activity;
       a.showToast("Carregando listas...");
       // Loads the options off the main thread; TxShow gets the result and TxMsg shows a text
       // error.
       a.loadAsync(new TxLoad(a), new TxShow(a), new TxMsg(a));
   }
}

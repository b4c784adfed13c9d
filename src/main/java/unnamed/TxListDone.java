package unnamed;

import com.streamplayplus.tv.MainActivity;

// Fim da troca de lista: volta à tela inicial e mostra a mensagem
public final class TxListDone
implements ResultCallback {
   public TxListDone(MainActivity a) { this.activity = a; }
   public final MainActivity activity;
   @Override
   public final void accept(Object r) {
       MainActivity a = activity;
       // Clears navigation before going home so Back cannot return to screens of the previous
       // list.
       a.backStack.clear();
       a.showHome();
       if (r instanceof String) {
           String msg = (String) r;
           // The success message goes through TxUi.toast; any other message uses the activity
           // toast.
           if (msg.startsWith("Conectado na lista ")) TxUi.toast(a, msg);
           else a.showToast(msg);
       }
   }
}

package unnamed;

import com.streamplayplus.tv.MainActivity;

// Mostra o resultado como toast quando for texto
public final class TxMsg
implements ResultCallback {
   public TxMsg(MainActivity a) { this.activity = a; }
   public final MainActivity activity;
   @Override
   public final void accept(Object r) {
       // Non-text results are ignored; only text is shown as a toast.
       if (r instanceof String) activity.showToast((String) r);
   }
}

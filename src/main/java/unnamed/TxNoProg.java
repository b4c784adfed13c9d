package unnamed;

// ProgressSink "limpo": consome o progresso sem mostrar barra nenhuma.
public final class TxNoProg
implements ProgressSink {
   public TxNoProg() {}
   @Override
   public final void onProgress(String m) {}
}

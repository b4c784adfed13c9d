package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;

import com.streamplayplus.tv.MainActivity;
import com.tx.cast.CastUi;

/**
 * Hooks de cast. Todo hook é protegido e o acesso a {@code appServices} é por
 * reflexão: se o campo não existir, só o cast deixa de funcionar.
 */
public final class TxCastSp {

    // ponto único deste arquivo que lê o campo {@code appServices} da activity (por nome)
    static String url(MainActivity a, StreamItem it) throws Exception {
        // Reads field appServices by name through reflection, so a missing or renamed field only throws here
        // and each caller turns that into a toast or a false.
        return ((IptvClient) MainActivity.class.getField("appServices").get(a)).streamUrl(it);
    }

    /** 1) botão Transmitir NA TELA DE DETALHES do conteúdo. */
    public static void addDetail(final MainActivity a, LinearLayout actions, final StreamItem it) {
        if (a == null || actions == null || it == null) return;
        try {
            // On a TV device no cast button is added at all.
            if (CastUi.tv(a)) return;
            a.addMenuButton(actions, "TRANSMITIR", new Runnable() {
                public void run() {
                    try {
                        // Série: não há link direto aqui. Ativa a captura e o link
                        // do episódio aberto depois vira a URL (ver intercept).
                        if ("series".equals(it.type)) { CastUi.armForEpisode(a); return; }
                        // Only items typed "live" are cast as live streams; anything else is sent
                        // as on-demand.
                        CastUi.castNow(a, url(a, it), it.title, "live".equals(it.type));
                    } catch (Throwable t) { a.showToast("Não foi possível obter o link deste vídeo."); }
                }
            });
        } catch (Throwable ignore) { /* app fica igual, sem o botão */ }
    }

    /** 2) botão na TV Ao Vivo, transmite o CANAL atual. */
    public static void addLive(final LiveTvScreen s, LinearLayout controls) {
        try {
            // The activity comes from the screen; a null screen throws inside the try and leaves
            // the controls without the button.
            final MainActivity a = s.activity;
            if (a == null || controls == null) return;
            if (CastUi.tv(a)) return;
            Button b = s.addActionButton(controls, "Transmitir", "tv", new Runnable() {
                @Override public void run() {
                    // Screen state is read at click time, so the cast follows the channel in focus
                    // now, not the one current when the button was made.
                    MainActivity act = s.activity;
                    StreamItem it = s.currentChannel;
                    if (it == null) { act.showToast("Escolha um canal primeiro."); return; }
                    try { CastUi.castNow(act, url(act, it), it.title, true); }
                    catch (Throwable t) { act.showToast("Não foi possível obter o link deste canal."); }
                }
            });
            // Kept enabled and focusable even with no channel, so the D-pad can reach it and the
            // toast explains why nothing is cast.
            if (b != null) { b.setEnabled(true); b.setFocusable(true); } // sem canal o toast avisa (ausência de canal não deixa acinzentado)
        } catch (Throwable ignore) { /* app fica igual, sem o botão */ }
    }

    /** 3) episódio: se há captura armada, transmite o link. true = consumiu. */
    public static boolean intercept(MainActivity a, StreamItem it) {
        try {
            // Only "episode" items can be consumed; everything else returns false and opens
            // normally.
            if (a == null || it == null || !"episode".equals(it.type)) return false;
            // Returns true only when capture was armed and took this link; the caller then skips
            // normal playback.
            return CastUi.takeArmed(a, url(a, it), it.title);
        } catch (Throwable t) { return false; } // falha → não consumiu
    }
}

/*
 * Builds and shows the picker dialog from a loader's result. A String result becomes a toast. An
 * Object[] of parallel names, URLs and a selected index becomes a dialog with one focusable row
 * per entry. The mode chooses both the texts returned by str and the click handler: 0 uses
 * TxListClick and any other value uses TxSrvClick. Every row gets a TxRowClick holding that shared
 * handler, the dialog and the row's index, and the close button gets a TxClose with the same
 * dialog. The window is sized and the first row is focused only after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class TxShow implements ResultCallback {
    public final MainActivity activity;
    /**
     * Left at 0 by the one-argument constructor, which selects the list texts and TxListClick.
     */
    public int mode;

    public TxShow(MainActivity activity) {
        this.activity = activity;
    }

    public TxShow(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    // mode 0: list picker, otherwise server picker
    public static String str(int mode, int index) {
        // Index 0 is the title, 1 the subtitle, 2 the badge on the selected row and 3 the footer
        // hint. Any other index yields an empty string.
        if (mode == 0) {
            switch (index) {
                case 0:
                    return "Trocar lista";
                case 1:
                    return "Escolha qual lista deseja assistir.";
                case 2:
                    return "✓ Conectada";
                case 3:
                    return "Ao escolher, o app conecta na lista e recarrega os canais.";
                default:
                    return "";
            }
        }
        switch (index) {
            case 0:
                return "Selecionar servidor";
            case 1:
                return "Escolha o servidor para acessar.";
            case 2:
                return "✓ Selecionado";
            case 3:
                return "O app entra usando o servidor escolhido.";
            default:
                return "";
        }
    }

    @Override
    public final void accept(Object value) {
        int choose;
        String[] urls;
        Dialog dialog;
        LinearLayout wrap;
        LinearLayout rows;
        ScrollView scroll;
        LinearLayout foot;
        TextView fh;
        DialogInterface.OnClickListener opt;
        View first;
        int i;
        MainActivity activity = this.activity;
        // A String result is an error message from the loader and is shown as a toast instead of a
        // dialog.
        if (value instanceof String) {
            activity.showToast((String) value);
            return;
        }
        // Any other value that is not an array is ignored silently.
        if (!(value instanceof Object[])) {
            return;
        }
        // The array is read as {String[] names, String[] urls, Integer selected}, the shape
        // TxSrvLoad returns. Names and urls must have the same length, and selected is -1 when
        // nothing matched, so no row gets the badge.
        Object[] res = (Object[]) value;
        String[] names = (String[]) res[0];
        urls = (String[]) res[1];
        choose = (Integer) res[2];
        int n = names.length;
        // From here, any exception while building or showing the dialog ends in one error toast
        // instead of propagating.
        try {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wrap = new LinearLayout(activity);
            wrap.setOrientation(LinearLayout.VERTICAL);
            int pad = TxUi.dp(activity, 28.0f);
            wrap.setPadding(pad, TxUi.dp(activity, 24.0f), pad, TxUi.dp(activity, 22.0f));
            // Negative ints are packed ARGB colors. rr draws a rounded rectangle with a 2dp stroke
            // and 18dp corners behind the whole content.
            wrap.setBackground(TxUi.rr(-183234288, TxUi.dp(activity, 2.0f), -30208, TxUi.dp(activity, 18.0f)));
            TextView head = TxUi.text(activity, str(this.mode, 0), 26.0f, -1, true);
            wrap.addView(head);
            TextView sub = TxUi.text(activity, str(this.mode, 1), 14.0f, -3159872, false);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.topMargin = TxUi.dp(activity, 4.0f);
            lps.bottomMargin = TxUi.dp(activity, 14.0f);
            wrap.addView(sub, lps);
            scroll = new ScrollView(activity);
            rows = new LinearLayout(activity);
            rows.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(rows);
            wrap.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // One listener instance is shared by all rows; TxRowClick supplies each row's own
            // index.
            opt = this.mode != 0 ? new TxSrvClick(activity, names, urls, choose) : new TxListClick(activity, names, urls, choose);
            // Keeps row 0 so it can take focus after show; it stays null when the list is empty,
            // and then no focus is requested.
            first = null;
            for (i = 0; i < n; i++) {
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setFocusable(true);
                row.setClickable(true);
                int rp = TxUi.dp(activity, 14.0f);
                row.setPadding(rp, 0, rp, 0);
                // sld uses the first drawable while focused or pressed and the second otherwise,
                // so the row under D-pad focus is highlighted.
                row.setBackground(TxUi.sld(TxUi.rr(-14017268, TxUi.dp(activity, 2.0f), -20992, TxUi.dp(activity, 12.0f)), TxUi.rr(-14804458, TxUi.dp(activity, 1.0f), -11913704, TxUi.dp(activity, 12.0f))));
                TextView num = TxUi.text(activity, String.valueOf(i + 1), 13.0f, -1, true);
                num.setGravity(Gravity.CENTER);
                num.setBackground(TxUi.rr(-14019064, TxUi.dp(activity, 1.0f), -30208, TxUi.dp(activity, 7.0f)));
                int ns = TxUi.dp(activity, 30.0f);
                row.addView(num, new LinearLayout.LayoutParams(ns, ns));
                TextView nm = TxUi.text(activity, names[i], 17.0f, -1, true);
                nm.setSingleLine(true);
                // Zero width with weight 1 gives the name all leftover width, which pushes the
                // badge to the right edge. Single-line mode keeps long names on one line.
                LinearLayout.LayoutParams ln = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                ln.leftMargin = TxUi.dp(activity, 16.0f);
                row.addView(nm, ln);
                // Only the row whose index equals choose gets the badge; with choose -1, no row
                // does.
                if (i == choose) {
                    TextView cur = TxUi.text(activity, str(this.mode, 2), 12.5f, -11870592, true);
                    int bp = TxUi.dp(activity, 10.0f);
                    int bv = TxUi.dp(activity, 4.0f);
                    cur.setPadding(bp, bv, bp, bv);
                    cur.setBackground(TxUi.rr(-15450844, TxUi.dp(activity, 1.0f), -14498466, TxUi.dp(activity, 10.0f)));
                    row.addView(cur);
                }
                row.setOnClickListener(new TxRowClick(opt, dialog, i));
                int h = TxUi.dp(activity, 52.0f);
                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                // Every row after the first gets a 10dp gap above it, and the first row gets none.
                if (i != 0) {
                    rl.topMargin = TxUi.dp(activity, 10.0f);
                } else {
                    first = row;
                }
                rows.addView(row, rl);
            }
            foot = new LinearLayout(activity);
            foot.setOrientation(LinearLayout.HORIZONTAL);
            foot.setGravity(Gravity.CENTER_VERTICAL);
            TextView fh2 = TxUi.text(activity, str(this.mode, 3), 12.5f, -4344403, false);
            foot.addView(fh2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            fh = TxUi.text(activity, "Fechar", 15.0f, -1, true);
            fh.setGravity(Gravity.CENTER);
            int padH = TxUi.dp(activity, 20.0f);
            int padV = TxUi.dp(activity, 9.0f);
            fh.setPadding(padH, padV, padH, padV);
            fh.setFocusable(true);
            fh.setClickable(true);
            fh.setBackground(TxUi.sld(TxUi.rr(-12966896, TxUi.dp(activity, 2.0f), -14239, TxUi.dp(activity, 12.0f)), TxUi.rr(-14805230, TxUi.dp(activity, 2.0f), -30208, TxUi.dp(activity, 12.0f))));
            fh.setOnClickListener(new TxClose(dialog));
            foot.addView(fh);
            LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.topMargin = TxUi.dp(activity, 20.0f);
            wrap.addView(foot, fl);
            dialog.setContentView(wrap);
            Window w = dialog.getWindow();
            if (w != null) {
                // A fully transparent window background lets the rounded corners of wrap show
                // instead of the default dialog frame.
                w.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.show();
            // Width is min(600dp, 90% of screen width). At density 2 on a 1920px-wide screen, 1200
            // against 1728 gives 1200px. On a 1280px-wide screen, 1200 against 1152 gives 1152px.
            if (w != null) {
                int ww = TxUi.dp(activity, 600.0f);
                int scr = (activity.getResources().getDisplayMetrics().widthPixels * 9) / 10;
                w.setLayout(Math.min(ww, scr), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Focus starts on the first entry so D-pad users can pick right away.
            if (first != null) {
                first.requestFocus();
            }
        } catch (Exception e) {
            activity.showToast("Não foi possível abrir a lista.");
        }
    }
}

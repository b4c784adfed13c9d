/*
 * Handles a choice in the server picker. It closes the dialog, saves the chosen name and URL
 * through TxSrv.set, shows a confirmation pill and moves focus back to the server button.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewParent;

import com.streamplayplus.tv.MainActivity;

public final class TxSrvClick implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] names;
    public final int selectedIndex;
    public final String[] urls;

    public TxSrvClick(MainActivity activity, String[] names, String[] urls, int selectedIndex) {
        this.activity = activity;
        this.names = names;
        this.urls = urls;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Negative which values are dialog button ids, not list positions, so only a real index is
        // saved.
        if (which < 0) {
            return;
        }
        MainActivity activity = this.activity;
        String[] names = this.names;
        String[] urls = this.urls;
        String name = names[which];
        TxSrv.set(activity.appServices, urls[which], name);
        TxUi.toast(activity, "Servidor selecionado: " + name);
        // The parent of lbl is the button row built by TxSrv.button, so focus lands back on that
        // button.
        View textView = TxSrv.lbl;
        if (textView != null) {
            ViewParent parent = textView.getParent();
            if (parent instanceof View) {
                ((View) parent).requestFocus();
            }
        }
    }
}

package unnamed;

import android.content.DialogInterface;

/** A ChoiceDialog that closes: it is no longer the current one, its dismissAction runs and the focus goes back where it was. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ChoiceDialog dialog;
    public final int kind;

    public DismissListener(ChoiceDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface closed) {
        if (ChoiceDialog.current == dialog) {
            ChoiceDialog.current = null;
        }
        if (dialog.dismissAction != null) {
            dialog.dismissAction.run();
        }
        if (dialog.previousFocus != null) {
            dialog.previousFocus.requestFocus();
        }
    }
}

/*
 * Runnable that dismisses the dialog of ChoiceDialog.current, if one is set, with the behaviour
 * chosen by kind.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class DismissTask implements Runnable {
    public final int kind;
    public DismissTask(int kind) {
        this.kind = kind;
    }

    private final void noop() { }

    @Override
    public final void run() {
        // Kind 0 and every kind other than 1 dismiss the current dialog; kind 1 returns without
        // action.
        switch (kind) {
            default: {
                ChoiceDialog current = ChoiceDialog.current;
                if(current != null) {
                    current.dialog.dismiss();
                    return;
                }

                return;
            }

            case 0: {
                ActivityState state = MainActivity.defaultOptions;

                ChoiceDialog current;
                if((current = ChoiceDialog.current) != null) {
                    current.dialog.dismiss();
                }

                return;
            }

            case 1: {
                break;
            }
        }
    }
}

/*
 * Handles the optional StreamItem returned once alternate access connects. It clears the
 * activity's back stack and shows home. With an item, it hands that item and the request id to
 * runIfUnlocked; without one, it only asks the user to pick from the list.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class AlternateAccessListener implements ResultCallback {
    public final MainActivity activity;
    public final long requestId;

    public AlternateAccessListener(MainActivity activity, long requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object obj) {
        StreamItem pendingItem = (StreamItem) obj;
        // Navigation resets before either branch, so a null item still leaves the user on a fresh
        // home screen.
        this.activity.backStack.clear();
        this.activity.showHome();
        if (pendingItem != null) {
            this.activity.showToast("Acesso alternativo conectado.");
            this.activity.runIfUnlocked(pendingItem, new MainActivityTask(this.activity, pendingItem, this.requestId, 1));
            return;
        }
        this.activity.showToast("Acesso alternativo conectado. Escolha o conteúdo nesta lista.");
    }
}

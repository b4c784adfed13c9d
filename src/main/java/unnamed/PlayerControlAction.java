/*
 * Maps kind to one player control run on a ViewOwner and its activity. Kinds 0 and 11 seek by
 * 10000 forward and back, 1 and 7 step to the next channel, and 2 and 10 step to the previous one.
 * Kinds 3 to 5 set aspect modes, 6 toggles a favourite, 8 leaves playback, 9 opens the settings
 * choice, and any other kind hides the overlay.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class PlayerControlAction implements Runnable {
   public final int kind;
   public final ViewOwner owner;

   public PlayerControlAction(ViewOwner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            this.owner.seekBy(10000L);
            break;
         case 1: {
            ViewOwner owner = this.owner;
            // A channel step happens only when canSwitch allows that direction.
            if (owner.canSwitch(1)) {
               owner.activity.switchChannel(1);
            }
            break;
         }
         case 2: {
            ViewOwner owner = this.owner;
            if (owner.canSwitch(-1)) {
               owner.activity.switchChannel(-1);
            }
            break;
         }
         case 3:
            this.owner.setAspectMode(1);
            break;
         case 4:
            this.owner.setAspectMode(3);
            break;
         case 5:
            this.owner.setAspectMode(2);
            break;
         case 6: {
            ViewOwner owner = this.owner;
            MainActivity activity = owner.activity;
            // Nothing happens when there is no current item. Otherwise the favourite is toggled
            // under the session key and the owner then updates its favourite state.
            if (activity.currentItem != null) {
               String profileId = activity.appServices.sessionKey;
               activity.appServices.db.toggleFavorite(owner.activity.currentItem, profileId);
               owner.updateFavoriteState();
            }
            break;
         }
         case 7: {
            ViewOwner owner = this.owner;
            if (owner.canSwitch(1)) {
               owner.activity.switchChannel(1);
            }
            break;
         }
         case 8: {
            ViewOwner owner = this.owner;
            // Playback is stopped before the back navigation, so it has already ended when the
            // activity handles back.
            owner.stopPlayback();
            owner.activity.onBackPressed();
            break;
         }
         case 9: {
            ViewOwner owner = this.owner;
            // The returned dialog is kept in activeDialog, and a chosen item is handled by a
            // ChoiceCallback of kind 3 on this owner.
            owner.activeDialog = ChoiceDialog.choice(
               owner.activity, "Configurações do player", new String[]{"Áudio", "Legendas", "Resolução"}, "settings", 0, new ChoiceCallback(
                  owner, 3
               )
            );
            // The listener is attached after choice returns, because it needs the dialog instance.
            owner.activeDialog.dismissAction = new DispatchRunnable(owner, owner.activeDialog, 2);
            break;
         }
         case 10: {
            ViewOwner owner = this.owner;
            if (owner.canSwitch(-1)) {
               owner.activity.switchChannel(-1);
            }
            break;
         }
         case 11:
            this.owner.seekBy(-10000L);
            break;
         default:
            this.owner.hideOverlay();
      }
   }
}

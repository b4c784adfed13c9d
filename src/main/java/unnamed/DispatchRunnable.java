/*
 * Holds one of several small UI actions with its two arguments so it can be handed to a handler or
 * executor and run later, and kind picks the action in run. Kind 0 fetches an item's details and
 * posts them to the main handler, kinds 1 and 2 close dialogs, kind 3 selects a category and
 * reloads, and any other kind opens an item's detail screen.
 */
package unnamed;

import android.view.View;

import com.streamplayplus.tv.MainActivity;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object arg1;
   public final Object arg2;

   /**
    * Kind 4 falls to the default branch of run, which reads the screen from arg1 and the item from
    * arg2, so the arguments are stored in the opposite order to the parameters.
    */
   public DispatchRunnable(StreamItem item, CategoryScreen screen) {
      this.kind = 4;
      this.arg2 = item;
      this.arg1 = screen;
   }

   public DispatchRunnable(Object arg1, Object arg2, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         ViewOwner owner = (ViewOwner)this.arg1;
         StreamItem item = (StreamItem)this.arg2;
         MainActivity activity = owner.activity;

         try {
            // A response without an "info" object posts nothing, and the update goes through
            // mainHandler so it runs on that handler's thread rather than the caller's.
            JSONObject info = activity.appServices.getInfo(item).optJSONObject("info");
            if (info != null) {
               activity.mainHandler.post(new UiRunnable(owner, item, info, 5));
            }
         } catch (Exception e) {
            // the details are optional, a failed lookup is ignored
         }

         return;
      }
      case 1: {
         ViewOwner owner = (ViewOwner)this.arg1;
         Runnable action = (Runnable)this.arg2;
         owner.dismissDialog();
         action.run();
         return;
      }
      case 2: {
         ViewOwner owner = (ViewOwner)this.arg1;
         ChoiceDialog dialog = (ChoiceDialog)this.arg2;
         // Only the dialog that is still active is cleared, so a late close from a replaced dialog
         // leaves the newer one alone and skips onDialogClosed.
         if (owner.activeDialog == dialog) {
            owner.activeDialog = null;
            owner.onDialogClosed();
         }
         return;
      }
      case 3: {
         // The status text is set before refresh so the loading message shows while the load
         // runs.
         BaseScreen screen = (CategoryScreen)this.arg1;
         Category entry = (Category)this.arg2;
         screen.filter = entry.id;
         screen.loading = true;
         BaseAdapter adapter = (BaseAdapter) screen.categoryList.getAdapter();
         if (adapter instanceof ListAdapterBase) {
            ((ListAdapterBase)adapter).setSelectedId(entry.id);
         }

         // A category named Filmes, for example, shows "Carregando Filmes...".
         StringBuilder text = new StringBuilder("Carregando ");
         text.append(entry.name);
         text.append("...");
         screen.loadingText.setText(text.toString());
         screen.loadingText.setVisibility(View.VISIBLE);
         screen.refresh();
         return;
      }
      // Reached by kind 4 and by any kind outside 0 to 3.
      default: {
         StreamItem item = (StreamItem)this.arg2;
         ((CategoryScreen)this.arg1).activity.openDetail(item);
         return;
      }
      }
   }
}

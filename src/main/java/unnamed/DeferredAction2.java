/*
 * Runs one deferred UI update chosen by kind, taking its inputs from target, index and argument,
 * whose types depend on the kind. The two specific constructors fix kinds 3 and 4, and the general
 * constructor takes any kind. Kinds 0 and 2 and the default compare index with a generation or
 * request counter on the target and drop the update on a mismatch, so a result from an older load
 * cannot overwrite a newer one.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class DeferredAction2 implements Runnable {
   /**
    * Selects the branch in run: 0 sets the home notice, 1 notifies listeners, 2 handles an
    * activation status, 3 scrolls a list, 4 runs an owner action, and any other value updates
    * categories.
    */
   public final int kind;
   public final Object target;
   public final Object argument;
   public final int index;

   public DeferredAction2(ChoiceDialog dialog, RecyclerView list, int index, String[] items) {
      this.kind = 3;
      this.target = list;
      this.index = index;
      this.argument = items;
   }

   public DeferredAction2(ViewOwner owner, Runnable[] actions, int index) {
      this.kind = 4;
      this.target = owner;
      this.argument = actions;
      this.index = index;
   }

   public DeferredAction2(Object target, int index, Object argument, int kind) {
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            HomeScreen home = (HomeScreen)this.target;
            int generation = this.index;
            String notice = (String)this.argument;
            // The notice is applied only while the home screen is active and no newer load has
            // started. It is saved in the config and shown in the ticker, and any exception from
            // either call is ignored.
            if (home.active && home.loadGeneration == generation) {
               try {
                  home.appState.config.put("home_notice", notice);
                  home.noticeTicker.setText(notice);
               } catch (Exception ignored) {
               }
            }
            break;
         case 1:
            int flag = this.index;
            ListenerEvent event = (ListenerEvent)this.argument;

            // Each entry that is not cancelled gets onChanged(flag) unless flag is -1, is marked
            // notified, and then receives the event for its key. A CopyOnWriteArraySet iterates
            // over a snapshot, so entries added or removed during the loop do not break it.
            for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>)this.target) {
               if (!entry.cancelled) {
                  if (flag != -1) {
                     entry.callback.onChanged(flag);
                  }

                  entry.notified = true;
                  event.dispatch(entry.key);
               }
            }
            break;
         case 2:
            MainActivity activity = (MainActivity)this.target;
            int navGeneration = this.index;
            JSONObject status = (JSONObject)this.argument;
            // A status that arrives after the activity has stopped, after a newer navigation, or
            // while a login is pending is dropped.
            if (activity.stopped || activity.navGeneration != navGeneration || activity.loginPending) {
               return;
            }

            if (!status.optBoolean("active")) {
               if (activity.appServices.remoteSession) {
                  activity.showAccountDisabled();
               }
               break;
            }

            // Outside the login screen, the status counts as registered unless a remote session is
            // active and none of the candidate URLs gives a key equal to the current session key.
            // A registered status only records the revision. On the login screen, or when
            // unregistered, control falls through to the sync screen.
            if (!activity.screenName.equals("login")) {
               boolean registered = true;
               if (activity.appServices.remoteSession) {
                  String token = activity.appServices.currentSessionKey();
                  ArrayList keys = ItemKeys.candidateUrls(status);
                  int count = keys.size();
                  int position = 0;
                  registered = false;

                  while (position < count) {
                     Object key = keys.get(position);
                     position++;
                     if (token.equals(ItemKeys.keyOf((String)key))) {
                        registered = true;
                        break;
                     }
                  }
               }

               if (registered) {
                  activity.appServices.remoteRevision = status.optInt("revision");
                  break;
               }
            }

            // Activation arrived: show the sync screen and load the content again
            activity.navigateTo("sync", false);
            // Gravity 17 is CENTER.
            activity.contentLayout.setGravity(17);
            TextView message = activity.createLabel("Ativa\u00e7\u00e3o recebida. Carregando seu conte\u00fado...", 18.0F, -328449);
            message.setGravity(17);
            activity.contentLayout.addView(message);
            activity.loadAsync(new ActivationTask(activity, status, message), new MainActivityCallback(activity, 0), new MainActivityCallback(activity, 7));
            break;
         case 3:
            RecyclerView list = (RecyclerView)this.target;
            int requested = this.index;
            int length = ((String[])this.argument).length;
            // Clamps the index into the array's range. With 5 items, 9 becomes 4 and -2 becomes 0;
            // with no items the index becomes 0.
            requested = Math.max(0, Math.min(requested, length - 1));
            list.scrollToPosition(requested);
            // The follow-up task is queued on the list's message queue, so it runs after this
            // scroll request has been made.
            list.post(new CatalogTask(requested, 8, list));
            break;
         case 4:
            ViewOwner owner = (ViewOwner)this.target;
            Runnable[] actions = (Runnable[])this.argument;
            int actionIndex = this.index;
            // The owner is refreshed before the chosen action runs, and index must lie inside the
            // actions array.
            owner.refresh();
            actions[actionIndex].run();
            break;
         default:
            CategoryScreen screen = (CategoryScreen)this.target;
            int request = this.index;
            ArrayList categories = (ArrayList)this.argument;
            // The categories are applied only if the screen is ready and this is still its latest
            // request.
            if (screen.ready && screen.categoryRequestSequence == request) {
               screen.updateCategories(categories);
            }
      }
   }
}

/*
 * Runs one home-screen action picked by actionId against the shared HomeScreen host, reading and
 * writing its fields directly. Most ids open a dialog, a screen or a section, show a toast, or
 * scroll. Ids 14 and 4 form the lifecycle pair: 14 marks the host active, reloads or redraws the
 * banner and schedules a refresh, while 4 clears the active flag, cancels pending work and
 * unschedules that refresh. Ids 2 and 18 share the attached flag, which stops a second worker
 * submission until id 18 clears it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class HomeAction implements Runnable {
    public final int actionId;
    public final HomeScreen host;

    public HomeAction(HomeScreen homescreen, int actionId) {
        this.actionId = actionId;
        this.host = homescreen;
    }

    @Override
    public final void run() {
        final HomeScreen homescreen;
        int i;
        ArrayList arraylist;
        StreamItem streamitem;
        // Ids 12 and 16 share one branch. Any id without its own case falls to default.
        switch (this.actionId) {
            // Any id not listed below, for example 20, opens the favorites choice dialog.
            default:
                MainActivity favoritesActivity = this.host.activity;
                ChoiceDialog.choice(favoritesActivity, "Favoritos", new String[] {
                    "Canais",
                        "Filmes",
                        "Séries"
                }, "heart", 0, new MenuSelectionConsumer(favoritesActivity, 1));
                return;
            case 0:
                homescreen = this.host;
                arraylist = homescreen.featuredItems;
                if (!arraylist.isEmpty()) {
                    // selectedIndex must be a valid index into featuredItems. Only emptiness is
                    // checked here, so an out-of-range index makes get throw.
                    streamitem = (StreamItem) arraylist.get(homescreen.selectedIndex);
                    homescreen.activity.runIfUnlocked(streamitem, new ItemTask(homescreen, streamitem, 0));
                }
                return;
            case 1:
                homescreen = this.host;
                arraylist = homescreen.featuredItems;
                if (!arraylist.isEmpty()) {
                    streamitem = (StreamItem) arraylist.get(homescreen.selectedIndex);
                    homescreen.activity.runIfUnlocked(streamitem, new ItemTask(homescreen, streamitem, 2));
                }
                return;
            case 2:
                homescreen = this.host;
                arraylist = homescreen.featuredItems;
                // An empty list or an attached host ends the action, so at most one item task is
                // in flight until id 18 resets the flag.
                if (arraylist.isEmpty() || homescreen.attached) {
                    return;
                }
                streamitem = (StreamItem) arraylist.get(homescreen.selectedIndex);
                // The flag is set before submit so that the guard above already blocks a second
                // call while the task is queued.
                homescreen.attached = true;
                homescreen.appState.workers.submit(new ItemTask(homescreen, streamitem, 1));
                return;
            case 3:
                this.host.scrollView.scrollTo(0, 0);
                return;
            case 4:
                homescreen = this.host;
                homescreen.active = false;
                // Raising the generation and clearing the pending key happen before cancelling, so
                // results from loads already started can be recognised as stale.
                homescreen.loadGeneration++;
                homescreen.pendingDetailKey = "";
                unsub(homescreen.catalogFuture);
                unsub(homescreen.detailFuture);
                unsub(homescreen.refreshFuture);
                // Removing the scheduled refresh keeps the periodic callback from outliving the
                // deactivated screen.
                homescreen.activity.mainHandler.removeCallbacks(homescreen.refreshTask);
                return; 
            case 5:
                homescreen = this.host;
                ChoiceDialog.choice(homescreen.activity, "Meu Conteúdo", new String[] { 
                    "Canais ao vivo",
                        "Futebol",
                        "Vídeos",
                        "Animes",
                        "Continuar assistindo",
                        "Favoritos"
                }, "grid", 0, new ChoiceCallback(homescreen, 1));
                return;
            case 6:
                homescreen = this.host;
                new SportsScreen(homescreen.activity).buildView();
                return;
            case 7:
                homescreen = this.host;
                // A missing or blank notice gives the fallback toast; otherwise the raw notice
                // text is shown untrimmed.
                if (homescreen.appState.config.optString("home_notice", "").trim().isEmpty()) {
                    homescreen.activity.showToast("Nenhum aviso no momento.");
                    return;
                } else {
                    homescreen.activity.showToast(homescreen.appState.config.optString("home_notice"));
                    return;
                }
            case 8:
                homescreen = this.host;
                MainActivity activity = homescreen.activity;
                NetworkInfo networkinfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // A null active network counts as no connection, the same as a network that is
                // present but not connected.
                activity.showToast((networkinfo != null && networkinfo.isConnected()) ? "Rede conectada" : "Sem conexão de rede");
                return;
            case 9:
                homescreen = this.host;
                arraylist = homescreen.featuredItems;
                // The index advances and wraps: with 3 items and index 2 it becomes (2 + 1) % 3 =
                // 0. An empty list resets it to 0, which also avoids a modulo by zero.
                i = arraylist.isEmpty() ? 0 : (homescreen.selectedIndex + 1) % arraylist.size();
                homescreen.selectedIndex = i;
                homescreen.updateBanner();
                return;
            case 10:
                homescreen = this.host;
                homescreen.activity.openSection("movie", false);
                return;
            case 11:
                homescreen = this.host;
                homescreen.activity.openSection("series", false);
                return;
            case 12:
            case 16:
                homescreen = this.host;
                homescreen.activity.openSection("movie", true);
                return;
            case 13:
                homescreen = this.host;
                homescreen.openCategory("Animações", "animacao|animation|desenho");
                return;
            case 14:
                homescreen = this.host;
                final RefreshRunnable refreshRunnable = homescreen.refreshTask;
                homescreen.active = true;
                MainActivity mainactivity = homescreen.activity;
                // Registering the host on the activity comes before loading so the activity can
                // reach the active screen.
                mainactivity.homeScreen = homescreen;
                final Handler handler = mainactivity.mainHandler;
                homescreen.refreshStatus();
                // A reload is needed when nothing is cached or when the stored scope differs from
                // the current filter's JSON. Otherwise the cached items only redraw the banner.
                if (homescreen.featuredItems.isEmpty() || !homescreen.lastScope.equals(homescreen.buildFilter().json)) {
                    homescreen.reload();
                } else {
                    homescreen.updateBanner();
                }
                // Removing before posting keeps only one pending refresh, so repeated activation
                // does not stack 12-second callbacks.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 12000L);
                return;
            case 15:
                homescreen = this.host;
                homescreen.openCategory("Documentários", "documentario|documentary|documentaries");
                return;
            case 17:
                homescreen = this.host;
                homescreen.scrollView.smoothScrollTo(0, 0);
                return;
            case 18:
                homescreen = this.host;
                // Clearing attached reopens the guard used by id 2. The label is only refreshed
                // while the screen is active.
                homescreen.attached = false;
                if (homescreen.active) {
                    homescreen.updateFavoriteLabel();
                }
                return;
            case 19:
                homescreen = this.host;
                homescreen.activity.openSection("live", false);
                return;
        }
    }

    /**
     * Null futures are skipped. cancel(true) also interrupts a task that is already running.
     */
    private void unsub(Future<?> f) {
        if (f != null) {
            f.cancel(true);
        }

    }

}

/*
 * Serves as one click listener for many screens: dispatchKind selects the action, and the two
 * Object fields carry the data that action needs. Each field is cast to the type the chosen kind
 * expects. Most kinds pass the clicked item to an adapter's onSelect consumer. Others open items
 * through runIfUnlocked, toggle fullscreen, switch password visibility, show the TxKb keyboard or
 * build a dialog for picking a version. A state or event of the wrong type for its kind fails with
 * ClassCastException on click.
 */
package unnamed;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int dispatchKind;
    /**
     * The clicked item: a stream, category, team, season name, button or field, depending on
     * dispatchKind.
     */
    public final Object event;
    /**
     * The object that handles the click: an adapter, screen, builder or text field, also cast
     * according to dispatchKind.
     */
    public final Object state;

    private void dispatchClick(View unused) {
        int kind = this.dispatchKind;
        switch (kind) {
            // This branch catches every kind outside 0–12, including negative values. Any such
            // kind still expects a ListUpdateController state and a StreamItem event.
            default -> { // stream entry selected from the list panel
                ListUpdateController s = (ListUpdateController) state;
                StreamItem stream = (StreamItem) event;
                s.onSelect.accept(stream);
            }
            case 12 -> { // category selected from panel — fire onSelect consumer
                CategoryAdapter s = (CategoryAdapter) state;
                Category entry = (Category) event;
                s.onSelect.accept(entry);
            }
            case 11 -> { // league entry clicked — reload the screen for that league
                LeagueAdapter s = (LeagueAdapter) state;
                GameEntry gameEntry = (GameEntry) event;
                SportsScreen sports = s.host;
                // Both filter fields are assigned before refreshGames runs, so the reload sees the
                // clicked league already set.
                sports.filterKey = "leagues";
                sports.teamFilter = gameEntry.league;
                sports.refreshGames();
            }
            case 10 -> { // channel clicked — open it directly or let the user choose a version
                SportsScreen sports = (SportsScreen) state;
                TeamItem team = (TeamItem) event;
                MainActivity ma = sports.activity;
                ViewFactory factory = sports.layoutHelper;
                String teamName = team.name;
                // The number of matching streams picks the path. With none, a message goes into
                // the dialog title; with one, the stream opens directly; with more, a picker
                // opens.
                ArrayList<StreamItem> episodes = sports.loadGamesFor(teamName);
                if (episodes.isEmpty()) {
                    sports.dialogTitle.setText("Canal não disponível na sua lista.");
                } else {
                    // Clears any message left in the title by an earlier empty result.
                    sports.dialogTitle.setText("");
                    if (episodes.size() == 1) {
                        StreamItem episode = episodes.get(0);
                        // A single match skips the picker and opens through runIfUnlocked, with
                        // ActionRunnable kind 1 as the action.
                        ma.runIfUnlocked(episode, new ActionRunnable(sports, episode, 1));
                    } else {
                        LinearLayout menuLayout = ma.createColumn();
                        menuLayout.setPadding(factory.dp(22), factory.dp(18), factory.dp(22), factory.dp(18));
                        menuLayout.setBackground(new FocusRingDrawable(true, factory.dp(15), false));
                        menuLayout.addView(factory.createText(teamName + " · Escolha a versão", 20, Colors.HEADER), new LinearLayout.LayoutParams(-1, factory.dp(38)));
                        ScrollView scrollView = new ScrollView(ma);
                        ViewGroup column = ma.createColumn();
                        scrollView.addView(column);
                        // Each chip is 45 dp tall plus 3 dp margins above and below, 51 dp in all.
                        // At most five chips fit in view: 3 versions give 153 dp, while 8 versions
                        // give 255 dp and the rest scroll.
                        menuLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, factory.dp(Math.min(5, episodes.size()) * 51)));
                        for (StreamItem episode : episodes) {
                            // Chips use ActionRunnable kind 0, unlike the kind 1 used when there
                            // is only one match.
                            View chip = factory.createButton(episode.title, null, new ActionRunnable(sports, episode, 0));
                            chip.setTag(episode.id);
                            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-1, factory.dp(45));
                            chipParams.setMargins(0, factory.dp(3), 0, factory.dp(3));
                            column.addView(chip, chipParams);
                        }
                        menuLayout.addView(factory.createButton("Voltar", null, new SportsScreenAction(sports, 1)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(40)));
                        // The dialog is stored in secondaryDialog, so the screen keeps a reference
                        // to it after show().
                        sports.secondaryDialog = sports.createDialog(menuLayout, factory.dp(530));
                        sports.secondaryDialog.show();
                        // Focus goes to the first chip after show(). This branch runs only with
                        // two or more streams, so child 0 exists.
                        column.getChildAt(0).requestFocus();
                    }
                }
            }
            case 9 -> { // item detail opened from the season list
                SeasonAdapter s = (SeasonAdapter) state;
                StreamItem stream = (StreamItem) event;
                ((BaseScreen) s.owner).activity.openDetail(stream);
            }
            case 8 -> { // season button selected in series detail
                SeasonAdapter s = (SeasonAdapter) state;
                String season = (String) event;
                ((SeriesDetailScreen) s.owner).selectSeason(season);
            }
            case 7 -> { // episode play triggered
                DownloadAdapter s = (DownloadAdapter) state;
                StreamItem streamItem = (StreamItem) event;
                SeriesDetailScreen screen = (SeriesDetailScreen) s.host;
                screen.playEpisode(streamItem);
            }
            case 6 -> { // category entry selected
                ListAdapterBase s = (ListAdapterBase) state;
                Category entry = (Category) event;
                s.onSelect.accept(entry);
            }
            case 5 -> { // list row selected
                ListUpdateController s = (ListUpdateController) state;
                StreamItem stream = (StreamItem) event;
                s.onSelect.accept(stream);
            }
            case 4 -> { // password visibility toggle
                ScaledEditText view = (ScaledEditText) state;
                Button toggleBtn;
                toggleBtn = (Button) event;
                // A null transformation method means the text is currently plain, so this click
                // hides it; otherwise the click reveals it.
                boolean visible = view.getTransformationMethod() == null;
                // The caret position is read before the switch and restored after it. Math.max
                // turns a selection start of -1 into position 0.
                int cursor = view.getSelectionStart();
                view.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : null);
                view.setSelection(Math.max(0, cursor));
                // The content description names what the next click will do: after hiding it
                // offers to show, and after showing it offers to hide.
                toggleBtn.setContentDescription(visible ? "Mostrar senha" : "Ocultar senha");
            }
            case 3 -> { // input field click — show the TxKb keyboard
                LoginScreenBuilder builder = (LoginScreenBuilder) state;
                ScaledEditText field;
                field = (ScaledEditText) event;
                InputMethodManager imm = (InputMethodManager) builder.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                TxKb.show(field);
            }
            case 2 -> { // channel row clicked — toggle fullscreen if it is the channel already playing, else select it
                ChannelAdapter zapped = (ChannelAdapter) state;
                StreamItem item = (StreamItem) event;
                // With no LiveTvScreen attached, a click is always a plain selection.
                if (zapped.screen == null) {
                    zapped.onSelect.accept(item);
                } else {
                    LiveTvScreen liveTvScreen = zapped.screen;
                    // Only a click on the channel already playing can toggle fullscreen. Any other
                    // channel, or a click when no channel is current, is selected.
                    if (liveTvScreen.currentChannel == null || !liveTvScreen.currentChannel.id.equals(item.id)) {
                        zapped.onSelect.accept(item);
                    } else {
                        MainActivity activityRef = liveTvScreen.activity;
                        if (activityRef != null) {
                            // With no player, or a player whose getPlaybackState() returns 1, the click reselects
                            // instead of toggling fullscreen.
                            if (activityRef.exoPlayer == null || activityRef.exoPlayer.getPlaybackState() == 1) {
                                zapped.onSelect.accept(item);
                            } else if (activityRef.inPlayerMode) {
                                zapped.onSelect.accept(item);
                            } else {
                                activityRef.toggleFullscreen();
                            }
                        } else {
                            zapped.onSelect.accept(item);
                        }
                    }
                }
            }
            case 1 -> { // category entry selected
                CategoryAdapter s = (CategoryAdapter) state;
                Category entry = (Category) event;
                s.onSelect.accept(entry);
            }
            case 0 -> { // home tile clicked — open it once unlocked
                HomeScreen screen = (HomeScreen) state;
                StreamItem stream = (StreamItem) event;
                MainActivity activity = screen.activity;
                // The tile opens through runIfUnlocked, with ItemTask kind 3 as the action.
                activity.runIfUnlocked(stream, new ItemTask(screen, stream, 3));
            }
        }
    }

    /**
     * Argument order differs from field order.
     */
    public ClickDispatchListener(Object state, Object event, int kind) {
        // Swapping state and event at a call site still compiles but fails with ClassCastException
        // on click.
        this.dispatchKind = kind;
        this.state = state;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        dispatchClick(view);
    }
}

/*
 * Builds the player screen inside the given container: a black video view at the bottom and an
 * overlay frame above it, kept in step with PlayerImpl through a listener and posted tasks. Key
 * presses reach onKey from the video view, the time bar and each control button, and clicks and
 * keys stamp lastShown, the time the controls were last used. Dialogs are kept in activeDialog so
 * dispose can close them. Once dispose sets released, show, refresh, tick and onKey do nothing.
 * Details are fetched on activity.appServices.workers and come back through showDetails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The player's overlay over the video (MainActivity.channelOverlay): the title, status and message
 * lines, the time bar and the control buttons, shown by a key press and hidden after a while
 * (RefreshRunnable), and the player's dialogs: settings, tracks, volume and details. Over the live
 * screen's preview it shows only while the preview is full screen.
 */
public final class ViewOwner {
    public final MainActivity activity;
    public final Context context;
    public final ViewFactory factory;
    public final PlayerImpl player;
    public final StreamItem item;
    public final FrameLayout container;
    public final boolean inPreview;
    /** Where the video would show (the stand-in engine draws none): black, scaled by the aspect mode. */
    public final View video;
    public final FrameLayout root;
    public final LinearLayout controls;
    public final StyledTextView titleLabel;
    public final StyledTextView statusLabel;
    public final StyledTextView messageView;
    public final StyledTextView timeLabel;
    public final StyledTextView hintLabel;
    public final TimeBar timeBar;
    public final Button playButton;
    public final Button favoriteButton;
    /**
     * The dialog opened last; dismissDialog closes it through this field.
     */
    public ChoiceDialog activeDialog;
    /**
     * While true, tick leaves the time label and bar alone, so a seek in progress on the bar is
     * not overwritten by the player's position; reset clears it.
     */
    public boolean scrubbing;
    /**
     * Whether the controls are shown; onKey uses it to decide whether a key shows the controls or
     * acts on them.
     */
    public boolean visible;
    /**
     * Set by dispose; nothing in this class clears it again.
     */
    public boolean released;
    /** The details are being fetched (the info button). */
    public boolean pending;
    /**
     * SystemClock.elapsedRealtime() in milliseconds, a monotonic clock, so a change of the wall
     * clock cannot shift it.
     */
    public long lastShown;
    /** 1 fit, 2 fill, 3 zoom. */
    public int aspectMode = 1;
    /**
     * Starts at 0, so the first tick that sees any nonzero state treats it as a change.
     */
    private int lastState;

    /**
     * The player listener and the posted tasks are registered only after every view exists, so
     * their callbacks find all fields set.
     */
    public ViewOwner(MainActivity activity, PlayerImpl player, StreamItem item, FrameLayout container, boolean inPreview) {
        this.activity = activity;
        this.context = activity;
        this.factory = new ViewFactory(activity);
        this.player = player;
        this.item = item;
        this.container = container;
        this.inPreview = inPreview;
        video = new View(activity);
        video.setTag("player-video");
        video.setBackgroundColor(Color.BLACK);
        // Focusable so the video can hold focus, and get keys, while the controls are hidden.
        video.setFocusable(true);
        video.setOnKeyListener(this::onKey);
        // Index 0 puts the video under any views the container already holds; root, added next
        // without an index, goes on top.
        container.addView(video, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = new FrameLayout(activity);
        root.setTag("player-overlay");
        container.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusLabel = factory.createText("", 20.0F, Colors.HEADER);
        statusLabel.setGravity(Gravity.CENTER);
        statusLabel.setVisibility(View.GONE);
        root.addView(statusLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(48.0F), Gravity.TOP));
        messageView = factory.createText("", 20.0F, Colors.PRIMARY);
        messageView.setTag("player-message");
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Live items also hint at up and down, which change the channel while the controls are
        // hidden.
        hintLabel = factory.createText(item.type.equals("live") ? "OK: controles    \u25b2 \u25bc: canais" : "OK: controles", 15.0F, Colors.ICON);
        hintLabel.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(30.0F), Gravity.TOP);
        hintParams.topMargin = factory.dp(48.0F);
        root.addView(hintLabel, hintParams);
        controls = activity.createColumn();
        controls.setTag("player-controls");
        controls.setBackgroundColor(0xCC000000);
        controls.setPadding(factory.dp(36.0F), factory.dp(12.0F), factory.dp(36.0F), factory.dp(16.0F));
        root.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        titleLabel = factory.createText(item.title, 22.0F, Colors.PRIMARY);
        titleLabel.setTag("player-title");
        titleLabel.setSingleLine(true);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        controls.addView(titleLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeLabel = factory.createText("", 15.0F, Colors.ICON);
        timeLabel.setTag("player-time");
        controls.addView(timeLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // SeekListener gets this owner so a drag on the bar can reach the overlay's state.
        timeBar = new TimeBar(activity, new SeekListener(this));
        timeBar.setTag("player-timebar");
        // The same key handler as the video and the buttons, so the media and back keys act the
        // same wherever focus is.
        timeBar.setOnKeyListener(this::onKey);
        controls.addView(timeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(32.0F)));
        LinearLayout buttons = activity.createRow();
        buttons.setGravity(Gravity.CENTER);
        controls.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(64.0F)));
        // Collects every button except the optional back one, to be styled together by
        // Colors.styleButtonRow.
        List<View> row = new ArrayList<>();
        row.add(addButton(buttons, "previous", "Anterior", new PlayerControlAction(this, 2)));
        row.add(addButton(buttons, "rewind", "Voltar 10 segundos", new PlayerControlAction(this, 11)));
        playButton = addButton(buttons, "play", "Reproduzir ou pausar", this::togglePlay);
        row.add(playButton);
        row.add(addButton(buttons, "forward", "Avan\u00e7ar 10 segundos", new PlayerControlAction(this, 0)));
        row.add(addButton(buttons, "next", "Pr\u00f3ximo", new PlayerControlAction(this, 1)));
        // The kind is chosen at press time from the current aspectMode (1 gives 5, 2 gives 4, any
        // other gives 3); a plain PlayerControlAction would fix the kind when the button is built.
        row.add(addButton(buttons, "fullscreen", "Formato da tela", () -> new PlayerControlAction(this, aspectMode == 1 ? 5 : aspectMode == 2 ? 4 : 3).run()));
        favoriteButton = addButton(buttons, "heart", "Favorito", new PlayerControlAction(this, 6));
        row.add(favoriteButton);
        // Settings goes through PlayerOverlayTask kind 3 for a live item and PlayerControlAction
        // kind 9 otherwise.
        row.add(addButton(buttons, "settings", "Configura\u00e7\u00f5es", item.type.equals("live") ? new PlayerOverlayTask(this, 3) : new PlayerControlAction(this, 9)));
        row.add(addButton(buttons, "audio", "Volume", new PlayerOverlayTask(this, 2)));
        row.add(addButton(buttons, "info", "Informa\u00e7\u00f5es", this::showInfo));
        // In the preview the back key already leaves full screen (onKey), so no exit button is
        // added.
        if (!inPreview) {
            row.add(addButton(buttons, "back", "Sair do player", new PlayerControlAction(this, 8)));
        }
        Colors.styleButtonRow(row.toArray(new View[0]));
        player.addListener(new PlayerListener(this, 1));
        // The same task kind that setAspectMode posts three seconds after showing the hint, here
        // posted five seconds after start.
        activity.mainHandler.postDelayed(new PlayerOverlayTask(this, 1), 5000L);
        activity.mainHandler.post(new RefreshRunnable(this, 10));
        // In the preview the whole overlay, title and messages included, starts hidden, not just
        // the controls.
        root.setVisibility(inPreview ? View.GONE : View.VISIBLE);
        if (inPreview) {
            hideOverlay();
        } else {
            show();
        }
    }

    /**
     * Builds a 56 dp square button with 6 dp side margins whose background CircleLabelDrawable
     * draws the icon; the tag is "player-" followed by the icon name.
     */
    private Button addButton(LinearLayout row, String icon, String label, Runnable action) {
        Button button = new Button(activity);
        button.setTag("player-" + icon);
        button.setContentDescription(label);
        button.setBackground(new CircleLabelDrawable(this, icon));
        button.setOnClickListener(view -> {
            // Stamped before the action runs, so the controls count as just used even if the
            // action takes time.
            lastShown = SystemClock.elapsedRealtime();
            action.run();
        });
        button.setOnKeyListener(this::onKey);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(factory.dp(56.0F), factory.dp(56.0F));
        params.setMargins(factory.dp(6.0F), 0, factory.dp(6.0F), 0);
        row.addView(button, params);
        return button;
    }

    /**
     * Play/pause and channel up/down work at any time; with the controls hidden a key shows them (up and down change
     * the channel of a live item); back hides them, or leaves a full-screen preview.
     */
    private boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled, so each press acts once; after dispose the key is left
        // unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN || released) {
            return false;
        }
        // Any key press clears the flag that showInfo set.
        pending = false;
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            togglePlay();
            return true;
        }
        // Channel keys use kind 7 for up and 10 for down, the same kinds the D-pad uses on a live
        // item.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            new PlayerControlAction(this, keyCode == KeyEvent.KEYCODE_CHANNEL_UP ? 7 : 10).run();
            return true;
        }
        if (!visible) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back with the controls hidden leaves a full-screen preview; elsewhere false lets
                // the activity handle back.
                if (inPreview && activity.inPlayerMode) {
                    activity.toggleFullscreen();
                    return true;
                }
                return false;
            }
            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && item.type.equals("live")) {
                new PlayerControlAction(this, keyCode == KeyEvent.KEYCODE_DPAD_UP ? 7 : 10).run();
                return true;
            }
            // Returning true consumes the key, so the press that brings up the controls does not
            // also click the focused button.
            show();
            return true;
        }
        // Back while the controls show only hides them; the player stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideOverlay();
            return true;
        }
        // Other keys restart the visible time and return false so the focused view still moves
        // focus or clicks.
        lastShown = SystemClock.elapsedRealtime();
        return false;
    }

    public void togglePlay() {
        if (player.isPlaybackActive()) {
            player.pause();
        } else {
            // With the playback state at 4 the position is moved to 0 before play, so play starts
            // from the beginning again.
            if (player.getPlaybackState() == 4) {
                player.seekTo(5, 0L);
            }
            player.play();
        }
        // Updates the play/pause icon at once rather than waiting for the player's listener.
        refresh();
    }

    /** Moves by ms within an on-demand item; a live stream has no length to seek in. */
    public void seekBy(long ms) {
        // An unknown duration, as for a live stream, makes the seek a no-op and leaves the
        // controls as they are.
        if (player.getDuration() == PlayerImpl.TIME_UNSET) {
            return;
        }
        // Clamped at 0: at 4000 ms a -10000 ms step lands on 0, not on -6000.
        player.seekTo(5, Math.max(0L, player.getCurrentPosition() + ms));
        show();
    }

    /** The list that previous and next walk: the channels of a live item, the episodes otherwise. */
    private List<StreamItem> neighbours() {
        return item.type.equals("live") ? activity.channelList : activity.playQueue;
    }

    /** There is an item in that direction (1 next, -1 previous). */
    public boolean canSwitch(int direction) {
        // With three items and the current one at index 2, direction 1 gives 3, not below the size
        // 3, so false; an item not in the list gives -1 and false.
        int index = indexOf(neighbours(), item);
        return index >= 0 && index + direction >= 0 && index + direction < neighbours().size();
    }

    public static int indexOf(List<StreamItem> list, StreamItem item) {
        for (int i = 0; i < list.size(); i++) {
            // Matches on id and type, not object identity, so a different object with the same id
            // and type is found.
            if (list.get(i).id.equals(item.id) && list.get(i).type.equals(item.type)) {
                return i;
            }
        }
        return -1;
    }

    public void setAspectMode(int mode) {
        aspectMode = mode;
        // Mode 3 scales both axes by 1.33; mode 2 stretches only the width by 1.15; mode 1 leaves
        // the view at its size.
        float scale = mode == 3 ? 1.33F : 1.0F;
        video.setScaleX(mode == 2 ? 1.15F : scale);
        video.setScaleY(scale);
        hintLabel.setText(mode == 1 ? "Tela: ajustar" : mode == 2 ? "Tela: preencher" : "Tela: zoom");
        hintLabel.setVisibility(View.VISIBLE);
        activity.mainHandler.postDelayed(new PlayerOverlayTask(this, 1), 3000L);
    }

    public void updateFavoriteState() {
        IptvClient client = activity.appServices;
        // Read from the database with the session key on each call, so a change made elsewhere
        // shows on the next refresh.
        boolean favorite = client.db.isFavorite(item, client.sessionKey);
        favoriteButton.setSelected(favorite);
        favoriteButton.setContentDescription(favorite ? "Remover dos favoritos" : "Adicionar aos favoritos");
    }

    public void stopPlayback() {
        activity.releasePlayer();
    }

    public void hideOverlay() {
        controls.setVisibility(View.GONE);
        visible = false;
        // Focus moves to the video so its key listener keeps getting keys; in a preview that is
        // not full screen, focus stays where it is on the rest of the screen.
        if (!inPreview || activity.inPlayerMode) {
            video.requestFocus();
        }
    }

    /** RefreshRunnable's auto-hide. */
    public void release() {
        hideOverlay();
    }

    public void show() {
        if (released) {
            return;
        }
        controls.setVisibility(View.VISIBLE);
        visible = true;
        lastShown = SystemClock.elapsedRealtime();
        refresh();
        // Focus goes to the play button only if it is not already inside the controls, so showing
        // them again keeps the button the user was on.
        if (!controls.hasFocus()) {
            playButton.requestFocus();
        }
    }

    /** Clears the message line (a failure or the loading text). */
    public void reset() {
        messageView.setText("");
        scrubbing = false;
    }

    public void refresh() {
        if (released) {
            return;
        }
        // A new drawable each time, chosen from whether playback is active.
        playButton.setBackground(new CircleLabelDrawable(this, player.isPlaybackActive() ? "pause" : "play"));
        updateFavoriteState();
        tick();
    }

    /** Follows the player: the loading text, the time, and at the end of an episode the next one. */
    public void tick() {
        if (released) {
            return;
        }
        int state = player.getPlaybackState();
        // Messages and the next-episode step run only when the state changes, not on each tick.
        if (state != lastState) {
            lastState = state;
            // State 2 shows the loading text, state 3 clears it and posts a TargetAction, and
            // state 4 may start the next episode.
            if (state == 2) {
                messageView.setText("Carregando...");
            } else if (state == 3) {
                messageView.setText("");
                activity.mainHandler.post(new TargetAction(this, player, 15));
            } else if (state == 4) {
                // The autoplay preference counts as on when it was never set.
                if (item.type.equals("episode") && canSwitch(1) && activity.appServices.prefs.getBoolean("autoplay", true)) {
                    activity.switchChannel(1);
                    // Returns before the time update, since the activity is switching items.
                    return;
                }
                show();
            }
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (!scrubbing) {
            timeLabel.setText(formatTime(position) + "    |    " + formatTime(duration));
            // A duration of 0 or less gives the bar a maximum of 0.
            timeBar.setMax(duration > 0L ? (int) duration : 0);
            timeBar.setProgress((int) position);
        }
    }

    /** 1:02:03, or 02:03 under an hour; an unknown time is --:--. */
    public static String formatTime(long ms) {
        if (ms < 0L) {
            return "--:--";
        }
        // Whole seconds only: 3723000 ms gives 3723 s, shown as 1:02:03; 123000 ms gives 02:03.
        long seconds = ms / 1000L;
        if (seconds >= 3600L) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    public void dismissDialog() {
        if (activeDialog != null) {
            // Dismissing is expected to run the dialog's dismissAction, a DispatchRunnable of kind
            // 2.
            activeDialog.dialog.dismiss();
        }
    }

    /** A dialog of the player closed: the controls stay a while longer. */
    public void onDialogClosed() {
        lastShown = SystemClock.elapsedRealtime();
        // The play button takes focus back only while the controls show; otherwise focus stays
        // where the dialog left it.
        if (visible) {
            playButton.requestFocus();
        }
    }

    /** Removes the overlay and the video view; the player is released apart. */
    public void dispose() {
        // Set first, so any show, refresh, tick or key that comes later does nothing.
        released = true;
        dismissDialog();
        container.removeView(video);
        container.removeView(root);
    }

    /** The groups of what plays of a track type (1 audio, 2 video, 3 text). */
    public List<MediaItemHolder> groupsOf(int type) {
        List<MediaItemHolder> groups = new ArrayList<>();
        // Takes the groups of the player's current tracks whose type matches, in the player's
        // order.
        for (MediaItemHolder group : player.getCurrentTracks().groups) {
            if (group.type == type) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * The tracks of a type: audio in the track selection dialog, video and text as a list whose
     * first line is automatic quality or subtitles off.
     */
    public void showTrackDialog(int type) {
        String title = type == 1 ? "\u00c1udio" : type == 2 ? "Qualidade do v\u00eddeo" : "Legendas";
        List<MediaItemHolder> groups = groupsOf(type);
        // With no track of the type, an info dialog says none is available.
        if (groups.isEmpty()) {
            activeDialog = ChoiceDialog.info(activity, title, "Nenhuma faixa dispon\u00edvel.");
            activeDialog.dismissAction = new DispatchRunnable(this, activeDialog, 2);
            return;
        }
        if (type == 1) {
            new TrackSelectionDialog(this, title, groups).show();
            return;
        }
        List<String> options = new ArrayList<>();
        List<int[]> entries = new ArrayList<>();
        options.add(type == 2 ? "Autom\u00e1tica" : "Desativadas");
        entries.add(null);
        int selected = 0;
        boolean pinned = false;
        for (int g = 0; g < groups.size(); g++) {
            MediaItemHolder group = groups.get(g);
            // pinned becomes true if any group of the type has an override in the track
            // parameters.
            pinned |= player.getTrackParameters().overrides.containsKey(group.group);
            for (int t = 0; t < group.group.length; t++) {
                // A selected text track always counts; a selected video track counts only when its
                // group has an override, and a later match replaces an earlier one.
                if (group.selected[t] && (type == 3 || player.getTrackParameters().overrides.containsKey(group.group))) {
                    selected = options.size();
                }
                options.add(group.label(t));
                entries.add(new int[] {g, t});
            }
        }
        activeDialog = ChoiceDialog.choice(activity, title, options.toArray(new String[0]), type == 2 ? "quality" : "subtitles", pinned || type == 3 ? selected : 0, index -> {
            int[] entry = entries.get(index);
            // The null entry runs StateUpdateTask, kind 0 for video and 1 for text; a track line
            // runs TrackOverrideTask on the player for video and on this owner for text.
            Runnable change = entry == null
                    ? new StateUpdateTask(this, type, type == 2 ? 0 : 1)
                    : type == 2 ? new TrackOverrideTask(player, type, groups.get(entry[0]), entry[1], 0) : new TrackOverrideTask(this, type, groups.get(entry[0]), entry[1], 1);
            change.run();
        });
        activeDialog.dismissAction = new DispatchRunnable(this, activeDialog, 2);
    }

    /** The item's details (DispatchRunnable kind 0 fetches them, then showDetails). */
    public void showInfo() {
        // The fetch runs off the main thread on the workers executor; the reply reaches
        // showDetails.
        pending = true;
        activity.appServices.workers.execute(new DispatchRunnable(this, item, 0));
    }

    public void showDetails(StreamItem shown, JSONObject info) {
        pending = false;
        // A reply for an item other than the one playing, or after dispose, is dropped; the check
        // is by identity.
        if (released || shown != item) {
            return;
        }
        List<String> lines = new ArrayList<>();
        // Genre, a date key and duration, each skipped when empty: genre Drama and duration 90 min
        // with no date give "Drama  |  90 min".
        for (String value : new String[] {SeriesJson.firstString(info, "genre"), SeriesJson.firstString(info, "releasedate", "releaseDate", "year"), SeriesJson.firstString(info, "duration")}) {
            if (!value.isEmpty()) {
                lines.add(value);
            }
        }
        // The plot follows after a blank line only when present.
        String plot = SeriesJson.firstString(info, "plot", "description");
        activeDialog = ChoiceDialog.info(activity, item.title, TextUtils.join("  |  ", lines) + (plot.isEmpty() ? "" : "\n\n" + plot));
        activeDialog.dismissAction = new DispatchRunnable(this, activeDialog, 2);
    }
}

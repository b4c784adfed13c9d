package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * LiveTvScreen's actions, by kind: 0 leaving the screen, 1 showing the chosen channel in the panel,
 * 2 favourite, 3 guide, 4 coming back, 5 audio, 6 search, 7 home, 8 the search text changed.
 */
public final class LiveTvScreenAction implements Runnable {
    public final LiveTvScreen screen;
    public final int kind;

    public LiveTvScreenAction(LiveTvScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveTvScreen s = screen;
        // The channel is read once before the switch, so every case acts on the same channel.
        StreamItem channel = s.currentChannel;
        switch (kind) {
            case 0:
                // Leaving the screen stops its preview; coming back (onShow) starts it again.
                s.onHide();
                s.activity.releasePlayer();
                return;
            case 1: {
                // With no channel chosen, the buttons keep their current state.
                if (channel == null) return;
                // The action buttons work once a channel is chosen.
                for (Button button : new Button[]{s.fullscreenButton, s.favoriteButton, s.epgButton, s.audioButton}) {
                    button.setEnabled(true);
                    button.setFocusable(true);
                }
                // The favourite state is looked up per account key, so the same channel can differ
                // between accounts.
                s.favoriteButton.setSelected(s.client.db.isFavorite(channel, s.accountKey));
                s.noChannelText.setText(channel.title);
                s.activity.titleView.setVisibility(View.GONE);
                if (!channel.iconUrl.isEmpty()) {
                    Glide.with(s.activity).load(channel.iconUrl).into(s.channelLogo);
                }
                // All channel rows are rebound so that they reflect the new current channel.
                s.channelAdapter.notifyDataSetChanged();
                // Passes false here, while the guide action in kind 3 passes true.
                s.activity.loadEpg(channel, false);
                return;
            }
            case 2:
                if (channel != null) {
                    new ActionConsumer(s.channelAdapter, channel, 0).accept(0);
                }
                return;
            case 3:
                if (channel != null) {
                    s.activity.loadEpg(channel, true);
                }
                return;
            case 4:
                s.onShow();
                return;
            case 5:
                s.activity.showAudioTracks();
                return;
            case 6: {
                // The search field is typed in a dialog; the list follows the text as it changes.
                ChoiceDialog dialog = new ChoiceDialog(s.activity, "Buscar canais");
                // The same input view is reused across dialogs and a view can have only one
                // parent, so it is detached from its previous parent first.
                if (s.searchInput.getParent() != null) {
                    ((ViewGroup) s.searchInput.getParent()).removeView(s.searchInput);
                }
                dialog.content.addView(s.searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s.viewFactory.dp(55)));
                dialog.addButton("OK", new PostRunnable(dialog.dialog, 7));
                dialog.show(s.searchInput);
                // Posted so that it runs after the dialog has shown the input.
                s.searchInput.post(new TargetAction(s, s.searchInput, 10));
                return;
            }
            case 7:
                s.activity.showHome();
                return;
            default:
                // Kind 8 and any other value refresh the screen.
                s.refresh();
        }
    }
}

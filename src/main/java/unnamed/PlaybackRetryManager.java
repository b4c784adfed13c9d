/*
 * Schedules reconnect attempts on the main handler when playback ends or fails, for one player and
 * one channel. Player callbacks arrive through onPlayWhenReadyChanged, onPlaybackStateChanged and
 * onPlayerError. Each route ends in scheduleRetry, in cancelRetries, or in a 30-second buffering
 * or ready timeout. Three DelayedRunnable tasks share the handler, and retryScheduled stops a
 * second retry from stacking. Every path checks isCurrentSession first, so a manager left over
 * from an earlier player or channel does nothing. The title view shows a reconnect message while
 * reconnecting is set.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.streamplayplus.tv.MainActivity;

import java.util.List;

public final class PlaybackRetryManager implements PlayerEventListener {

    public final MainActivity activity;
    /**
     * Posted when the player enters state 2 while playback is active; removed on every state
     * change.
     */
    public final DelayedRunnable bufferingTimeoutRunnable = new DelayedRunnable(this, 2);
    public final StreamItem channelInfo;
    public final ExoPlayer player;
    /**
     * Posted 30000 ms after state 3 is reached with playback active; removed on every state
     * change.
     */
    public final DelayedRunnable readyTimeoutRunnable = new DelayedRunnable(this, 1);
    public final Handler handler;
    /**
     * The pending reconnect; its delay is chosen in scheduleRetry.
     */
    public final DelayedRunnable retryRunnable = new DelayedRunnable(this, 0);
    /**
     * Set when a retry is scheduled; cleared on state 3 or when playWhenReady turns false; drives
     * the title text.
     */
    public boolean reconnecting;
    /**
     * Index into the backoff table, clamped to 0..5 when used.
     */
    public int retryAttempt;
    /**
     * Once true, isCurrentSession fails and every callback is ignored.
     */
    public boolean released;
    /**
     * Blocks stacked retries; cleared by cancelRetries and on reaching state 3.
     */
    public boolean retryScheduled;

    public PlaybackRetryManager(MainActivity activity, PlayerImpl player, StreamItem item) {
        super();
        this.activity = activity;
        this.player = player;
        channelInfo = item;
        handler = activity.mainHandler;
        // The listener is registered inside the constructor, so callbacks can arrive as soon as
        // construction finishes.
        player.listeners.add(this);
    }

    // Verifica se este gerenciador ainda pertence ao player e ao canal atuais
    public final boolean isCurrentSession() {
        return !released
                && !activity.stopped
                && activity.exoPlayer == player
                && activity.currentItem == channelInfo;
    }

    /**
     * Removes all three pending tasks but leaves reconnecting as it is, so callers reset it
     * themselves.
     */
    public final void cancelRetries() {
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(bufferingTimeoutRunnable);
        handler.removeCallbacks(readyTimeoutRunnable);
        retryScheduled = false;
    }

    public final void updateReconnectUi() {

        if (!isCurrentSession()) {
            return;
        }
        if (activity.titleView != null) {
            if (reconnecting) {
                activity.titleView.setText("Reconectando canal...");
                activity.titleView.setVisibility(View.VISIBLE);
            } else {
                activity.titleView.setVisibility(View.GONE);
            }

        }
        if (activity.channelOverlay != null) {
            activity.channelOverlay.refresh();
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onCuesChanged(List list) {
    }

    @Override
    public final void onCommandsChanged(Commands commands) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        if (!isCurrentSession()) {
            return;
        }
        // Pausing cancels every pending task and hides the reconnect message.
        if (!playWhenReady) {
            cancelRetries();
            reconnecting = false;
            updateReconnectUi();
            return;
        }
        PlayerImpl playerEngine = (PlayerImpl) player;
        // State 4 or a present player error schedules a retry; other states go through
        // onPlaybackStateChanged.
        if (playerEngine.getPlaybackState() == 4 ||
                playerEngine.getPlayerError() != null) {
            scheduleRetry();
            return;
        }
        // Replays the current state so the matching timeout is armed.
        onPlaybackStateChanged(playerEngine.getPlaybackState());
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
    }

    @Override
    public final void onMediaItemChanged(MediaItem mediaItem) {
    }

    @Override
    public final void onMediaItemTransition(MediaPeriodInfo mediaperiodinfo, int i) {
    }

    @Override
    public final void onMetadataChanged(Metadata metadata) {
    }

    @Override
    public final void onPlayerError(PlaybackException exception) {
        // The session check here is left to scheduleRetry.
        scheduleRetry();
    }

    @Override
    public final void onPlaybackSuppressed(int i) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onPlayerErrorOccurred(PlayerError playererror) {
    }

    @Override
    public final void onPlayerStateChanged(PlaybackState playbackstate) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean flag) {
    }

    @Override
    public final void onPositionDiscontinuity(int i, PlayerPosition oldPosition, PlayerPosition newPosition) {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onTrackSelectionChanged(TrackSelectionParameters trackselectionparameters) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException exception) {
    }

    @Override
    public final void onTracksChanged(TrackGroups trackGroups) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (!isCurrentSession()) {
            return;
        }
        // Both timeouts are cleared on every state change, so each new state arms its own.
        handler.removeCallbacks(bufferingTimeoutRunnable);
        handler.removeCallbacks(readyTimeoutRunnable);
        // Ready cancels the pending retry, clears both flags and, if playback is active, arms the
        // ready timeout.
        if (playbackState == 3) {
            handler.removeCallbacks(retryRunnable);
            retryScheduled = false;
            reconnecting = false;
            if (((PlayerImpl) player).isPlaybackActive()) {
                handler.postDelayed(readyTimeoutRunnable, 30000L);
            }
            updateReconnectUi();
            return;
        }
        if (playbackState == 4) {
            scheduleRetry();
            return;
        }
        // Buffering while active arms a 30000 ms timeout; any other state leaves both timeouts
        // cleared and the retry untouched.
        if (playbackState == 2 && ((PlayerImpl) player).isPlaybackActive()) {
            handler.postDelayed(bufferingTimeoutRunnable, 30000L);
            return;
        }
    }

    /**
     * Does nothing when the session is stale, playback is inactive, or a retry is already pending.
     */
    public final void scheduleRetry() {

        if (!isCurrentSession()) {
            return;
        }
        if (!((PlayerImpl) player).isPlaybackActive()) {
            return;
        }
        if (retryScheduled) {
            return;
        }
        handler.removeCallbacks(readyTimeoutRunnable);
        handler.removeCallbacks(bufferingTimeoutRunnable);
        retryScheduled = true;
        reconnecting = true;
        // Backoff exponencial
        long delayMs = new long[]{ 1000, 2000, 4000, 8000, 15000, 30000 }[Math.min(Math.max(retryAttempt, 0), 5)];
        handler.postDelayed(retryRunnable, delayMs);
        updateReconnectUi();
    }
}

/*
 * Adapts player events to one of two targets. In mode 0, a PlaybackCallbacks object receives
 * release or refresh calls. In any other mode, a ViewOwner is reset, shown, or given error text.
 * Five callbacks act: player error, tracks changed, playing changed, metadata changed and playback
 * state changed. Of these, metadata and playback-state changes act in mode 0 only.
 */
package unnamed;

import java.util.List;

/**
 * mode sets the target type and the reaction. 0 expects PlaybackCallbacks and any other value
 * expects ViewOwner; a wrong target fails with ClassCastException when a handled callback first
 * runs. The other callbacks do nothing in either mode.
 */
public final class PlayerListener implements PlayerEventListener {

    public final int mode;

    public final Object target;

    public PlayerListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        int n = this.mode;
        Object object = this.target;
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).release();
                break;
            }
            default: {
                ViewOwner viewOwner = (ViewOwner)object;
                viewOwner.reset();
                // The ViewOwner is reset first, then its message view shows "Falha de reprodução:
                // " followed by the error's describe() text.
                viewOwner.messageView.setText("Falha de reprodução: ".concat(error.describe()));
                break;
            }
        }
    }

    @Override
    public final void onTracksChanged(TrackGroups trackGroups) {
        int n = this.mode;
        Object object = this.target;
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).refresh();
                break;
            }
            default: {
                ((ViewOwner)object).show();
                break;
            }
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        int n = this.mode;
        Object object = this.target;
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).refresh();
                break;
            }
            default: {
                ViewOwner viewOwner = (ViewOwner)object;
                // Stopping resets the view before showing it; starting playback only shows it.
                if (!isPlaying) {
                    viewOwner.reset();
                }
                viewOwner.show();
                break;
            }
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onPlayerStateChanged(PlaybackState playbackState) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlayerPosition previous, PlayerPosition current) {
    }

    @Override
    public final void onPlaybackSuppressed(int reason) {
    }

    @Override
    public final void onMediaItemChanged(MediaItem mediaItem) {
    }

    @Override
    public final void onMetadataChanged(Metadata metadata) {
        // Any mode other than 0 returns from the default branch; case 0 falls out of the switch to
        // the refresh call below.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
        ((PlaybackCallbacks)this.target).refresh();
    }

    @Override
    public final void onCommandsChanged(Commands commands) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onCuesChanged(List list) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    @Override
    public final void onPlayerErrorOccurred(PlayerError playerError) {
    }

    @Override
    public final void onTrackSelectionChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // In mode 0, release runs on every playback-state change, whatever the new state value is;
        // other modes return.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
        ((PlaybackCallbacks)this.target).release();
    }

    @Override
    public final void onMediaItemTransition(MediaPeriodInfo mediaPeriodInfo, int reason) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }
}

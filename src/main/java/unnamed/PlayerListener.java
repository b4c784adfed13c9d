package unnamed;

import java.util.List;

/**
 * mode sets the target type and the reaction. 0 expects PlaybackCallbacks and any other value
 * expects ViewOwner; a wrong target fails with ClassCastException when a handled callback first
 * runs. Callbacks that only read mode do nothing in either mode.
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
        int n3 = this.mode;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        int n = this.mode;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        int n = this.mode;
        Object object = this.target;
        // Mode 0 releases. Otherwise the view is reset and shows the failure text.
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).release();
                break;
            }
            default: {
                ViewOwner viewOwner = (ViewOwner)object;
                viewOwner.reset();
                viewOwner.messageView.setText("Falha de reprodução: ".concat(error.describe()));
                break;
            }
        }
    }

    @Override
    public final void onTracksChanged(TrackGroups trackGroups) {
        int n = this.mode;
        Object object = this.target;
        // Mode 0 refreshes the callbacks. Otherwise the view is shown.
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
        int n = this.mode;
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
                // The view is reset only when the flag is false, and shown in both cases.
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
        int n2 = this.mode;
    }

    @Override
    public final void onPlayerStateChanged(PlaybackState playbackState) {
        int n = this.mode;
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlayerPosition previous, PlayerPosition current) {
        int n2 = this.mode;
    }

    @Override
    public final void onPlaybackSuppressed(int reason) {
        int n2 = this.mode;
    }

    @Override
    public final void onMediaItemChanged(MediaItem mediaItem) {
        int n = this.mode;
    }

    @Override
    public final void onMetadataChanged(Metadata metadata) {
        // Only mode 0 reacts, with a refresh.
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
        int n = this.mode;
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        int n2 = this.mode;
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        int n = this.mode;
    }

    @Override
    public final void onSeekProcessed() {
        int n = this.mode;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        int n = this.mode;
    }

    @Override
    public final void onCuesChanged(List list) {
        int n = this.mode;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        int n2 = this.mode;
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        int n2 = this.mode;
    }

    @Override
    public final void onPlayerErrorOccurred(PlayerError playerError) {
        int n = this.mode;
    }

    @Override
    public final void onTrackSelectionChanged(TrackSelectionParameters trackSelectionParameters) {
        int n = this.mode;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int n = this.mode;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Only mode 0 reacts, with a release.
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
        int n2 = this.mode;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        int n = this.mode;
    }
}

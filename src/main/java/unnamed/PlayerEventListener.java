/*
 * Callback interface for player state changes: playback state, errors, media item changes, tracks,
 * volume, video size and several settings. An implementer must supply every method, and each one
 * receives the new value, sometimes with an int reason code. The three error callbacks take either
 * a PlaybackException or a PlayerError, and playback state arrives both as a PlaybackState object
 * and as an int.
 */
package unnamed;

import java.util.List;

public interface PlayerEventListener {
    void onAudioSessionIdChanged(int audioSessionId);

    void onCommandsChanged(Commands commands);

    void onCuesChanged(List cues);

    void onDeviceVolumeChanged(int volume, boolean muted);

    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean loading);

    void onMediaItemChanged(MediaItem mediaItem);

    void onMediaItemTransition(MediaPeriodInfo mediaPeriodInfo, int reason);

    void onMetadataChanged(Metadata metadata);

    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

    void onPlaybackSuppressed(int reason);

    void onPlayerError(PlaybackException playbackException);

    void onPlayerErrorChanged(PlaybackException playbackException);

    void onPlayerErrorOccurred(PlayerError playerError);

    void onPlayerStateChanged(PlaybackState playbackState);

    /**
     * The reason comes first and the new playWhenReady value second, which is the reverse of the
     * usual value-then-reason order.
     */
    void onPlayWhenReadyChanged(int reason, boolean playWhenReady);

    /**
     * Gives both the position before the jump and the position after it, so a listener can compute
     * how far playback moved.
     */
    void onPositionDiscontinuity(int reason, PlayerPosition oldPosition, PlayerPosition newPosition);

    void onRepeatModeChanged(int repeatMode);

    void onSeekProcessed();

    void onShuffleModeEnabledChanged(boolean enabled);

    void onSkipSilenceEnabledChanged(boolean enabled);

    void onSurfaceSizeChanged(int width, int height);

    void onTracksChanged(TrackGroups trackGroups);

    void onTrackSelectionChanged(TrackSelectionParameters trackSelectionParameters);

    void onVideoSizeChanged(VideoSize videoSize);

    void onPlaybackStateChanged(int playbackState);
}

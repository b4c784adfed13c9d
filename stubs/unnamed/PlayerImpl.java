/*
 * Stand-in for the playback engine (the media library's player; the app also names it ExoPlayer,
 * PlayerEngine, Player and PlayerHolder). It renders nothing: it takes a media item, opens its
 * stream URL (the IPTV stand-in's streams) on a thread to decide between ready and error, moves
 * through idle (1), buffering (2), ready (3) and ended (4), keeps the position by the clock while it
 * plays, play/pause, the volume, audio focus and the track selection state, and tells its listeners
 * (PlayerEventListener). The stream's answer gives its length (header X-Content-Duration, seconds)
 * and its tracks (header X-Tracks, a JSON array of {mime, language, width, height}).
 * It also holds the metadata that the metadata renderer reports.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerImpl implements ExoPlayer, Handler.Callback {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final ListenerSet listeners = new ListenerSet();
    public PlaybackMetadata dynamicMetadata = PlaybackMetadata.EMPTY;
    public PlaybackMetadata playbackMetadata = PlaybackMetadata.EMPTY;
    public Metadata metadata;
    public MediaFormat mediaFormat;
    /** The renderers: none, since the stand-in renders nothing. */
    public final BaseRenderer[] renderers = new BaseRenderer[0];
    /** The surface that video goes to. */
    public Object outputTarget;

    public final EventReporter eventReporter = new EventReporter(this);
    public final ControllerHolder controller = new ControllerHolder(new PlaybackController(this), new Handler(Looper.getMainLooper(), this));
    public final Handler handler = controller.handler;
    public final Context context;
    public final AudioFocusOwner audioFocus;
    public final Broadcaster noisyState = new Broadcaster();
    public final NoisyAudioReceiver noisyReceiver;

    // The playback info updates that the loading thread hands over (TargetAction kind 5).
    public int pendingCount;
    public long pendingSeekValue;
    public boolean hasPendingSeek;
    public int pendingWindowIndex = -1;
    public long pendingPositionMs;
    public final List playlist = new ArrayList();
    public final Period period = new Period();
    public PlaybackResult playbackInfo = new PlaybackResult(new TimelineSnapshot(new Timeline[0]), new MediaPeriodId(new Object(), -1, -1, 0, -1), 0L);
    private int generation;

    public MediaItem mediaItem;
    public int state = 1;
    public boolean playWhenReady;
    /** Audio focus lost for a while: playback waits without leaving play. */
    public boolean suppressed;
    /** Prepared and not released. */
    public boolean active;
    public boolean released;
    public PlaybackException error;
    public long durationMs = TIME_UNSET;
    public float volume = 1.0F;
    private long basePositionMs;
    private long baseRealtimeMs;
    private TrackGroups loadedTracks = TrackGroups.EMPTY;
    public TrackGroups tracks = TrackGroups.EMPTY;
    public PlaybackState trackParameters = new PlaybackState(new FlagSet(new android.util.SparseBooleanArray()));

    /** A player without audio focus or noisy-audio handling (the metadata renderer's). */
    public PlayerImpl() {
        context = null;
        audioFocus = null;
        noisyReceiver = null;
    }

    public PlayerImpl(Context context) {
        this.context = context;
        audioFocus = new AudioFocusOwner(context, controller.controllerState);
        noisyReceiver = new NoisyAudioReceiver(noisyState, handler, controller.controllerState);
        // Noisy-audio handling is always on here; ExoPlayer listens for it only after
        // setHandleAudioBecomingNoisy(true).
        context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /** The player's metadata: with no media item metadata here, the metadata that streams gave. */
    public PlaybackMetadata buildPlaybackMetadata() {
        return dynamicMetadata;
    }

    public void addListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    /** Sends event to the player listeners. */
    private void tell(int eventFlag, ListenerEvent event) {
        listeners.sendEvent(eventFlag, listener -> {
            if (listener instanceof PlayerEventListener) {
                event.dispatch(listener);
            }
        });
    }

    /**
     * A new item is not opened until prepare is called again, even on a prepared player; ExoPlayer
     * prepares it without another call.
     */
    public void setMediaItem(MediaItem item, long startPositionMs) {
        mediaItem = item;
        playlist.clear();
        playlist.add(new MediaSourceInfo(item));
        basePositionMs = Math.max(0L, startPositionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        durationMs = TIME_UNSET;
        loadedTracks = TrackGroups.EMPTY;
        tracks = TrackGroups.EMPTY;
        tell(1, new TaskDispatcher(item, 8));
    }

    /** Opens the media item's stream on a thread; the answer comes back as a playback info update. */
    public void prepare() {
        // Without a media item this stays idle; ExoPlayer goes to ended on an empty playlist.
        if (released || mediaItem == null) {
            return;
        }
        active = true;
        setPlayerError(null);
        setState(2);
        pendingCount++;
        int request = ++generation;
        MediaItem item = mediaItem;
        new Thread(() -> {
            PlaybackResult result = open(item);
            result.generation = request;
            handler.post(new TargetAction(this, new PendingUpdate(1, false, 0L, result), 5));
        }, "PlayerImpl-open").start();
    }

    /** Asks the stream server for the item (off the main thread). */
    private static PlaybackResult open(MediaItem item) {
        Timeline timeline = new TimelineSnapshot(new Timeline[] {new SingleItemTimeline(item)});
        PlaybackResult result = new PlaybackResult(timeline, new MediaPeriodId(PlaceholderIds.UID, -1, -1, 0, -1), 0L);
        result.mediaItem = item;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.uri).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                result.error = new PlaybackException("Resposta HTTP " + status, null, 2004);
                return result;
            }
            String duration = connection.getHeaderField("X-Content-Duration");
            if (duration != null) {
                // The length comes from this header, never from the media itself as ExoPlayer
                // reads it.
                result.durationMs = Math.round(Double.parseDouble(duration) * 1000.0);
            }
            String trackList = connection.getHeaderField("X-Tracks");
            result.tracks = trackList == null ? TrackGroups.EMPTY : parseTracks(new JSONArray(trackList));
            // This single read decides ready; ExoPlayer goes ready once enough media is buffered.
            connection.getInputStream().read(new byte[188]);
        } catch (Exception e) {
            result.error = new PlaybackException("Falha na conex\u00e3o: " + e.getMessage(), e, 2001);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /** The video formats make one group; each audio and text track makes its own. */
    private static TrackGroups parseTracks(JSONArray list) {
        List<MediaItemHolder> groups = new ArrayList<>();
        List<MediaFormat> video = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject track = list.optJSONObject(i);
            FormatBuilder builder = new FormatBuilder();
            builder.id = String.valueOf(i);
            builder.sampleMimeType = track.optString("mime");
            builder.language = track.optString("language", null);
            builder.width = track.optInt("width", -1);
            builder.height = track.optInt("height", -1);
            MediaFormat format = new MediaFormat(builder);
            if (MediaItemHolder.typeOf(format) == 2) {
                video.add(format);
            } else {
                groups.add(new MediaItemHolder(new TrackGroupArray(builder.id, format), new boolean[1]));
            }
        }
        if (!video.isEmpty()) {
            groups.add(0, new MediaItemHolder(new TrackGroupArray("video", video.toArray(new MediaFormat[0])), new boolean[video.size()]));
        }
        return new TrackGroups(groups);
    }

    /** Applies the playback info that the loading thread found (after TargetAction kind 5). */
    public void updatePlayback(PlaybackResult result, int reason, boolean positionChanged, long seekPositionMs, long positionUs, int mediaItemIndex, boolean seekProcessed) {
        if (released || result.generation != generation) {
            return;
        }
        playbackInfo = result;
        controller.controllerState.info = result;
        eventReporter.periodTracker.currentPeriodId = result.periodId;
        if (result.error != null) {
            setPlayerError(result.error);
            setState(1);
            return;
        }
        durationMs = result.durationMs;
        if (durationMs != TIME_UNSET && basePositionMs > durationMs) {
            basePositionMs = durationMs;
        }
        loadedTracks = result.tracks;
        applyTrackSelection();
        setState(3);
    }

    private void setPlayerError(PlaybackException newError) {
        if (newError == error) {
            return;
        }
        error = newError;
        tell(10, listener -> ((PlayerEventListener) listener).onPlayerErrorChanged(newError));
        if (newError != null) {
            tell(10, new TaskDispatcher(newError, 10));
        }
    }

    /** Changes the state; the listeners hear it through onPlaybackStateChanged. */
    private void setState(int newState) {
        boolean wasPlaying = isPlaying();
        rebase();
        if (newState != 4) {
            noisyState.active = playWhenReady && newState != 1;
        }
        if (newState == state) {
            return;
        }
        state = newState;
        tell(4, listener -> ((PlayerEventListener) listener).onPlaybackStateChanged(newState));
        playingChanged(wasPlaying);
    }

    private void playingChanged(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            tell(7, listener -> ((PlayerEventListener) listener).onIsPlayingChanged(playing));
        }
        handler.removeMessages(2);
        if (playing && durationMs != TIME_UNSET) {
            handler.sendEmptyMessageDelayed(2, Math.max(0L, durationMs - getCurrentPosition()));
        }
    }

    /** Message 2 (the work message): ends playback once the position reaches the length. */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2 && isPlaying() && durationMs != TIME_UNSET && getCurrentPosition() >= durationMs) {
            setState(4);
        }
        return true;
    }

    private void rebase() {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    public void play() {
        if (audioFocus != null) {
            // Focus is always requested here; ExoPlayer manages focus only when audio attributes
            // are set with focus handling on.
            audioFocus.requestFocus();
        }
        setPlayWhenReady(true, 1);
    }

    public void pause() {
        setPlayWhenReady(false, 1);
    }

    private void setPlayWhenReady(boolean value, int reason) {
        if (value == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        rebase();
        playWhenReady = value;
        noisyState.active = value && state != 1 && state != 4;
        tell(5, listener -> ((PlayerEventListener) listener).onPlayWhenReadyChanged(reason, value));
        playingChanged(wasPlaying);
    }

    /**
     * What audio focus or unplugged headphones ask: -1 stop playing (the user plays again), 0 wait
     * while focus is lost for a while, 1 play on. The reason goes to the listeners.
     */
    public void updatePlayState(int command, int reason, long positionMs) {
        if (command == -1) {
            setPlayWhenReady(false, reason);
            return;
        }
        boolean wasPlaying = isPlaying();
        rebase();
        suppressed = command == 0;
        tell(6, listener -> ((PlayerEventListener) listener).onPlaybackSuppressed(suppressed ? 1 : 0));
        playingChanged(wasPlaying);
    }

    public boolean isPlaying() {
        return playWhenReady && !suppressed && state == 3;
    }

    /** The user wants it to play (play pressed and not paused since). */
    public boolean isPlaybackActive() {
        return playWhenReady && !released;
    }

    public boolean isReady() {
        return state == 3;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    public PlaybackException getPlayerError() {
        return error;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (isPlaying()) {
            position += SystemClock.elapsedRealtime() - baseRealtimeMs;
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /** Seeks within what plays (command 5: seek in the current item). */
    public void seekTo(int command, long positionMs) {
        boolean wasPlaying = isPlaying();
        long old = getCurrentPosition();
        basePositionMs = Math.max(0L, durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        baseRealtimeMs = SystemClock.elapsedRealtime();
        tell(11, listener -> ((PlayerEventListener) listener).onPositionDiscontinuity(1, new PlayerPosition(old), new PlayerPosition(basePositionMs)));
        if (state == 4 && basePositionMs < durationMs) {
            setState(3);
        }
        playingChanged(wasPlaying);
    }

    public void setVolume(float value) {
        volume = Math.max(0.0F, Math.min(1.0F, value));
    }

    public float getVolume() {
        return volume;
    }

    public void setVideoSurface(Surface surface) {
        outputTarget = surface;
    }

    /** Command 29 sets the track selection; every command is there until the player is released. */
    public boolean isCommandAvailable(int command) {
        // ExoPlayer's available commands depend on state and playlist, for example no seek to next
        // without a next item.
        return !released;
    }

    /** The track selection state: the types turned off and the tracks pinned. */
    public PlaybackState getTrackParameters() {
        return trackParameters;
    }

    public void setTrackParameters(PlaybackState parameters) {
        trackParameters = parameters;
        tell(19, listener -> ((PlayerEventListener) listener).onTrackSelectionChanged(new TrackSelectionParameters(parameters)));
        applyTrackSelection();
    }

    /** The tracks of what plays, with the ones that play marked. */
    public TrackGroups getCurrentTracks() {
        return tracks;
    }

    /**
     * Selects per group: none for a type turned off; the pinned track; else, unless another group
     * of the type is pinned, the first track of the first audio or video group (text stays off).
     */
    private void applyTrackSelection() {
        Set<Integer> pinnedTypes = new HashSet<>();
        for (MediaItemHolder group : loadedTracks.groups) {
            if (trackParameters.overrides.containsKey(group.group)) {
                pinnedTypes.add(group.type);
            }
        }
        Set<Integer> defaulted = new HashSet<>();
        List<MediaItemHolder> selected = new ArrayList<>();
        for (MediaItemHolder group : loadedTracks.groups) {
            boolean[] flags = new boolean[group.group.length];
            TrackOverride override = trackParameters.overrides.get(group.group);
            if (!trackParameters.disabledTypes.contains(group.type)) {
                if (override != null && override.trackIndex < flags.length) {
                    flags[override.trackIndex] = true;
                } else if (!pinnedTypes.contains(group.type) && group.type != 3 && defaulted.add(group.type)) {
                    flags[0] = true;
                }
            }
            selected.add(new MediaItemHolder(group.group, flags));
        }
        tracks = new TrackGroups(selected);
        TrackGroups current = tracks;
        tell(2, listener -> ((PlayerEventListener) listener).onTracksChanged(current));
    }

    /** Stops, gives up audio focus and the noisy-audio receiver; the player is then of no use. */
    public void release() {
        if (released) {
            return;
        }
        rebase();
        released = true;
        active = false;
        playWhenReady = false;
        noisyState.active = false;
        handler.removeMessages(2);
        if (audioFocus != null) {
            audioFocus.releaseFocus();
        }
        if (noisyReceiver != null) {
            context.unregisterReceiver(noisyReceiver);
        }
        listeners.listeners.clear();
    }
}

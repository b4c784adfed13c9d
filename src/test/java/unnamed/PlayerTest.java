/*
 * Plays items through MainActivity on a television-sized screen and checks PlayerImpl's state,
 * views and dialogs. Helpers find views by tag, wait for playback state 3 and report which audio,
 * video or subtitle track is selected. The tests cover full-screen movies and resuming, pause,
 * seek and scrubbing, and volume, aspect, favourites and details. They also cover track choice in
 * settings and pauses on audio focus loss and noisy audio. Last, a channel whose reconnects back
 * off until the app returns home through its content check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The player: a movie and a channel play in the engine stand-in; its controls, tracks, audio focus and reconnects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayerTest {
    AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.atHome();
    }

    PlayerImpl player() {
        // The activity clears exoPlayer after leaving the player, so this returns null then.
        return (PlayerImpl) app.activity.exoPlayer;
    }

    void ready() {
        app.waitFor(() -> player() != null && player().getPlaybackState() == 3);
    }

    /** Lets time pass on the main looper (the player's clock). */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    StreamItem item(String kind, String title) {
        // get() throws when no item of that kind has the title, failing the test.
        return app.client.itemsByKind.get(kind).stream().filter(item -> item.title.equals(title)).findFirst().get();
    }

    String text(String tag) {
        return ((TextView) app.find(tag)).getText().toString();
    }

    void playMovie() {
        app.click("home-nav-movies");
        app.click("catalog-item-" + item("movie", "Resgate no Porto").id);
        ready();
    }

    /** The language of the track that plays of a type, or null. */
    String playing(int type) {
        for (MediaItemHolder group : player().getCurrentTracks().groups) {
            // The loop condition skips groups of other types without visiting their tracks, and
            // the first selected track of a matching group wins. Type 2 answers with the group
            // label (1080p or 720p in these tests); other types answer with the format language.
            // Type 1 follows the audio choice and type 3 the subtitles.
            for (int i = 0; group.type == type && i < group.selected.length; i++) {
                if (group.selected[i]) {
                    return group.type == 2 ? group.label(i) : group.group.formats[i].language;
                }
            }
        }
        return null;
    }

    @Test
    public void aMoviePlaysFullScreenAndResumesWhereItWasLeft() {
        playMovie();
        assertEquals("player", app.activity.screenName);
        assertEquals("Resgate no Porto", text("player-title"));
        assertTrue(player().isPlaying());
        advance(60000);
        // After 60 s of looper time the label shows elapsed time against the 90-minute duration.
        assertEquals("01:00    |    1:30:00", text("player-time"));
        assertFalse(app.activity.channelOverlay.visible);

        app.press(KeyEvent.KEYCODE_BACK);
        assertEquals("movie", app.activity.screenName);
        // Leaving the player releases it. Reopening the same movie starts at the 60000 ms saved
        // when it was left.
        assertNull(app.activity.exoPlayer);
        app.click("catalog-item-" + item("movie", "Resgate no Porto").id);
        ready();
        assertEquals(60000L, player().getCurrentPosition());
    }

    @Test
    public void playPauseSeekAndScrubAnswer() {
        playMovie();
        app.click("player-play");
        assertFalse(player().isPlaybackActive());
        long paused = player().getCurrentPosition();
        advance(5000);
        assertEquals(paused, player().getCurrentPosition());
        player().seekTo(5, 0L);
        app.click("player-forward");
        app.click("player-forward");
        app.click("player-rewind");
        // Starting from 0, forward twice and rewind once at 10 s each ends at 10000.
        assertEquals(10000L, player().getCurrentPosition());

        View bar = app.find("player-timebar");
        bar.requestFocus();
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.activity.channelOverlay.scrubbing);
        // While scrubbing, each right press moves only the shown time by 10 s. The player stays at
        // 10000 until center commits 30000.
        assertEquals(10000L, player().getCurrentPosition());
        assertEquals("00:30    |    1:30:00", text("player-time"));
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(app.activity.channelOverlay.scrubbing);
        assertEquals(30000L, player().getCurrentPosition());
        app.click("player-play");
        assertTrue(player().isPlaying());
    }

    @Test
    public void volumeScreenFormatFavoriteAndDetails() {
        playMovie();
        app.click("player-audio");
        SeekBar slider = (SeekBar) app.find("live-volume-slider");
        slider.setProgress(3);
        AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
        // The slider sets the music stream volume directly, and the dialog shows that volume
        // against the slider's maximum.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(app.texts().contains("Volume: 3 / " + slider.getMax()));
        app.clickText("Fechar");
        assertNull(app.activity.channelOverlay.activeDialog);

        app.click("player-fullscreen");
        // One press of the full-screen button moves the aspect mode to 2, shown as the fill hint.
        assertEquals(2, app.activity.channelOverlay.aspectMode);
        assertEquals("Tela: preencher", app.activity.channelOverlay.hintLabel.getText().toString());

        StreamItem movie = app.activity.currentItem;
        app.click("player-heart");
        assertTrue(app.client.db.isFavorite(movie, app.client.sessionKey));
        assertTrue(app.find("player-heart").isSelected());

        app.click("player-info");
        app.waitFor(() -> app.activity.channelOverlay.activeDialog != null);
        assertTrue(app.texts().contains("Resgate no Porto"));
    }

    @Test
    public void audioSubtitlesAndQualityAreChosenInTheSettings() {
        playMovie();
        // By default the movie plays Portuguese audio at 1080p with no subtitles.
        assertEquals("pt", playing(1));
        assertNull(playing(3));
        assertEquals("1080p", playing(2));

        app.click("player-settings");
        app.clickText("\u00c1udio");
        app.clickText("en");
        app.clickText("OK");
        assertEquals("en", playing(1));

        app.click("player-settings");
        app.clickText("Legendas");
        app.clickText("pt");
        assertEquals("pt", playing(3));
        app.click("player-settings");
        app.clickText("Legendas");
        app.clickText("Desativadas");
        assertNull(playing(3));
        // Turning subtitles off disables type 3 in the track parameters rather than only
        // deselecting a track.
        assertTrue(player().getTrackParameters().disabledTypes.contains(3));

        app.click("player-settings");
        app.clickText("Resolu\u00e7\u00e3o");
        app.clickText("720p");
        assertEquals("720p", playing(2));
        // Changing the resolution keeps the English audio chosen before.
        assertEquals("en", playing(1));

        app.click("player-settings");
        app.clickText("\u00c1udio");
        app.clickText("Desativado");
        app.clickText("OK");
        assertNull(playing(1));
    }

    @Test
    public void audioFocusLossAndUnpluggedHeadphonesPause() {
        playMovie();
        AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        AppDriver.idle();
        assertFalse(player().isPlaying());
        // A transient loss pauses output but playback stays active, so regaining focus resumes it.
        // The noisy broadcast below ends active playback instead.
        assertTrue(player().isPlaybackActive());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        AppDriver.idle();
        assertTrue(player().isPlaying());

        app.activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppDriver.idle();
        assertFalse(player().isPlaybackActive());
    }

    @Test
    public void aFailingChannelReconnectsThenGivesUpToTheContentCheck() throws Exception {
        StreamItem broken = new StreamItem("live", new JSONObject().put("stream_id", "199").put("name", "Canal Fora do Ar")
                .put("direct_url", "http://localhost:8088/stream/199.ts"));
        app.activity.playItem(broken, 0L, true);
        app.waitFor(() -> player().getPlayerError() != null);
        // Stream 199 fails, giving error code 2004 and the failure message before the retry state
        // is checked.
        assertEquals(2004, player().getPlayerError().errorCode);
        assertTrue(text("player-message").startsWith("Falha de reprodu\u00e7\u00e3o: "));
        PlaybackRetryManager retries = null;
        // The retry manager is one of the player's listeners. retries is reassigned inside the
        // loop, so it is copied into manager for the lambda below to capture.
        for (Object listener : player().listeners.listeners) {
            if (listener instanceof PlaybackRetryManager) {
                retries = (PlaybackRetryManager) listener;
            }
        }
        assertNotNull(retries);
        assertTrue(retries.reconnecting);
        assertEquals("Reconectando canal...", app.activity.titleView.getText().toString());
        assertTrue(app.activity.titleView.isShown());

        PlaybackRetryManager manager = retries;
        // The waits of the backoff: 1, 2, 4, 8, 15 and 30 s, each followed by a reconnect that fails.
        long[] waits = {1000, 2000, 4000, 8000, 15000, 30000};
        for (int attempt = 1; attempt <= 6; attempt++) {
            advance(waits[attempt - 1]);
            // expected is a fresh effectively final copy of attempt for the same reason.
            int expected = attempt;
            // After each wait the next attempt has run and failed, and another is scheduled.
            app.waitFor(() -> manager.retryAttempt == expected && manager.retryScheduled);
        }
        // One more 30 s wait ends the retries. The manager is released and the app passes through
        // the sync screen to home, clearing tuningPending and showing a toast.
        advance(30000);
        assertTrue(manager.released);
        assertEquals("sync", app.activity.screenName);
        assertTrue(app.texts().contains("Verificando o conte\u00fado..."));
        app.waitFor(() -> app.activity.screenName.equals("home"));
        assertFalse(app.activity.tuningPending);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}

package unnamed;

import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the embedded player's state (the page's ytSnapshot, as JSON text): an error of the player
 * shows the error text and ends the polling; a player that isn't ready after 15 polls shows that
 * it didn't respond; while it plays, the screen keeps the position reached (ratio of the duration).
 */
public final class PreviewCallback implements ValueCallback<String> {
    public final PreviewTimer timer;
    public final PlayerWebView webView;
    public final FrameLayout container;

    public PreviewCallback(PreviewTimer timer, PlayerWebView webView, FrameLayout container) {
        this.timer = timer;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onReceiveValue(String value) {
        VideosScreen host = timer.host;
        // A reply from a player that has since been replaced is ignored.
        if (host.webPlayer != webView) {
            return;
        }
        JSONObject state;
        try {
            // The script result arrives JSON-encoded, so a string holding the snapshot is decoded
            // once and then parsed. Any non-string result gives an empty state.
            Object text = new JSONTokener(value == null ? "null" : value).nextValue();
            state = new JSONObject(text instanceof String ? (String) text : "{}");
        } catch (Exception e) {
            // An unreadable reply counts as a player that isn't ready.
            state = new JSONObject();
        }
        int error = state.optInt("error");
        if (error != 0) {
            host.mainHandler.removeCallbacks(timer);
            // Codes 101 and 150 get the text about the author not allowing playback here.
            VideosScreen.showPlayerError(host, container, error == 101 || error == 150
                    ? "O autor deste vídeo não permite reproduzi-lo aqui."
                    : "Não foi possível reproduzir este vídeo.");
        } else if (state.optBoolean("ready")) {
            // Once ready has been seen, the 15-poll limit no longer applies.
            timer.polling = true;
            double duration = state.optDouble("duration", 0);
            // A zero duration leaves ratio unchanged. For example, time 30 and duration 120 give
            // 0.25.
            if (duration > 0) {
                host.ratio = state.optDouble("time", 0) / duration;
            }
        } else if (!timer.polling && ++timer.pollCount >= 15) {
            host.mainHandler.removeCallbacks(timer);
            VideosScreen.showPlayerError(host, container, "O player não respondeu. Volte e tente novamente.");
        }
    }
}

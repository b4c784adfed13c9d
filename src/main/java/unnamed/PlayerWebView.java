/*
 * Turns remote keys into commands for the web player's page script while this view has focus. Back
 * is taken over only while the screen shows its full-screen custom view. Every other key, and back
 * outside full screen, goes to the WebView's own handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.streamplayplus.tv.MainActivity;

/**
 * The videos screen's embedded web player: OK plays or pauses, left and right go back or forward
 * ten seconds (the page's ytCommand), back leaves full screen.
 */
public final class PlayerWebView extends WebView {
    public final VideosScreen screen;

    public PlayerWebView(VideosScreen screen, MainActivity activity) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String command;
        // OK and Enter both map to "toggle", and left and right map to rewind and forward; the
        // switch only picks the command text.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                command = "toggle";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                command = "rewind";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                command = "forward";
                break;
            case KeyEvent.KEYCODE_BACK:
                if (!screen.customViewShown) {
                    // When not in full screen, back passes on to the default handling, so the
                    // press can leave the page as usual.
                    return super.dispatchKeyEvent(event);
                }
                // Full screen is left on key up only, but both down and up are consumed, so
                // neither half of the press reaches the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    screen.exitFullscreen();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
        // The command goes out on key down only, while the key up of a mapped key is still
        // consumed; holding a key repeats key down, so rewind or forward is sent again on each
        // repeat.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The window.ytCommand&& guard makes the call do nothing until the page has defined
            // it, and the null callback ignores any result.
            evaluateJavascript("window.ytCommand&&ytCommand('" + command + "')", null);
        }
        return true;
    }
}

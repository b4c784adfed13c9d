/*
 * Moves a web page's fullscreen video view into the activity's root layout and back.
 * onShowCustomView stores the view and its callback on the VideosScreen, hides the web view and
 * focuses the fullscreen view. onHideCustomView hands the way back to VideosScreen.exitFullscreen.
 * Console messages are logged with only their level and line number.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class PlayerChromeClient extends WebChromeClient {
    public final PlayerWebView hostView;
    public final VideosScreen container;

    public PlayerChromeClient(VideosScreen videosScreen, PlayerWebView playerWebView) {
        this.container = videosScreen;
        this.hostView = playerWebView;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("SampleAppYouTube", "JavaScript " + consoleMessage.messageLevel() + " line=" + consoleMessage.lineNumber());
        // Returning false leaves the default console handling in place as well.
        return false;
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        this.container.exitFullscreen();
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        VideosScreen videosScreen = this.container;
        // Only one custom view can be shown at a time; a second request is refused by reporting it
        // hidden right away.
        if (videosScreen.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        videosScreen.customView = view;
        videosScreen.customViewCallback = customViewCallback;
        videosScreen.customViewShown = true;
        this.hostView.setVisibility(View.GONE);
        // -1 by -1 is MATCH_PARENT in both directions, so the view covers the root layout.
        videosScreen.activity.rootLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setFocusableInTouchMode(true);
        // Focus moves to the new view so key input reaches it while the web view is hidden.
        view.requestFocus();
    }
}

/*
 * Polls a preview web player once a second for a script snapshot, as long as that player is still
 * the host's active one.
 */
package unnamed;

import android.widget.FrameLayout;

public final class PreviewTimer implements Runnable {
    public int pollCount;
    public boolean polling;
    public final VideosScreen host;
    public final PlayerWebView webView;
    public final FrameLayout container;
    public final double initialPosition;

    public PreviewTimer(VideosScreen host, PlayerWebView webView, FrameLayout frameLayout) {
        this.host = host;
        this.webView = webView;
        this.container = frameLayout;
        this.initialPosition = host.ratio;
    }

    @Override
    public final void run() {
        // Once the host's player has been replaced, run returns without reposting, which ends the
        // loop.
        if (this.host.webPlayer != this.webView) {
            return;
        }
        this.webView.evaluateJavascript("JSON.stringify(window.ytSnapshot?window.ytSnapshot():{})", new PreviewCallback(this,
                this.webView, this.container));
        // Reposting on the host's main handler runs this again after 1000 ms.
        this.host.mainHandler.postDelayed(this, 1000L);
    }
}

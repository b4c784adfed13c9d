/*
 * Handles failures and navigation for the video player WebView. A main-frame load error or a
 * crashed renderer shows a Portuguese error message in the container through
 * VideosScreen.showPlayerError. Top-level navigation away from the loaded page is blocked.
 */
package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class PlayerWebViewClient extends WebViewClient {
    public final VideosScreen owner;
    public final FrameLayout container;

    public PlayerWebViewClient(VideosScreen owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures are ignored, so only a failing page shows the error.
        if (request.isForMainFrame()) {
            VideosScreen.showPlayerError(this.owner, this.container,
                    "Falha de rede ao carregar o player. Volte e tente novamente.");
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        VideosScreen.showPlayerError(this.owner, this.container,
                "O componente de vídeo foi interrompido. Volte e tente novamente.");
        // The player is released only if the dead WebView is still the current one, so a crash of
        // a view that was already replaced does not tear down the newer player.
        if (this.owner.webPlayer == view) {
            this.owner.releasePlayer();
        }
        // Returning true reports the renderer loss as handled; returning false lets the system end
        // the app process.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This older overload blocks every URL load.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Blocks main-frame navigations and lets subframe loads go ahead.
        return request.isForMainFrame();
    }
}

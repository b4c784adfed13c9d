package unnamed;

import java.io.IOException;

/** The video search is paused: the search server asked the app to wait (HTTP 429) and that time has not passed. */
public final class RateLimitedException extends IOException {
    /**
     * The fixed Portuguese message asks the user to try again in a few minutes.
     */
    public RateLimitedException() {
        super("A busca de vídeos atingiu o limite do serviço. Tente de novo em alguns minutos.");
    }
}

/*
 * Contract with a reset call and a boolean-returning, per-URI load error callback.
 */
package unnamed;

import android.net.Uri;

public interface LoadErrorHandler {
    void reset();

    boolean onLoadError(Uri uri, ErrorInfo errorInfo, boolean forceRetry);
}

/* Stand-in for the media library's loader task state: the load's last error and how many times it failed. */
package unnamed;

import java.io.IOException;

public final class LoadingInfo {
    public final int defaultMinRetryCount;
    public IOException currentError;
    public int errorCount;

    public LoadingInfo(int defaultMinRetryCount) {
        this.defaultMinRetryCount = defaultMinRetryCount;
    }
}

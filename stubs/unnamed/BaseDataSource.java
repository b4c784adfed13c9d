/* Stand-in for the media library's base data source: keeps the transfer listeners and tells them of each transfer step. */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseDataSource implements DataSource {
    public final boolean isNetwork;
    public final List<TransferListener> listeners = new ArrayList<>();
    public DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // Unlike the library, which rejects a null listener with checkNotNull, this stub stores a
        // null here, and the next transfer event then fails with NullPointerException.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
        }
    }

    @Override
    public Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    public final void transferInitializing() {
        for (TransferListener listener : listeners) {
            listener.onTransferInitializing(this, dataSpec, isNetwork);
        }
    }

    public final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (TransferListener listener : listeners) {
            listener.onTransferStart(this, dataSpec, isNetwork);
        }
    }

    public final void bytesTransferred(int bytes) {
        for (TransferListener listener : listeners) {
            listener.onBytesTransferred(this, dataSpec, isNetwork, bytes);
        }
    }

    public final void transferEnded() {
        for (TransferListener listener : listeners) {
            listener.onTransferEnd(this, dataSpec, isNetwork);
        }
        dataSpec = null;
    }
}

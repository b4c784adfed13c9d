/* Stand-in for the media library's data source: opened on a data spec, read in chunks, then closed. */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    Map getResponseHeaders();

    void close() throws IOException;
}

/* Stand-in for the media library's data source: opened on a data spec, read in chunks, then closed. */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    long open(DataSpec dataSpec) throws UnsupportedEncodingException, BaseException, ParserException;

    int read(byte[] buffer, int offset, int length) throws LoadException, StreamException, ReadException, PlaybackFailure, SourceException, DataSourceException;

    Uri getUri();

    Map getResponseHeaders();

    void close() throws LoadException, StreamException, PlaybackFailure, SourceException, DataSourceException;
}

/*
 * Passes every call through to an upstream DataSource, counting the bytes read and keeping the
 * latest URI. bytesTransferred grows across every open and is never reset in this class.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesTransferred;
    public Uri uri = Uri.EMPTY;

    public StatsDataSource(DataSource dataSource) {
        // getClass() throws NullPointerException for a null source before it is stored.
        dataSource.getClass();
        this.upstream = dataSource;
        this.uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override // unnamed.DataSource
    public final void close() throws LoadException, StreamException, PlaybackFailure, SourceException, DataSourceException {
        this.upstream.close();
    }

    @Override // unnamed.DataSource
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws UnsupportedEncodingException, BaseException, ParserException {
        DataSource dataSource = this.upstream;
        // Set before opening, so the requested URI is kept even if open throws.
        this.uri = dataSpec.uri;
        Collections.emptyMap();
        try {
            return dataSource.open(dataSpec);
        } finally {
            // Runs on success and on failure; the upstream's URI, when it is non-null, replaces
            // the requested one.
            Uri uri = dataSource.getUri();
            if (uri != null) {
                this.uri = uri;
            }
            dataSource.getResponseHeaders();
        }
    }

    @Override // unnamed.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        // Returns the upstream's URI, not the uri field.
        return this.upstream.getUri();
    }

    @Override // unnamed.DataSource
    public final int read(byte[] buffer, int offset, int length) throws LoadException, StreamException, ReadException, PlaybackFailure, SourceException, DataSourceException {
        int read = this.upstream.read(buffer, offset, length);
        // -1 marks end of input and is not added to the count.
        if (read != -1) {
            this.bytesTransferred += read;
        }
        return read;
    }
}

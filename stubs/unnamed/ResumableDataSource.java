/*
 * Stand-in for the media library's ICY data source: passes on the audio bytes of a stream that
 * interleaves metadata blocks every interval bytes, and writes each non-empty block (trailing
 * zeros dropped) as a sample of the load's metadata track.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ResumableDataSource implements DataSource {
    public final DataSource upstream;
    public final int metadataIntervalBytes;
    public final ExtractorLoadTask listener;
    private int bytesUntilMetadata;

    public ResumableDataSource(DataSource upstream, int metadataIntervalBytes, ExtractorLoadTask listener) {
        this.upstream = upstream;
        this.metadataIntervalBytes = metadataIntervalBytes;
        this.listener = listener;
        this.bytesUntilMetadata = metadataIntervalBytes;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws LoadException, StreamException, ReadException, PlaybackFailure, SourceException, DataSourceException {
        if (bytesUntilMetadata == 0) {
            if (!readMetadata()) {
                return -1;
            }
            bytesUntilMetadata = metadataIntervalBytes;
        }
        int read = upstream.read(buffer, offset, Math.min(bytesUntilMetadata, length));
        if (read != -1) {
            bytesUntilMetadata -= read;
        }
        return read;
    }

    private boolean readMetadata() throws LoadException, StreamException, ReadException, PlaybackFailure, SourceException, DataSourceException {
        byte[] lengthByte = new byte[1];
        if (upstream.read(lengthByte, 0, 1) == -1) {
            return false;
        }
        int length = (lengthByte[0] & 0xFF) * 16;
        if (length == 0) {
            return true;
        }
        byte[] metadata = new byte[length];
        for (int read = 0; read < length; ) {
            int count = upstream.read(metadata, read, length - read);
            if (count == -1) {
                return false;
            }
            read += count;
        }
        while (length > 0 && metadata[length - 1] == 0) {
            length--;
        }
        if (length > 0) {
            TrackOutput output = listener.trackOutput;
            output.appendBytes(length, new ParsableByteArray(metadata, length));
            output.sampleMetadata(listener.position, 1, length, 0, null);
        }
        return true;
    }

    /**
     * A null transferListener is passed straight upstream here, unlike the media library's ICY
     * source, which rejects null before adding it.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
}

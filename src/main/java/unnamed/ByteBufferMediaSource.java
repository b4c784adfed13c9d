/*
 * Wraps a ByteBuffer in a ByteBufferDataSource and hands it to a MediaMetadataRetriever or a
 * MediaExtractor, so both read media held in memory.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferMediaSource implements DataSourceSetter {
	@Override
	public final void setRetrieverDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object buffer) {
		// The Object argument must be a ByteBuffer; any other type fails the cast with
		// ClassCastException.
		mediaMetadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) buffer));
	}

	@Override
	public final void setExtractorDataSource(MediaExtractor mediaExtractor, Object buffer) throws IOException {
		mediaExtractor.setDataSource(new ByteBufferDataSource((ByteBuffer) buffer));
	}
}

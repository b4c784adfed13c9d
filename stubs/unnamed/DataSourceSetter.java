/* Stand-in for the image library's media data-source initializer: sets a retriever's or an extractor's source from a model object. */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface DataSourceSetter {
    void setRetrieverDataSource(MediaMetadataRetriever retriever, Object source);

    void setExtractorDataSource(MediaExtractor extractor, Object source) throws IOException;
}

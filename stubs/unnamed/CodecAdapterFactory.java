/* Stand-in for the media library's codec adapter factory: the adapter for a codec configuration. */
package unnamed;

import java.io.IOException;

public interface CodecAdapterFactory {
    CodecAdapter createAdapter(CodecAdapter.Configuration configuration) throws IOException;
}

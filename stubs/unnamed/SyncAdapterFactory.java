/* Stand-in for the media library's synchronous codec adapter factory. */
package unnamed;

import java.io.IOException;

public final class SyncAdapterFactory implements CodecAdapterFactory {
    public final int kind;

    public SyncAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CodecAdapter createAdapter(CodecAdapter.Configuration configuration) throws IOException {
        return new CodecAdapter(configuration, false);
    }
}

/* Stand-in for the media library's asynchronous codec adapter factory, made for one track type. */
package unnamed;

import java.io.IOException;

public final class AsyncAdapterFactory implements CodecAdapterFactory {
    public final int trackType;

    public AsyncAdapterFactory(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public CodecAdapter createAdapter(CodecAdapter.Configuration configuration) throws IOException {
        return new CodecAdapter(configuration, true);
    }
}

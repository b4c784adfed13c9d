/* Stand-in for the media library's data spec: what to load, from which byte position and how many bytes (-1 for all). */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DataSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length, String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    /** The part of this spec that starts offset bytes further on. */
    public DataSpec subrange(long offset) {
        long remaining = length == -1 ? -1 : length - offset;
        return offset == 0 ? this : new DataSpec(uri, httpMethod, httpBody, httpRequestHeaders, position + offset, remaining, key, flags);
    }
}

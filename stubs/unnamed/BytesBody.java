/* Stand-in for the bundled HTTP library's request body of bytes, on OkHttp's RequestBody. */
package unnamed;

import okhttp3.RequestBody;

public final class BytesBody {
    final RequestBody body;

    /** The whole array is the body; flags marks, as the library's callers pass it, the defaulted range. */
    public BytesBody(ContentType type, int length, byte[] bytes, int flags) {
        this.body = RequestBody.create(bytes, type == null ? null : type.mediaType, 0, length);
    }
}

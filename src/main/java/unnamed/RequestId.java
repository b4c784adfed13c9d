/*
 * Wraps a long identifier and provides a shared atomic counter as an id source. The DataSpec
 * constructor always sets the id to 0.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestId {

    public static final AtomicLong ID_SOURCE = new AtomicLong();

    public final long id;

    public RequestId(long id) {
        this.id = id;
    }

    public RequestId(DataSpec dataSpec) {
        this(0L);
        Uri uri = dataSpec.uri;
        Map map = Collections.EMPTY_MAP;
    }
}

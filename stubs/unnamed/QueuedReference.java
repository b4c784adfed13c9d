/* Stand-in for the image library's weak reference to an active resource, queued once the resource is collected. */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class QueuedReference extends WeakReference<Object> {
    public QueuedReference(Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
    }
}

/* Stand-in for the I/O library's forwarding timeout: the limits are those of the delegate, which can be swapped. */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Only these four calls forward here; Okio's ForwardingTimeout forwards every call.
 */
public final class DelegatingTimeout extends Timeout {
    public Timeout delegate;

    public DelegatingTimeout(Timeout delegate) {
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }
}

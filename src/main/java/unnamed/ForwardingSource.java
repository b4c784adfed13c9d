/*
 * A Source that reads through an HttpCodec's input. On an IOException it marks the codec's
 * connection failed and finishes the codec. Its timeout wraps the input's timeout in a
 * DelegatingTimeout so that finish can detach it. finish requires codec state 5 and moves it to 6.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public final HttpCodec source;
    public final DelegatingTimeout timeout;
    public boolean closed;

    public ForwardingSource(HttpCodec source) {
        this.source = source;
        this.timeout = new DelegatingTimeout(source.input.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(long sourcePosition, Buffer sink) {
        HttpCodec s = this.source;
        try {
            return s.input.read(sourcePosition, sink);
        } catch (Throwable e) {
            if (e instanceof IOException) {
                s.connection.markFailed();
                // If the codec state is neither 5 nor 6 here, finish throws IllegalStateException
                // in place of the original IOException.
                finish();
            }
            // The original throwable is rethrown unchanged, checked or not; non-IO throwables skip
            // the failure handling.
            throw sneakyThrow(e);
        }
    }

    public final void finish() {
        HttpCodec s = this.source;
        int state = s.state;
        // Repeated finishes are no-ops once the state is 6.
        if (state == 6) {
            return;
        }
        if (state != 5) {
            throw new IllegalStateException("state: " + s.state);
        }
        DelegatingTimeout t = this.timeout;
        Timeout delegate = t.delegate;
        // Timeout.NONE is swapped in before the old delegate is cleared, so later calls to
        // timeout() see no deadline.
        t.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        s.state = 6;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

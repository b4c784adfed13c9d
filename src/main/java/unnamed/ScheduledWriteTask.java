/*
 * Task that sends a flow-control window update for the stream at position with offset through the
 * owner's writer. An IOException fails the whole connection with codes 2 and 2. runOnce always
 * returns -1 after its single attempt.
 */
package unnamed;

import java.io.IOException;

public final class ScheduledWriteTask extends BaseTask {
    public final MultiplexedConnection owner;
    public final int position;
    public final long offset;

    public ScheduledWriteTask(final String name, final MultiplexedConnection owner, final int position, final long offset) {
        super(name, true);
        this.owner = owner;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public long runOnce() {
        try {
            owner.writer.windowUpdate(position, offset);
        } catch (final IOException e) {
            owner.failConnection(2, 2, e);
        }
        return -1;
    }
}

/*
 * Runs one range operation for a TaskOwner, chosen by type. Type 0 calls writer.setRange, type 1
 * removes an index from owner.pending, and any other type calls writer.clearRange. runOnce runs
 * the operation once, and every path returns -1L. An IOException from the writer goes to
 * owner.reportError instead of propagating.
 */
package unnamed;

import java.io.IOException;

public final class WorkerTask extends BaseTask {
    public final int index;
    public final TaskOwner owner;
    public final int count;
    public final int type;

    private long executeTask() {
        switch (this.type) {
            case 0: {
                TaskOwner taskOwner = owner;
                int taskIndex = index;
                int taskCount = count;

                try {
                    taskOwner.writer.setRange(taskIndex, taskCount, true);
                } catch (IOException e) {
                    // The error is reported with codes 2, 2 rather than thrown, so runOnce still
                    // returns normally.
                    taskOwner.reportError(2, 2, e);
                }

                return -1L;
            }
            case 1: {
                LockHolder holder = owner.holder;
                int taskCount = count;
                // A count of 0 reaches throw null, which raises NullPointerException. Type 0 makes
                // no such check.
                switch (taskCount) {
                    case 0:
                        throw null;
                    default:
                        // The removal holds the owner's monitor, so it cannot interleave with
                        // other code synchronized on the same owner.
                        synchronized (owner) {
                            TaskOwner taskOwner = owner;
                            int taskIndex = index;
                            taskOwner.pending.remove(taskIndex);
                        }

                        return -1L;
                }
            }
            default: {
                TaskOwner taskOwner = owner;

                try {
                    int taskIndex = index;
                    int taskCount = count;
                    switch (taskCount) {
                        case 0:
                            // As in type 1, a count of 0 raises NullPointerException before the
                            // writer is called.
                            throw null;
                        default:
                            taskOwner.writer.clearRange(taskIndex, taskCount);
                    }
                } catch (IOException e) {
                    taskOwner.reportError(2, 2, e);
                }

                return -1L;
            }
        }
    }

    public WorkerTask(String name, TaskOwner owner, int index, int count, int type) {
        super(name, true);
        this.type = type;
        this.owner = owner;
        this.index = index;
        this.count = count;
    }

    @Override
    public long runOnce() {
        return this.executeTask();
    }
}

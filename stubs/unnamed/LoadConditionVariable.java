/* Stand-in for the media library's condition variable: a load waits on it while it is closed. */
package unnamed;

public final class LoadConditionVariable {
    public boolean opened;

    public synchronized void open() {
        opened = true;
        notifyAll();
    }

    public synchronized void close() {
        opened = false;
    }
}

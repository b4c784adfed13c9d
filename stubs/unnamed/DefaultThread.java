/* Stand-in for the image library's plain worker thread (no priority change). */
package unnamed;

public final class DefaultThread extends Thread {
    public DefaultThread(Runnable task) {
        super(task);
    }
}

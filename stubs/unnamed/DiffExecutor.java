/* Stand-in for the list library's shared diff threads, made once under lock. */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class DiffExecutor {
    public static final Object lock = new Object();
    public static ExecutorService executor;

    private DiffExecutor() {
    }
}

/* Stand-in for the HTTP library's task queue as its runner logs it: the queue's name. */
package unnamed;

public final class TaskInfo {
    public final String name;

    public TaskInfo(String name) {
        this.name = name;
    }
}

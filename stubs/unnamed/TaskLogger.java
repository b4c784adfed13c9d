/* Stand-in for the HTTP library's task log: the steps of queued tasks, at FINE level. */
package unnamed;

public final class TaskLogger {
    private TaskLogger() {
    }

    /** Logs a step of a queued HTTP task at FINE level: "queue task: message". */
    public static void log(Task task, TaskInfo info, String message) {
        TaskScheduler.logger.fine(info.name + " " + task + ": " + message);
    }

    /** A duration in nanoseconds as the task log shows it, e.g. "12 ms". */
    public static String formatDuration(long nanos) {
        // Truncates to whole units, unlike the library, which rounds and pads the text.
        return nanos >= 1000000L ? nanos / 1000000L + " ms" : nanos / 1000L + " \u00b5s";
    }
}

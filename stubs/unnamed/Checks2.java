/* Stand-in for the helpers the code names Checks2: the screens' text scale and the display density, and the collections library's null check of array elements. */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Checks2 {
    private Checks2() {
    }

    /** The screens' design scale: 1672 x 941 design units fit the display, e.g. 1.148 on 1920 x 1080. */
    public static float scaleFor(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels / 1672.0F, metrics.heightPixels / 941.0F);
    }

    /** Pixels per density-independent pixel, e.g. 2.0 on an xhdpi screen. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Logs a step of a queued HTTP task at FINE level: "queue task: message". */
    public static void log(Task task, TaskInfo info, String message) {
        TaskScheduler.logger.fine(info.name + " " + task + ": " + message);
    }

    /** A duration in nanoseconds as the task log shows it, e.g. "12 ms". */
    public static String formatDuration(long nanos) {
        return nanos >= 1000000L ? nanos / 1000000L + " ms" : nanos / 1000L + " \u00b5s";
    }

    /** Fails with the index of the first null among the first length elements. */
    public static Object[] checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}

/*
 * Delivers a stored result to an EpgLoadCallback for MainActivity, but only while the activity is
 * still live and the request is still current. Mode 0 passes the result through unchanged. Any
 * other mode treats the result as an Exception and passes its message text instead. Both paths
 * drop the result silently when requestId no longer equals activity.navGeneration or generation no
 * longer equals activity.transitionCounter, so an answer to an older navigation or transition
 * never reaches the callback.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class ActivityCallbackTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final int requestId;
    public final int generation;
    public final ResultCallback callback;
    public final Object result;

    public ActivityCallbackTask(MainActivity activity, int requestId, int generation, ResultCallback callback, Object result, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.generation = generation;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object result = this.result;
        ResultCallback callback = this.callback;
        int generation = this.generation;
        int requestId = this.requestId;
        MainActivity activity = this.activity;
        // The cast runs before any guard, so a callback of another type throws ClassCastException
        // even when the result would have been dropped.
        EpgLoadCallback consumer = (EpgLoadCallback) callback;
        switch (mode) {
            case 0: {
                ActivityState state = MainActivity.defaultOptions;
                // Nothing is delivered to a finishing or stopped activity. For example, with
                // requestId 3 and navGeneration now 4, the three nested checks fail and the result
                // is discarded.
                if (!activity.isFinishing() && !activity.stopped) {
                    if (activity.navGeneration == requestId) {
                        if (activity.transitionCounter == generation) {
                            consumer.accept(result);
                        }
                    }
                }
                break;
            }
            default: {
                // In any mode other than 0, the result must be an Exception; its text (Messages.message)
                // is delivered.
                Exception ex = (Exception) result;
                ActivityState state = MainActivity.defaultOptions;
                if (!activity.isFinishing() && !activity.stopped) {
                    if (activity.navGeneration == requestId) {
                        if (activity.transitionCounter == generation) {
                            consumer.accept(Messages.message(ex));
                        }
                    }
                }
            }
        }
    }
}

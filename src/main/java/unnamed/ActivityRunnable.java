/*
 * Runs one of two steps of an activation check, picked by mode. Mode 0, as posted to mainHandler
 * below, shows the account-disabled screen unless the activity has stopped or navGeneration no
 * longer equals requestId. Any other mode calls activate() and posts its result to the main
 * handler. When activate() throws an AuthException, or throws a network error while
 * offlineFallback is set, that mode posts a mode-0 instance instead.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final int requestId;

    public ActivityRunnable(MainActivity activity, int requestId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode == 0) {
            MainActivity mainActivity = this.activity;
            int requestId = this.requestId;
            // A requestId that no longer matches navGeneration drops this outdated result.
            if (mainActivity.stopped || mainActivity.navGeneration != requestId) {
                return;
            }
            mainActivity.showAccountDisabled();
            return;
        }
        MainActivity mainActivity2 = this.activity;
        int requestId2 = this.requestId;
        ActivityState activityState2 = MainActivity.defaultOptions;
        try {
            try {
                mainActivity2.mainHandler.post(new DeferredAction2(mainActivity2, requestId2, mainActivity2.appServices.activate(), 2));
            } catch (Exception e) {
                // other failures are ignored
                if (!(e instanceof AuthException) && (!mainActivity2.appServices.offlineFallback || !ThreadUtils.isNetworkError(ThreadUtils.rootMessage(e)))) {
                    return;
                }
                mainActivity2.mainHandler.post(new ActivityRunnable(mainActivity2, requestId2, 0));
            }
        } finally {
            // Posted on every way out of the try: success, the early return and any Throwable that
            // escapes.
            mainActivity2.mainHandler.post(new NavAction(mainActivity2, 6));
        }
    }
}

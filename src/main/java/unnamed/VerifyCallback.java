package unnamed;

import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

/**
 * After a stream failed for good: connects to the account's other access (IptvClient.reconnect),
 * showing the progress in label, and finds the same item there (null when it is not found).
 */
public final class VerifyCallback implements BackgroundTask {
    public final MainActivity activity;
    public final TextView label;
    public final StreamItem item;

    public VerifyCallback(MainActivity activity, TextView label, StreamItem item) {
        this.activity = activity;
        this.label = label;
        this.item = item;
    }

    @Override
    public Object run() throws Exception {
        // Reconnects first, so findEpisode searches the newly connected access. An exception from
        // either step fails the task.
        activity.appServices.reconnect(new FreeTrialTask(activity, label, 1));
        return activity.appServices.findEpisode(item);
    }
}

package unnamed;

import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import org.json.JSONObject;

/** A new activation from the panel: connects to one of its lists and loads it, the progress in message. */
public final class ActivationTask implements BackgroundTask {
    public final MainActivity activity;
    public final JSONObject activation;
    public final TextView message;

    public ActivationTask(MainActivity activity, JSONObject activation, TextView message) {
        this.activity = activity;
        this.activation = activation;
        this.message = message;
    }

    @Override
    public final Object run() throws Exception {
        // The same progress object goes to both steps, so both report into message.
        FreeTrialTask progress = new FreeTrialTask(activity, message, 1);
        // Loading starts only after tryAll returns; true is returned only when both steps finished
        // without throwing.
        activity.appServices.tryAll(activation, progress);
        activity.appServices.loadAll(false, progress);
        return true;
    }
}

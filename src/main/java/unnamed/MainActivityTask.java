/*
 * A Runnable whose mode picks one of five actions, casting target and value to suit. Mode 0 starts
 * the content check for an item. Modes 1 and 3 play an item at the given time with true or false
 * as the last flag. Mode 2 routes through runIfUnlocked to a mode 3 task. Any other mode treats
 * target as a ControllerHolder and reports event 26 for value and time to the player's event
 * reporter and listeners.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

import java.util.ArrayList;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object value;
    public final long time;

    public MainActivityTask(Object target, Object value, long time, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.time = time;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long time = this.time;
        Object value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                StreamItem item = (StreamItem) value;
                // only proceed if the activity is still showing the same item
                if (!activity.stopped && activity.currentItem == item) {
                    // The back stack is cleared before navigating to "sync", so going back cannot
                    // return to the screen that scheduled this.
                    activity.backStack.clear();
                    activity.navigateTo("sync", false);
                    activity.channelList = new ArrayList();
                    // 17 is Gravity.CENTER, which centres the status label in the content layout.
                    activity.contentLayout.setGravity(17);
                    int status = StatusConstants.status;
                    StyledTextView label = activity.createLabel("Verificando o conteúdo...", 18.0F, -328449);
                    activity.contentLayout.addView(label);
                    // The verify callback receives the label and the item. The time value goes to
                    // AlternateAccessListener.
                    activity.loadAsync(new VerifyCallback(activity, label, item), new AlternateAccessListener(activity, time), new MainActivityCallback(activity, 2));
                } else {
                    // When the run is stale, only tuningPending is reset and nothing is shown.
                    activity.tuningPending = false;
                }
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                StreamItem item = (StreamItem) value;
                ActivityState state = MainActivity.defaultOptions;
                activity.playItem(item, time, true);
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                StreamItem item = (StreamItem) value;
                ActivityState state = MainActivity.defaultOptions;
                // Mode 2 hands runIfUnlocked a mode 3 task for the same activity, item and time.
                activity.runIfUnlocked(item, new MainActivityTask(activity, item, this.time, 3));
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                StreamItem item = (StreamItem) value;
                ActivityState state = MainActivity.defaultOptions;
                activity.playItem(item, time, false);
                return;
            }
            default: {
                PlaybackController controllerState = ((ControllerHolder) target).controllerState;
                int version = AndroidVersion.sdkInt;
                PlayerImpl player = controllerState.player;
                EventReporter listeners = player.eventReporter;
                EventTime eventTime = listeners.currentEventInfo();
                listeners.dispatch(eventTime, 26, new TaskDispatcher(eventTime, value, time));
                // This is a reference comparison, so the extra event is sent only when value is
                // the very object the player holds as its output target.
                if (player.outputTarget == value) {
                    player.listeners.sendEvent(26, new EventCallback(13));
                }
                return;
            }
        }
    }
}

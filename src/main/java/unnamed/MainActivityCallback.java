/*
 * Routes asynchronous results back to MainActivity, choosing the action by id. The result is cast
 * to what that id expects (Boolean, String or StreamItem), so a mismatched pairing throws
 * ClassCastException.
 */
package unnamed;

import com.streamplayplus.tv.MainActivity;

public final class MainActivityCallback implements ResultCallback {
  public final int id;
  public final MainActivity activity;

  public MainActivityCallback(MainActivity mainActivity, int i) {
    this.id = i;
    this.activity = mainActivity;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.id) {
      case 0:
        Boolean bool = (Boolean) obj;
        ActivityState activityConstants = MainActivity.defaultOptions;
        this.activity.showHome();
        return;
      case 1:
        Boolean bool2 = (Boolean) obj;
        MainActivity mainActivity = this.activity;
        // Ids 1 and 4 both clear loginPending before showing home, while id 0 shows home without
        // touching the flag.
        mainActivity.loginPending = false;
        mainActivity.showHome();
        return;
      case 2:
        String str = (String) obj;
        MainActivity mainActivity2 = this.activity;
        mainActivity2.tuningPending = false;
        // A message containing the fixed not-authorized phrase switches to the disabled-account
        // screen. Any other message returns home and shows the text as a toast.
        if (str.contains("não autorizado")) {
          mainActivity2.showAccountDisabled();
          return;
        } else {
          mainActivity2.showHome();
          mainActivity2.showToast(str);
          return;
        }
      case 3:
        StreamItem streamItem = (StreamItem) obj;
        ActivityState activityConstants2 = MainActivity.defaultOptions;
        this.activity.getClass();

        // Ids 3 and 5 differ only in the mode passed to UnlockAction, 2 here and 1 below; in both
        // cases the action goes through runIfUnlocked.
        this.activity.runIfUnlocked(streamItem, new UnlockAction(this.activity, streamItem, 2));
        return;
      case 4:
        Boolean bool3 = (Boolean) obj;
        MainActivity mainActivity3 = this.activity;
        mainActivity3.loginPending = false;
        mainActivity3.showHome();
        return;
      case 5:
        StreamItem streamItem2 = (StreamItem) obj;
        ActivityState activityConstants3 = MainActivity.defaultOptions;
        this.activity.getClass();


        this.activity.runIfUnlocked(streamItem2, new UnlockAction(this.activity, streamItem2, 1));
        return;
      case 6:
        Boolean bool4 = (Boolean) obj;
        ActivityState activityConstants4 = MainActivity.defaultOptions;
        // A null Boolean throws on unboxing, and false opens login with an empty string.
        if (bool4.booleanValue()) {
          this.activity.showHome();
          return;
        } else {
          this.activity.showLogin("");
          return;
        }
      case 7:
        this.activity.showLogin((String) obj);
        return;
      default:
        this.activity.showToast((String) obj);
        return;
    }
  }
}

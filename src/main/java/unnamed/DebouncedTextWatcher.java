/*
 * Debounces text edits. Each change cancels the action's queued post on the activity's main
 * handler and posts it again 180 ms later, so the action runs once, 180 ms after the last change.
 * For example, edits at 0, 100 and 200 ms run it once, at 380 ms.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.streamplayplus.tv.MainActivity;

public final class DebouncedTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final Runnable action;
    public Runnable pendingRunnable;

    public DebouncedTextWatcher(MainActivity mainActivity, Runnable runnable) {
        this.activity = mainActivity;
        this.action = runnable;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Handler handler = this.activity.mainHandler;
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            // removeCallbacks drops every queued post of this runnable, not only the latest one.
            handler.removeCallbacks(runnable);
        }
        this.pendingRunnable = this.action;
        handler.postDelayed(this.action, 180L);
    }
}

/*
 * Ties the login form's preference listener to the form's time on screen. Attaching registers
 * builder.preferenceListener with the shared preferences and detaching removes it, so changes
 * reach the form only while it is attached.
 */
package unnamed;

import android.view.View;

import com.streamplayplus.tv.MainActivity;

/** Keeps the login form's preference listener registered while the form is attached. */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final LoginScreenBuilder builder;
    public final MainActivity activity;

    public AttachStateListener(LoginScreenBuilder builder, MainActivity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        activity.appServices.prefs.registerOnSharedPreferenceChangeListener(builder.preferenceListener);
    }

    /**
     * Each removal here matches the registration made on the last attach.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        activity.appServices.prefs.unregisterOnSharedPreferenceChangeListener(builder.preferenceListener);
    }
}

/*
 * Watches the shared preferences and reacts only to the support_config key by rewriting the login
 * form's texts; changes to any other key are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.streamplayplus.tv.MainActivity;

/** Writes the login form's texts again when the panel's stored configuration changes. */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LoginScreenBuilder builder;
    public final MainActivity activity;

    public PreferenceChangeListener(LoginScreenBuilder builder, MainActivity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("support_config".equals(key)) {
            // Posted through the main handler rather than called directly, so the texts are
            // rewritten on that handler's thread after this callback returns.
            activity.mainHandler.post(builder::refreshTexts);
        }
    }
}

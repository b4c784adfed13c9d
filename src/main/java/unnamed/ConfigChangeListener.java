/*
 * Schedules work on one of two views when shared preferences change: only a change to the
 * "support_config" key posts a PostRunnable onto the held view, and the listener's kind chooses
 * both the view type and the runnable's code. Changes to any other key are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class ConfigChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final View view;

    public final int kind;

    public ConfigChangeListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        int i = this.kind;
        View view = this.view;
        // Kind 0 posts PostRunnable code 5 on a BrandMarkView, and every other kind posts code 11
        // on a BackgroundView. Posting puts the runnable on the view's message queue instead of
        // running it inside this callback.
        switch (i) {
            case 0:
                // kind 0 expects the brand mark (BrandMarkView); any other value treats the view as an
                // BackgroundView, and a mismatched pair throws ClassCastException here.
                BrandMarkView loginLogoView = (BrandMarkView) view;
                // Calling equals on the constant means a null key simply fails the match instead
                // of throwing.
                if ("support_config".equals(key)) {
                    loginLogoView.post(new PostRunnable(loginLogoView, 5));
                    return;
                }
                return;
            default:
                BackgroundView ambientView = (BackgroundView) view;
                if ("support_config".equals(key)) {
                    ambientView.post(new PostRunnable(ambientView, 11));
                    return;
                }
                return;
        }
    }
}

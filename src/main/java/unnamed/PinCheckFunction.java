/*
 * Checks an entered PIN against the stored SHA-256 hash and returns null on success or an error
 * message on failure. Success resets the failed-attempt counter, unlocks parental content for five
 * minutes and posts onSuccess to the main handler. From the fifth failure on, each failure sets a
 * one-minute lockout, posts a DismissTask and returns a message telling the user to wait.
 */
package unnamed;

import android.os.Handler;

import com.streamplayplus.tv.MainActivity;

import java.util.function.Function;

public final class PinCheckFunction implements Function<String, String> {

    public final MainActivity activity;
    public final Runnable onSuccess;

    public PinCheckFunction(MainActivity activity, Runnable onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public final String apply(String pin) {
        MainActivity mainActivity = this.activity;
        Handler handler = mainActivity.mainHandler;
        // Without a stored hash, the entered PIN is compared with the hash of a built-in default.
        String storedHash = mainActivity.appServices.prefs.getString("pin_hash", IptvClient.sha256Hex("0000"));
        if (IptvClient.sha256Hex(pin).equals(storedHash)) {
            mainActivity.retryCount = 0;
            // 300000 ms puts the unlock end five minutes from now.
            mainActivity.parentalUnlockUntil = 300000 + System.currentTimeMillis();
            handler.post(this.onSuccess);
            return null;
        }
        int attempts = mainActivity.retryCount + 1;
        mainActivity.retryCount = attempts;
        // Lock PIN entry for a minute after five failed attempts
        if (attempts >= 5) {
            mainActivity.pinLockoutUntil = System.currentTimeMillis() + 60000;
            handler.post(new DismissTask(0));
            return "Aguarde um minuto.";
        }
        return "PIN incorreto";
    }
}

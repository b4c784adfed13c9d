/*
 * Opens the server picker. A click shows a cancelable wait dialog and runs TxSrvLoad on a
 * background daemon thread. The result is then posted to the main looper, where Show either
 * reports an error or passes the list to TxShow in mode 1. A static busy flag shared by all
 * instances makes clicks during a load do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.streamplayplus.tv.MainActivity;

public final class TxSrvPick implements View.OnClickListener {
    /**
     * Set to true by onClick and cleared by Show; while it is true, clicks return at once.
     */
    private static volatile boolean busy;

    public final MainActivity activity;

    public TxSrvPick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }
        busy = true;
        AlertDialog wait = null;
        // The wait dialog is best effort: if building or showing it fails, w stays null and
        // loading still goes ahead.
        try {
            wait = new AlertDialog.Builder(activity)
                    .setTitle("Servidores")
                    .setMessage("Carregando servidores...")
                    .setCancelable(true)
                    .create();
            wait.show();
        } catch (Throwable ignored) {
        }
        final AlertDialog w = wait;
        Thread th = new Thread(new Load(activity, w), "tx-srv-load");
        th.setDaemon(true);
        th.start();
    }

    static final class Load implements Runnable {
        final MainActivity activity;
        final AlertDialog w;

        Load(MainActivity activity, AlertDialog wait) {
            this.activity = activity;
            this.w = wait;
        }

        @Override
        public void run() {
            Object res;
            try {
                // Any Throwable, not only what TxSrvLoad catches itself, becomes the same error
                // text, so Show always receives a result.
                res = new TxSrvLoad(activity).run();
            } catch (Throwable th) {
                res = "Não foi possível carregar os servidores. Verifique a conexão.";
            }
            // Views may only be touched on the main thread, so the result goes through a
            // main-looper Handler.
            new Handler(Looper.getMainLooper())
                    .post(new Show(activity, w, res));
        }
    }

    static final class Show implements Runnable {
        final MainActivity activity;
        final AlertDialog w;
        final Object r;

        Show(MainActivity activity, AlertDialog wait, Object result) {
            this.activity = activity;
            this.w = wait;
            this.r = result;
        }

        @Override
        public void run() {
            // busy is cleared first so it resets even when the activity is finishing or dismissing
            // fails.
            busy = false;
            try {
                if (w != null) {
                    w.dismiss();
                }
            } catch (Throwable ignored) {
            }
            // Nothing more is shown for an activity that is finishing.
            if (activity.isFinishing()) {
                return;
            }
            if (r instanceof String) {
                try {
                    // An error is shown as an alert, with a fallback to a toast if the alert
                    // cannot be shown.
                    new AlertDialog.Builder(activity)
                            .setTitle("Servidores")
                            .setMessage((String) r)
                            .setPositiveButton("OK", null)
                            .show();
                } catch (Throwable th) {
                    activity.showToast((String) r);
                }
                return;
            }
            try {
                new TxShow(activity, 1).accept(r);
            } catch (Throwable th2) {
                activity.showToast("Não foi possível abrir a lista de servidores.");
            }
        }
    }
}

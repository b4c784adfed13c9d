package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class TxKb {

    public static void show(View field) {
        if (field == null) return;
        try {
            // foca o campo primeiro: o IME sobe para o campo focado
            field.setFocusable(true);
            field.setFocusableInTouchMode(true);
            field.requestFocus();
            Context ctx = field.getContext();
            InputMethodManager imm =
                    (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            // Restarts input so the IME connects to this field before being asked to show.
            imm.restartInput(field);
            boolean ok = imm.showSoftInput(field, InputMethodManager.SHOW_FORCED);
            // segunda chance após 250 ms
            final boolean first = ok;
            // The second attempt is made 250 ms later on the main looper, passing whether the
            // first call succeeded.
            new Handler(Looper.getMainLooper()).postDelayed(new Again(field, first), 250);
        } catch (Throwable ignored) {}
    }

    /** OK/Enter do controle dispara onClick. */
    public static void okClick(View btn) {
        if (btn == null) return;
        btn.setOnKeyListener(new OkKey());
    }

    /** onClick explícito via KeyEvent: D-pad CENTER conta como OK. */
    static final class OkKey implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent k) {
            // D-pad CENTER não é KEYCODE_ENTER; cobre os botões de OK do controle.
            boolean isOk = (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)
                    || (keyCode == KeyEvent.KEYCODE_BUTTON_A) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER);
            if (isOk) {
                // Clicks only on ACTION_UP, but DOWN is consumed too, so one press gives one click
                // and the key does not also act elsewhere.
                if (k.getAction() == KeyEvent.ACTION_UP) v.performClick();
                return true;
            }
            return false;
        }
    }

    static final class Again implements Runnable {
        final View field; final boolean first;
        Again(View f, boolean ok) { this.field = f; this.first = ok; }
        @Override public void run() {
            try {
                Context ctx = field.getContext();
                InputMethodManager imm =
                        (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                // se nem a primeira nem esta tentativa abriram o teclado, força via toggle
                if (imm != null && field.hasFocus()
                        && !imm.showSoftInput(field, InputMethodManager.SHOW_FORCED) && !first) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            } catch (Throwable ignored) {}
        }
    }
}

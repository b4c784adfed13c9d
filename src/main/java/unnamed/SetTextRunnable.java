/*
 * Runnable that, when run, sets a fixed string on a TextView. Both the text and the view are
 * captured at construction.
 */
package unnamed;

import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

public final class SetTextRunnable implements Runnable {
    public final int dispatchKind;
    public final String textValue;
    public final TextView textView;

    private void dispatchRun() {
        int dispatchKind = this.dispatchKind;
        String value = this.textValue;
        TextView textView = this.textView;
        // Every dispatchKind ends in the same call, textView.setText(textValue).
        switch (dispatchKind) {
            default -> {
                ActivityState options = MainActivity.defaultOptions;
                textView.setText(value);
            }
            case 0 -> {
                ActivityState options = MainActivity.defaultOptions;
                textView.setText(value);
            }
        }
    }

    /**
     * The constructor takes (view, value, kind), an order that differs from the field order.
     */
    public SetTextRunnable(TextView view, String value, int kind) {
        this.dispatchKind = kind;
        this.textView = view;
        this.textValue = value;
    }

    @Override
    public void run() {
        dispatchRun();
    }
}
